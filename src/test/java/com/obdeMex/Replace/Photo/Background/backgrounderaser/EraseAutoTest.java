/*
 * Drives Activity_Erase_Auto and its EditorView over a 200 by 200 test photo placed in
 * SharedState.croppedBitmap. Each test picks a tool with the activity's buttons, draws strokes in
 * photo coordinates that are scaled into the editor's bitmap and shifted down by the finger
 * offset, then reads pixels of getFinalBitmap() to see what was erased, kept or restored. Undo and
 * redo are checked through editor.currentIndex and editor.paths, and the done button hands the
 * bitmap to Activity_Fether through SharedState.currentBitmap.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import common.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The auto eraser's tools, its history and the hand-over to smoothing. */
@RunWith(RobolectricTestRunner.class)
public class EraseAutoTest {
    /**
     * 0xFFEBEBEB is 20 below white in each channel and 0xFFC3C3C3 is 60 below, so the auto tool's
     * tolerance must lie between the two.
     */
    private static final int GREY_NEAR = 0xFFEBEBEB, GREY_FAR = 0xFFC3C3C3;
    private Activity_Erase_Auto activity;
    private EditorView editor;

    /** 200 x 200 white; red square 50..150; a near-white (20 off) band and a far grey (60 off) band. */
    @Before
    public void setUp() {
        // Rectangles are half-open: red covers 50 to 149, the near band rows 170 to 179 and the
        // far band rows 185 to 194, both the full width.
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.RED);
        c.drawRect(50, 50, 150, 150, p);
        p.setColor(GREY_NEAR);
        c.drawRect(0, 170, 200, 180, p);
        p.setColor(GREY_FAR);
        c.drawRect(0, 185, 200, 195, p);
        SharedState.croppedBitmap = b;
        // Cleared so the activity works only from the cropped photo.
        SharedState.currentBitmap = null;
        activity = Robolectric.buildActivity(Activity_Erase_Auto.class).setup().get();
        idle();
        editor = activity.editorView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A point of the original 200 x 200 photo in the editor's (scaled) bitmap. */
    private float at(float v) {
        // Worked example: if the editor's bitmap were 400 px wide, photo point 20 would map to 40.
        return v * editor.getFinalBitmap().getWidth() / 200f;
    }

    private int pixel(float x, float y) {
        return editor.getFinalBitmap().getPixel((int) at(x), (int) at(y));
    }

