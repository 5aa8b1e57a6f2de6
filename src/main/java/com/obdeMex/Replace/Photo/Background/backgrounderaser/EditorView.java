/*
 * Edits a mutable ARGB copy of a base bitmap by touch and records each finished action as an
 * Action. Undo and redo only move currentIndex, and applyHistory then rebuilds the image from
 * baseBitmap. Brush strokes are drawn live while dragging and recorded when the finger lifts. Taps
 * are applied and recorded at once. A closed lasso is held until setCutInside picks a side.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Auto eraser canvas. Modes: 0 zoom (no touch), 1 brush erase, 2 auto erase of the connected
 * colour, 3 lasso cut, 4 restore brush, 5 preview (draws only). Touches act offset pixels above
 * the finger. Every finished action goes to paths; applyHistory replays paths[0..currentIndex].
 */
public class EditorView extends View {
    /**
     * Set only by the first setImageBitmap call. It is the starting point for every replay and the
     * source the restore brush paints back from.
     */
    public Bitmap baseBitmap;
    public final ArrayList<Action> paths = new ArrayList<>();
    /**
     * Index of the last applied entry in paths, where -1 means none; entries after it are redo
     * steps that addAction drops.
     */
    public int currentIndex = -1;
    public UndoRedoListener callback;

    public float scale = 1.0f;
    // Brush radius, lasso/pointer line width and pointer radius; the base values are unzoomed.
    public int brushSize = 28, baseBrushSize = 28;
    public int strokeWidth = 4, baseStrokeWidth = 4;
    public int pointerSize = 20, basePointerSize = 20;

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private int mode;
    /**
     * Pixels subtracted from the touch y. With the default of 200, a touch at y=500 acts at y=300.
     */
    private int offset = 200;
    /**
     * Maximum difference per colour channel for auto erase. Each tap copies it into its Action, so
     * a replay uses the value in force at the time of the tap.
     */
    private int threshold = 30;
    private boolean interactive = true;
    private CutPath actionListener;
    private Action current;
    private Path lassoPath;
    private boolean lassoClosed;
    private boolean hasPointer;
    private float pointerX, pointerY;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** One finished action: a brush stroke (1 erase, 4 restore), a tap (2) or a lasso (3). */
    public static final class Action {
        public final int mode;
        public final Path path = new Path();
        public float width;
        public int x, y, threshold;
        public boolean inside;

        public Action(int mode) {
            this.mode = mode;
        }
    }

