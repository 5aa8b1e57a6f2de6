// Stand-in for the sticker library's StickerView (outside code): a bitmap drawn through its matrix; drag moves it, a corner handle scales and rotates it, marks delete or edit it.
package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {

    /** Told what the user does with the sticker; every callback does nothing unless overridden. */
    public interface StickerListener {
        default void onDelete() {
        }

        default void onEdit() {
        }

        default void onSelect(StickerView sticker) {
        }
    }

    private static final int NONE = 0, DRAG = 1, SCALE = 2, DELETE = 3, EDIT = 4;

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private boolean inEdit;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;
    /** Bitmap corners mapped to the view: left-top, right-top, right-bottom, left-bottom. */
    private final float[] corners = new float[8];
    private final float handleRadius;
    private final float minSize;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 14 * density;
        minSize = 30 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setShadowLayer(2 * density, 0, 0, 0x80000000);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(0xFFFFFFFF);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /** In edit mode the sticker shows its border and handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Once the view has a size: the bitmap fitted into 80% of it, centred. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() * 0.8f / bitmap.getWidth(), getHeight() * 0.8f / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    private void mapCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] src = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(corners, src);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || !placed) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        mapCorners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], borderPaint);
        }
        float r = handleRadius;
        float q = r * 0.45f;
        // Delete mark at the top-left corner: a cross.
        float x = corners[0], y = corners[1];
        handlePaint.setColor(0xFFE53935);
        canvas.drawCircle(x, y, r, handlePaint);
        canvas.drawLine(x - q, y - q, x + q, y + q, markPaint);
        canvas.drawLine(x - q, y + q, x + q, y - q, markPaint);
        // Edit mark at the top-right corner: a pen stroke.
        x = corners[2];
        y = corners[3];
        handlePaint.setColor(0xFF1E88E5);
        canvas.drawCircle(x, y, r, handlePaint);
        canvas.drawLine(x - q, y + q, x + q, y - q, markPaint);
        canvas.drawCircle(x - q, y + q, r * 0.1f, markPaint);
        // Scale and rotate handle at the bottom-right corner: a turning arc.
        x = corners[4];
        y = corners[5];
        handlePaint.setColor(0xFF43A047);
        canvas.drawCircle(x, y, r, handlePaint);
        canvas.drawArc(new RectF(x - q, y - q, x + q, y + q), 0, 270, false, markPaint);
    }

    private boolean near(float x, float y, int corner) {
        return Math.hypot(x - corners[2 * corner], y - corners[2 * corner + 1]) <= handleRadius * 1.3f;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || !placed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        mapCorners();
        float cx = (corners[0] + corners[4]) / 2;
        float cy = (corners[1] + corners[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && near(x, y, 0)) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, 1)) {
                    mode = EDIT;
                } else if (inEdit && near(x, y, 2)) {
                    mode = SCALE;
                    lastDistance = (float) Math.hypot(x - cx, y - cy);
                    lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                } else if (onBitmap(x, y)) {
                    mode = DRAG;
                    if (listener != null) {
                        listener.onSelect(this);
                    }
                } else {
                    return false;
                }
                lastX = x;
                lastY = y;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    float width = (float) Math.hypot(corners[2] - corners[0], corners[3] - corners[1]);
                    float factor = Math.max(distance / lastDistance, minSize / width);
                    matrix.postScale(factor, factor, cx, cy);
                    matrix.postRotate(angle - lastAngle, cx, cy);
                    lastDistance = distance;
                    lastAngle = angle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The marks act on release over them, like buttons.
                if (mode == DELETE && near(x, y, 0) && listener != null) {
                    listener.onDelete();
                } else if (mode == EDIT && near(x, y, 1) && listener != null) {
                    listener.onEdit();
                }
                mode = NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }
}
