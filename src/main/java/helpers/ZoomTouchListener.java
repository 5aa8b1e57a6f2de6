package helpers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view: one finger drags it, two fingers pinch-zoom it. The drag uses raw (screen)
 * coordinates, which stay fixed while the view moves; the pinch span is the local span times
 * the view's scale, which is its on-screen span. After a pinch the view stays put until all
 * fingers are lifted.
 */
public final class ZoomTouchListener implements View.OnTouchListener {
    private float startRawX, startRawY, startTranslationX, startTranslationY;
    private float startSpan, startScale;
    private boolean pinching;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pinching = false;
                startRawX = event.getRawX();
                startRawY = event.getRawY();
                startTranslationX = view.getTranslationX();
                startTranslationY = view.getTranslationY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    pinching = true;
                    startSpan = span(event) * view.getScaleX();
                    startScale = view.getScaleX();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() >= 2) {
                    float scale = startScale * span(event) * view.getScaleX() / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (!pinching) {
                    view.setTranslationX(startTranslationX + event.getRawX() - startRawX);
                    view.setTranslationY(startTranslationY + event.getRawY() - startRawY);
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
