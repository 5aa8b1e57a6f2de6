/*
 * Holds the state of one crop edit: the draw mode, the shape for that mode and the stroke width
 * used for outlines and handle sizes. newShape counts the edit, resets step to 1 and replaces the
 * shape for the active mode. MANUAL shapes go to manualShape; other modes go to rectShape and
 * clear manualShape. createShape and createHandles read strokeWidth and drawMode, so those must be
 * set before either is called.
 */
package com.solrodor.libs.manualdraw;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;

public final class CutController {
    public int strokeWidth = 2;
    public int activeHandle = -1;
    public DrawMode drawMode = DrawMode.MANUAL;
    public Bitmap bitmap;
    public Bitmap maskBitmap;
    public CropShape manualShape = null;
    public CropShape rectShape;
    public boolean dirty = false;
    public int editCount = 0;
    public int step = 1;
    public int handleIndex = 0;
    public Point anchor;
    public Point startPoint = null;
    public PointF touchPoint = null;

    public enum DrawMode {
        RETANGULAR, CIRCLE, MANUAL;
    }

    public final void newShape() {
        ++editCount;
        step = 1;

        if (DrawMode.MANUAL == drawMode) {
            manualShape = createShape();
            return;
        }

        manualShape = null;
        rectShape = createShape();
    }

    /**
     * Square of side 2 * handleRadius centred on the point: (100, 50, 8) gives left 92, top 42,
     * right 108, bottom 58.
     */
    public static Rect createHandle(int cx, int cy, int handleRadius) {
        return new Rect(cx - handleRadius, cy - handleRadius, cx + handleRadius, cy + handleRadius);
    }

    public final CropShape createShape() {
        Paint blackPaint = new Paint();
        blackPaint.setAntiAlias(true);
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStrokeWidth(strokeWidth);
        // Black dashes are strokeWidth * 2 on and the same off; with width 2 that is 4 px on and 4
        // px off.
        blackPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 2, strokeWidth * 2}, 0));
        Paint whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.STROKE);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(strokeWidth);
        // The white paint uses the same pattern shifted by one dash (phase strokeWidth * 2), so
        // its dashes fall in the black gaps and the outline alternates black and white.
        whitePaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth * 2, strokeWidth * 2}, strokeWidth * 2));
        return new CropShape(new Path(), blackPaint, whitePaint, drawMode);
    }

    public final ArrayList createHandles(CropShape shape) {
        int rectWidth = shape.right - shape.left;
        int rectHeight = shape.bottom - shape.top;
        int maxHandle = strokeWidth * 8;
        int minHandle = strokeWidth * 4;
        // The radius is a fifteenth of the shorter side, using integer division, clamped to
        // strokeWidth * 4 through strokeWidth * 8. With width 2, a 300 by 90 shape gives min(20,
        // 6) = 6, raised to 8. A 600 by 600 shape gives 40, cut to 16.
        int handleRadius = Math.min((rectWidth / 15), (rectHeight / 15));
        handleRadius = Math.min(maxHandle, handleRadius);
        handleRadius = Math.max(minHandle, handleRadius);
        ArrayList handles = new ArrayList();
        // Eight handles in clockwise order from the top-left corner: top-left, top middle,
        // top-right, right middle, bottom-right, bottom middle, bottom-left and left middle.
        handles.add(createHandle(shape.left, shape.top, handleRadius));
        handles.add(createHandle((shape.left + shape.right) / 2, shape.top, handleRadius));
        handles.add(createHandle(shape.right, shape.top, handleRadius));
        handles.add(createHandle(shape.right, (shape.top + shape.bottom) / 2, handleRadius));
        handles.add(createHandle(shape.right, shape.bottom, handleRadius));
        handles.add(createHandle((shape.left + shape.right) / 2, shape.bottom, handleRadius));
        handles.add(createHandle(shape.left, shape.bottom, handleRadius));
        handles.add(createHandle(shape.left, (shape.top + shape.bottom) / 2, handleRadius));
        return handles;
    }

}
