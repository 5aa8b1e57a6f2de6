/*
 * View that paints a white filled circle centred in itself, sized by radius.
 */
package com.solrodor.libs.manualdraw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ImageRound extends View {
	public float radius = 0.5F;

	public ImageRound(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		// The drawn radius is radius * 10 * half the width, with the half rounded down: width 201
		// and radius 0.5 give 0.5 * 10 * 100 = 500 px.
		canvas.drawCircle((float)canvas.getWidth() / 2.0F, (float)canvas.getHeight() / 2.0F, this.radius * 10.0F * (float)(canvas.getWidth() / 2), paint);
	}

	/**
	 * Redraws right away so the new size shows.
	 */
	public void setRadius(float radius) {
		this.radius = radius;
		this.invalidate();
	}
}