    public EditorView(Context context) {
        super(context);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes every pixel under an erase stroke fully transparent.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        restorePaint.setStyle(Paint.Style.STROKE);
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setStrokeJoin(Paint.Join.ROUND);
        // SRC with the base-bitmap shader set in setImageBitmap copies the original pixels back
        // under a restore stroke.
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        cutPaint.setStyle(Paint.Style.FILL);
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.RED);
    }

    /** Shows a working copy of the bitmap; the first bitmap given also becomes baseBitmap. */
    public void setImageBitmap(Bitmap source) {
        // Only the first call sets baseBitmap and the shader, so the calls made by applyHistory
        // start again from the original image.
        if (baseBitmap == null) {
            baseBitmap = source;
            restorePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // A mutable ARGB_8888 copy is needed so the Canvas and setPixels can change it; the source
        // bitmap is never drawn on.
        bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        bitmapCanvas = new Canvas(bitmap);
        // requestLayout is needed because onMeasure sizes the view to this bitmap.
        requestLayout();
        invalidate();
    }

    /** Replays paths[0..currentIndex] onto a fresh copy of baseBitmap. */
    public void applyHistory() {
        setImageBitmap(baseBitmap);
        // Steps are replayed in the order they were recorded, because a flood erase depends on the
        // pixels left by earlier steps. For example, currentIndex 1 replays only paths 0 and 1.
        for (int i = 0; i <= currentIndex; i++) {
            apply(paths.get(i));
        }
        invalidate();
    }

    public Bitmap getFinalBitmap() {
        return bitmap;
    }

    public void setMODE(int mode) {
        this.mode = mode;
        // A closed lasso waits for its cut inside / outside pick; an unfinished one is dropped.
        if (!lassoClosed) lassoPath = null;
    }

    public void setRadius(int radius) {
        baseBrushSize = radius;
        // With radius 28 and scale 2.0, brushSize is 14; the int cast truncates, so a radius of 29
        // also gives 14.
        brushSize = (int) (radius / scale);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        callback = listener;
    }

    public void setActionListener(CutPath listener) {
        actionListener = listener;
    }

    /** Picks the side of the closed lasso to erase and cuts it, as one history step. */
    public void setCutInside(boolean inside) {
        // Does nothing unless a lasso has been closed and not yet cut.
        if (lassoPath != null && lassoClosed) {
            Action action = new Action(3);
            // The path is copied so the Action keeps its own path, apart from the lassoPath field.
            action.path.set(lassoPath);
            action.inside = inside;
            // Clearing lassoPath stops the red outline from being drawn and makes a repeated call
            // do nothing.
            lassoPath = null;
            apply(action);
            addAction(action);
            invalidate();
        }
    }

    private void addAction(Action action) {
        // Drops the redo entries. With 5 paths and currentIndex 2, indexes 4 and 3 are removed,
        // and the new action lands at 3.
        while (paths.size() > currentIndex + 1) {
            paths.remove(paths.size() - 1);
        }
        paths.add(action);
        currentIndex = paths.size() - 1;
        if (callback != null) {
            // After a new action, undo is possible and redo is not.
            callback.setUndoEnabled(true);
            callback.setRedoEnabled(false);
        }
    }

    private void apply(Action action) {
        // Used both for live drawing and for replay; a mode not listed here changes nothing.
        switch (action.mode) {
            case 1:
                // The width stored is the brush diameter, brushSize * 2.
                erasePaint.setStrokeWidth(action.width);
                bitmapCanvas.drawPath(action.path, erasePaint);
                break;
            case 4:
                restorePaint.setStrokeWidth(action.width);
                bitmapCanvas.drawPath(action.path, restorePaint);
                break;
            case 2:
                floodErase(action.x, action.y, action.threshold);
                break;
            case 3:
                // Working on a copy keeps the inverse fill type out of the Action's stored path.
                Path path = new Path(action.path);
                if (!action.inside) {
                    // INVERSE_WINDING fills everything outside the path, so inside=false clears
                    // the outside of the lasso.
                    path.setFillType(Path.FillType.INVERSE_WINDING);
                }
                bitmapCanvas.drawPath(path, cutPaint);
                break;
        }
    }

    /** Clears the pixels connected to (x, y) whose R, G and B each lie within threshold of it. */
    private void floodErase(int x, int y, int threshold) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The whole bitmap is read into an array once, changed there, and written back once at the
        // end.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int seed = pixels[y * w + x];
        // If the tapped pixel is already transparent, nothing is erased.
        if (Color.alpha(seed) == 0) return;
        boolean[] seen = new boolean[w * h];
        // The fill uses an explicit stack instead of recursion. A pixel is marked seen when it is
        // pushed, so each pixel is pushed at most once, and w*h slots are enough.
        int[] stack = new int[w * h];
        int count = 0;
        stack[count++] = y * w + x;
        seen[y * w + x] = true;
        while (count > 0) {
            int i = stack[--count];
            pixels[i] = 0;
            int px = i % w;
            int py = i / w;
            // The four neighbours, with -1 where a neighbour falls off the edge. In a 10-wide
            // bitmap, index 9 (px 9) has no right neighbour.
            int[] next = {px > 0 ? i - 1 : -1, px < w - 1 ? i + 1 : -1, py > 0 ? i - w : -1, py < h - 1 ? i + w : -1};
            for (int j : next) {
                // Each pixel is compared with the seed colour, not with the neighbour it was
                // reached from, so the fill cannot drift along a gradient.
                if (j >= 0 && !seen[j] && Color.alpha(pixels[j]) != 0 && isNear(pixels[j], seed, threshold)) {
                    seen[j] = true;
                    stack[count++] = j;
                }
            }
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static boolean isNear(int color, int seed, int threshold) {
        // With seed (100,150,200) and threshold 30, the colour (125,140,170) passes and
        // (131,150,200) fails on red.
        return Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before any bitmap is set, the default measurement is used; after that, the view takes
        // the bitmap's exact pixel size and ignores the measure specs.
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the events unconsumed in zoom mode, in preview mode and before
        // any bitmap is set.
        if (!interactive || mode == 0 || mode == 5 || bitmap == null) return false;
        float x = event.getX();
        float y = event.getY() - offset;
        pointerX = x;
        pointerY = y;
        hasPointer = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 1 || mode == 4) {
                    current = new Action(mode);
                    // moveTo and lineTo on the same point make a tap with no movement still draw a
                    // round dot.
                    current.width = brushSize * 2;
                    current.path.moveTo(x, y);
                    current.path.lineTo(x, y);
                    // The Action's whole path so far is drawn again on every event.
                    apply(current);
                } else if (mode == 3) {
                    // Starting a new lasso discards any earlier one that was unclosed or not yet
                    // cut.
                    lassoPath = new Path();
                    lassoPath.moveTo(x, y);
                    lassoClosed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if ((mode == 1 || mode == 4) && current != null) {
                    current.path.lineTo(x, y);
                    apply(current);
                } else if (mode == 3 && lassoPath != null && !lassoClosed) {
                    lassoPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((mode == 1 || mode == 4) && current != null) {
                    // The stroke becomes a history step only when the finger lifts.
                    addAction(current);
                    current = null;
                } else if (mode == 2 && x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight()
                        && Color.alpha(bitmap.getPixel((int) x, (int) y)) != 0) {
                    // A tap on a transparent pixel erases nothing, so it is no history step.
                    Action action = new Action(2);
                    action.x = (int) x;
                    action.y = (int) y;
                    action.threshold = threshold;
                    apply(action);
                    addAction(action);
                } else if (mode == 3 && lassoPath != null && !lassoClosed) {
                    lassoPath.lineTo(x, y);
                    // close joins the last point back to the start, so both fill types have a
                    // closed region.
                    lassoPath.close();
                    lassoClosed = true;
                    // The listener shows the cut inside and cut outside choices.
                    if (actionListener != null) actionListener.onPathClosed();
                }
                break;
        }
        // Redrawing on every handled event makes the pointer circle follow the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Preview mode shows only the image, with no outline or pointer.
        if (mode == 5) return;
        linePaint.setStrokeWidth(strokeWidth);
        if (mode == 3 && lassoPath != null) {
            canvas.drawPath(lassoPath, linePaint);
        }
        if (hasPointer && mode >= 1 && mode <= 4) {
            // The brush modes show the brush radius; tap and lasso modes show pointerSize.
            canvas.drawCircle(pointerX, pointerY, mode == 1 || mode == 4 ? brushSize : pointerSize, linePaint);
        }
    }
}
