/*
 * Drives Activity_Erase_Manual over a screen-wide square photo in SharedState.croppedBitmap,
 * erasing with taps on eraseView and reading results from activity.maskBitmap. Each finished
 * stroke posts a snapshot to a history that undo and redo step through by historyIndex. The done
 * button writes a PNG cropped to the remaining content into the save folder, which setUp empties,
 * and opens Activity_Editor with the result in SharedState.currentBitmap.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import common.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manual eraser's brush, its snapshots and the saved PNG. */
@RunWith(RobolectricTestRunner.class)
public class EraseManualTest {
    private Activity_Erase_Manual activity;
    private File folder;

    /** Transparent, with an opaque red square over the middle of the screen-wide picture. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        int w = app.getResources().getDisplayMetrics().widthPixels;
        Bitmap b = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // Worked example: on a 480 px wide screen the square spans 60 to 420, three quarters of
        // the width, which the saved PNG's width is checked against.
        new Canvas(b).drawRect(w / 8f, w / 8f, w * 7 / 8f, w * 7 / 8f, p);
        SharedState.croppedBitmap = b;
        SharedState.currentBitmap = null;
        folder = new File(ApplicationController.imageDirectory + app.getString(R.string.save_path));
        // Old files are deleted so the saved PNG is the folder's only file.
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        activity = Robolectric.buildActivity(Activity_Erase_Manual.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int pixel(int x, int y) {
        return activity.maskBitmap.getPixel(x, y);
    }

    /** The default soft brush leaves at most a trace of alpha at its centre. */
    private boolean erased(int x, int y) {
        // A threshold of 8 allows for the soft brush's leftover alpha.
        return Color.alpha(pixel(x, y)) < 8;
    }

    /** One stroke: a tap at (x, y) that lifts at once, then the posted snapshot. */
    private void tap(float x, float y) {
        activity.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.eraseView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void brushAtOffsetThenDoneSavesCroppedPngAndOpensEditor() throws Exception {
        int c = activity.maskBitmap.getWidth() / 2;
        // Offset 60 matches the tap 60 px below the centre; a small, hard brush leaves (c+35, c)
        // red.
        activity.offsetSeekBar.setProgress(60);
        activity.brushSizeSeekBar.setProgress(20);
        activity.hardnessSeekBar.setProgress(95);
        tap(c, c + 60);
        assertEquals(0, Color.alpha(pixel(c, c)));
        assertEquals(Color.RED, pixel(c, c + 60));
        assertEquals(Color.RED, pixel(c + 35, c));
        activity.doneButton.performClick();
        Intent next = null;
        // Up to 300 polls, each sleeping 10 ms of real time and advancing 100 ms of looper time,
        // until the editor is started.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(Activity_Editor.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // Cropped to the red square, the erased hole at its centre.
        assertEquals(activity.maskBitmap.getWidth() * 3 / 4f, png.getWidth(), 3);
        assertEquals(Color.RED, png.getPixel(2, 2));
        assertEquals(0, Color.alpha(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)));
        assertEquals(0, Color.alpha(SharedState.currentBitmap.getPixel(c, c)));
    }

    @Test
    public void missingPhotoShowsTheErrorInsteadOfCrashing() {
        SharedState.croppedBitmap = null;
        // A null photo shows the toast at start-up instead of throwing.
        Robolectric.buildActivity(Activity_Erase_Manual.class).setup();
        assertEquals("Couldn't handle this image, It has large size!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoAndRedoStepThroughTheSnapshots() {
        int c = activity.maskBitmap.getWidth() / 2;
        int off = activity.offset;
        // Each tap is offset pixels below its target, so these erase (c - 60, c) and (c + 60, c).
        tap(c - 60, c + off);
        tap(c + 60, c + off);
        activity.undoButton.performClick();
        assertTrue(erased(c - 60, c));
        assertEquals(Color.RED, pixel(c + 60, c));
        // Extra undos stop at index 0, the snapshot before any stroke; extra redos stop at 2, the
        // last.
        activity.undoButton.performClick();
        activity.undoButton.performClick();
        assertEquals(0, activity.historyIndex);
        assertEquals(Color.RED, pixel(c - 60, c));
        activity.redoButton.performClick();
        activity.redoButton.performClick();
        activity.redoButton.performClick();
        assertEquals(2, activity.historyIndex);
        assertTrue(erased(c + 60, c));
        assertTrue(erased(c - 60, c));
    }
}