    /** A finger stroke through the photo points xy[], touched offset pixels below each. */
    private void stroke(float... xy) {
        // The finger sits offset pixels below the spot it erases, so y gets off added while x is
        // unchanged.
        int off = editor.getOffset();
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair is ACTION_DOWN, the last ACTION_UP and any between are moves; two
            // equal pairs make a tap at one point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            editor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at(xy[i]), at(xy[i + 1]) + off, 0));
        }
    }

    /** Undo and redo run on a worker thread that posts to the UI thread. */
    private void waitForIndex(int index) throws InterruptedException {
        // Up to 500 polls of 10 ms, about five seconds, running the main looper each time so the
        // worker's posted update lands.
        for (int i = 0; i < 500 && editor.currentIndex != index; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(index, editor.currentIndex);
    }

    @Test
    public void brushAtOffsetThenDoneOpensSmoothing() {
        activity.manualModeButton.performClick();
        // Progress 400 gives an offset of 100 px, as asserted next.
        activity.offsetSeekBar.setProgress(400);
        assertEquals(100, editor.getOffset());
        stroke(20, 20, 20, 20);
        assertEquals(0, Color.alpha(pixel(20, 20)));
        // Worked example: with a 400 px bitmap the finger was at y 40 + 100 = 140, photo y 70,
        // which is 20 + 100 × 200 / 400; that spot stays white since only the point above the
        // finger is erased.
        assertEquals(Color.WHITE, pixel(20, 20 + 100 * 200f / editor.getFinalBitmap().getWidth()));
        activity.doneImageView.performClick();
        // Advancing the fake clock two seconds lets the delayed hand-over run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Activity_Fether.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The same bitmap object is handed on, so assertSame holds.
        assertSame(editor.getFinalBitmap(), SharedState.currentBitmap);
        assertEquals(0, Color.alpha(SharedState.currentBitmap.getPixel((int) at(20), (int) at(20))));
    }

    @Test
    public void autoErasesConnectedColourWithinThreshold() {
        activity.autoButton.performClick();
        // The tap at (10,10) fills from white: white and the near band within tolerance are
        // erased, the far band stops the fill and red is kept.
        stroke(10, 10, 10, 10);
        assertEquals(0, Color.alpha(pixel(10, 10)));
        assertEquals(0, Color.alpha(pixel(100, 175)));
        assertEquals(GREY_FAR, pixel(100, 190));
        assertEquals(Color.RED, pixel(100, 100));
        // White below the far band is not connected to the tap.
        assertEquals(Color.WHITE, pixel(100, 198));
    }

    @Test
    public void lassoCutsOutsideThenInside() {
        activity.lassoButton.performClick();
        // A square lasso from 40 to 160, closed by ending at its start.
        stroke(40, 40, 160, 40, 160, 160, 40, 160, 40, 40);
        // A closed lasso left for another tool is still cut on coming back.
        activity.autoButton.performClick();
        activity.lassoButton.performClick();
        // While a closed lasso waits for a cut choice the offset controls are hidden; choosing a
        // cut shows them again.
        assertEquals(View.INVISIBLE, activity.offsetRelativeLayout.getVisibility());
        activity.cutOutsideLayout.performClick();
        assertEquals(View.VISIBLE, activity.offsetRelativeLayout.getVisibility());
        // Cut outside clears everything beyond the lasso; (45,45) is inside it but off the red
        // square, so it stays white.
        assertEquals(0, Color.alpha(pixel(10, 10)));
        assertEquals(0, Color.alpha(pixel(190, 100)));
        assertEquals(Color.WHITE, pixel(45, 45));
        assertEquals(Color.RED, pixel(100, 100));
        // A smaller lasso inside the red square: cut inside clears (100,100) and leaves (60,60),
        // and the two cuts are two history steps.
        stroke(80, 80, 120, 80, 120, 120, 80, 120, 80, 80);
        activity.cutInsideLayout.performClick();
        assertEquals(0, Color.alpha(pixel(100, 100)));
        assertEquals(Color.RED, pixel(60, 60));
        assertEquals(2, editor.paths.size());
    }

    @Test
    public void restoreBrushPaintsThePhotoBack() {
        activity.manualModeButton.performClick();
        stroke(100, 100, 100, 100);
        assertEquals(0, Color.alpha(pixel(100, 100)));
        activity.restoreButton.performClick();
        // The restore tool shows the preview, and a stroke over an erased spot paints the photo's
        // red back.
        assertEquals(View.VISIBLE, activity.previewView.getVisibility());
        stroke(100, 100, 100, 100);
        assertEquals(Color.RED, pixel(100, 100));
    }

    @Test
    public void undoRedoAndANewActionDropsRedo() throws InterruptedException {
        activity.manualModeButton.performClick();
        stroke(20, 20, 20, 20);
        stroke(180, 20, 180, 20);
        // An auto tap on an erased spot changes nothing and is no step.
        activity.autoButton.performClick();
        stroke(20, 20, 20, 20);
        // Only the two brush strokes count as steps.
        assertEquals(2, editor.paths.size());
        activity.manualModeButton.performClick();
        assertTrue(activity.undoButton.isEnabled());
        activity.undoButton.performClick();
        // Undo to index 0 keeps only the first stroke: (20,20) stays clear and (180,20) is white
        // again.
        waitForIndex(0);
        assertEquals(0, Color.alpha(pixel(20, 20)));
        assertEquals(Color.WHITE, pixel(180, 20));
        assertTrue(activity.redoButton.isEnabled());
        activity.redoButton.performClick();
        waitForIndex(1);
        assertEquals(0, Color.alpha(pixel(180, 20)));
        // Redo reached the last step, so it is disabled.
        assertFalse(activity.redoButton.isEnabled());
        activity.undoButton.performClick();
        waitForIndex(0);
        // A new stroke after an undo replaces the undone step: paths stays at 2, the index is 1
        // and redo is off.
        stroke(20, 180, 20, 180);
        assertEquals(2, editor.paths.size());
        assertEquals(1, editor.currentIndex);
        assertFalse(activity.redoButton.isEnabled());
        assertEquals(Color.WHITE, pixel(180, 20));
        assertEquals(0, Color.alpha(pixel(20, 180)));
        activity.undoButton.performClick();
        waitForIndex(0);
        activity.undoButton.performClick();
        // Index -1 is the untouched photo, where undo is disabled.
        waitForIndex(-1);
        assertEquals(Color.WHITE, pixel(20, 20));
        assertFalse(activity.undoButton.isEnabled());
    }

    @Test
    public void zoomPansAndScalesAndStopsErasing() {
        activity.zoomButton.performClick();
        // In zoom mode a stroke erases nothing; touches on the layout pan and scale it instead.
        stroke(100, 100, 100, 100);
        assertEquals(Color.RED, pixel(100, 100));
        View layout = activity.imageLayout;
        // A one-finger drag from (10,10) to (60,40) translates the layout by 50 and 30.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
        assertEquals(50, layout.getTranslationX(), 0.01);
        assertEquals(30, layout.getTranslationY(), 0.01);
        // The action carries pointer index 1 in its index bits, the second finger going down;
        // fingers 100 px apart then 200 apart give a scale of 2.
        layout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50));
        layout.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100));
        assertEquals(2, layout.getScaleX(), 0.01);
        // Back to the brush, its size is divided by the zoom.
        activity.manualModeButton.performClick();
        // The brush size is the base size divided by the zoom of 2.
        assertEquals(editor.baseBrushSize / 2, editor.brushSize);
    }

    private static MotionEvent twoFingers(int action, float half) {
        // Pointer ids 0 and 1, at x = 100 ± half on row 100; the trailing obtain arguments set
        // meta and button state, precisions of 1 and zero device, edge flags, source and flags.
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100 - half;
        coords[1].x = 100 + half;
        coords[0].y = coords[1].y = 100;
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void backgroundColourAndBackAsksToGoHome() {
        activity.colorButton.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the colour dialog with its default colour sets the main layout's background to
        // red.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, ((ColorDrawable) activity.mainLayout.getBackground()).getColor());
        // Back asks first; only the positive button finishes.
        activity.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to go home ?", shadowOf(ask).getMessage().toString());
        assertFalse(activity.isFinishing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
