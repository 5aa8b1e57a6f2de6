// Stand-in for the cropper library's CropImageView (outside code): shows a bitmap under a crop frame that a finger moves and resizes.
package com.photo.crop.start;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    private Bitmap bitmap;
    /** Where the bitmap is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF frame = new RectF();
    private final RectF startFrame = new RectF();
    private int dragging;
    private float downX, downY;
    private final float touchRadius;
    private final float minSize;
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 40 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * density);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setStrokeWidth(5 * density);
    }

    /** The frame's ratio stays free: the app only ever passes false. */
    public void setFixedAspectRatio(boolean fixed) {
        // The argument is ignored and the frame goes back over the whole image, unlike the
        // library, where true keeps the frame at a fixed aspect ratio while it is dragged.
        resetFrame();
        invalidate();
    }

    /** Shows the bitmap fitted in the view, with the frame over all of it. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        resetFrame();
        invalidate();
    }

    /** The pixels of the bitmap under the frame. */
    public Bitmap getCroppedImage() {
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((frame.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((frame.top - imageRect.top) * scale));
        int width = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
        int height = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
        resetFrame();
    }

    private void layoutImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            imageRect.setEmpty();
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    private void resetFrame() {
        frame.set(imageRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        // No guidelines are drawn inside the frame, unlike the library, which by default shows
        // them while the frame is being touched.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
        canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
        canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
        float len = touchRadius * 0.75f;
        canvas.drawLine(frame.left, frame.top, frame.left + len, frame.top, cornerPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + len, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right - len, frame.top, cornerPaint);
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + len, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left + len, frame.bottom, cornerPaint);
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - len, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - len, frame.bottom, cornerPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - len, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hit(x, y);
                if (dragging == 0) {
                    return false;
                }
                downX = x;
                downY = y;
                startFrame.set(frame);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    drag(x - downX, y - downY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
        }
        return false;
    }

    /** Which edges (a corner is two) or the whole frame a touch at x, y takes hold of; 0 for none. */
    private int hit(float x, float y) {
        if (imageRect.isEmpty()) {
            return 0;
        }
        int edges = 0;
        boolean inY = y > frame.top - touchRadius && y < frame.bottom + touchRadius;
        boolean inX = x > frame.left - touchRadius && x < frame.right + touchRadius;
        if (inY && Math.abs(x - frame.left) < touchRadius) {
            edges |= LEFT;
        } else if (inY && Math.abs(x - frame.right) < touchRadius) {
            edges |= RIGHT;
        }
        if (inX && Math.abs(y - frame.top) < touchRadius) {
            edges |= TOP;
        } else if (inX && Math.abs(y - frame.bottom) < touchRadius) {
            edges |= BOTTOM;
        }
        if (edges != 0) {
            return edges;
        }
        return frame.contains(x, y) ? MOVE : 0;
    }

    /** Moves the held edges, or the whole frame, by dx, dy from where they were at the touch, within the image. */
    private void drag(float dx, float dy) {
        RectF s = startFrame;
        if (dragging == MOVE) {
            dx = Math.max(imageRect.left - s.left, Math.min(dx, imageRect.right - s.right));
            dy = Math.max(imageRect.top - s.top, Math.min(dy, imageRect.bottom - s.bottom));
            frame.set(s.left + dx, s.top + dy, s.right + dx, s.bottom + dy);
            return;
        }
        frame.set(s);
        if ((dragging & LEFT) != 0) {
            frame.left = Math.max(imageRect.left, Math.min(s.left + dx, s.right - minSize));
        }
        if ((dragging & RIGHT) != 0) {
            frame.right = Math.min(imageRect.right, Math.max(s.right + dx, s.left + minSize));
        }
        if ((dragging & TOP) != 0) {
            frame.top = Math.max(imageRect.top, Math.min(s.top + dy, s.bottom - minSize));
        }
        if ((dragging & BOTTOM) != 0) {
            frame.bottom = Math.min(imageRect.bottom, Math.max(s.bottom + dy, s.top + minSize));
        }
    }
}
