/*
 * Robolectric tests of the smoothing screen Activity_Fether, which reads its input from
 * SharedState.currentBitmap; setUp fills that field with a 200 x 200 transparent bitmap carrying a
 * red square. Helpers build that bitmap, fake slider taps at a fraction of the track, and idle the
 * main looper until results posted from other threads arrive. The tests check three things:
 * releasing the slider swaps the static previewBitmap for a feathered copy shown in smoothedImage;
 * releasing at zero restores the original object; and saving crops to the opaque bounds before the
 * editor opens.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import common.SharedState;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The smoothing slider feathers the cut-out's edges; done saves it cropped and opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FetherTest {

    /**
     * Tests compare previewBitmap against this object by identity, so it must be the same instance
     * that setUp places in SharedState.
     */
    private Bitmap original;

    /** 200 x 200, transparent, with an opaque red square at 50..149. */
    static Bitmap redSquare() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 50; x < 150; x++) {
            for (int y = 50; y < 150; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        return b;
    }

    /** Idles the main looper until the condition holds (background threads finish meanwhile). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 100 ms looper time plus a 10 ms real sleep, so about 50 simulated
        // seconds and at least 5 real seconds; the real sleep lets worker threads run while the
        // paused looper executes what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Checking once more after the loop makes a timeout fail with a message instead of letting
        // the test continue on stale state.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Each channel within 30 of the expected colour (JPEG and filtering shift them a little). */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 30 && Math.abs(Color.green(color) - Color.green(expected)) < 30
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 30;
    }

    static File write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the slider at the given fraction of its track: down and up, as a user releases it. */
    static void tapSeekBar(SeekBar bar, float fraction) {
        // Maps the fraction onto the track between the paddings, so 0 lands at paddingLeft and 1
        // at the right end of the track, which the test expects to give progress 20.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        // Both events share down time t and the up comes 50 ms later, so the pair reads as one
        // press and release at a single point, not a drag.
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Activity_Fether start() {
        // setup runs the activity through create, start and resume; the idle after it flushes
        // main-looper work posted during those callbacks, such as the toast checked in the first
        // test.
        Activity_Fether activity = Robolectric.buildActivity(Activity_Fether.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    @Before
    public void setUp() {
        original = redSquare();
        // The activity takes its bitmap from this static field, so it must be set before start
        // builds the activity.
        SharedState.currentBitmap = original;
    }

    @Test
    public void sliderFeathersAndDoneSavesCroppedIntoEditor() throws Exception {
        Activity_Fether activity = start();
        // Under Robolectric the ad request fails, and its failure toast must be the latest toast
        // shown.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load native ad: "));
        tapSeekBar(activity.smoothSeekBar, 1f);
        assertEquals(20, activity.smoothSeekBar.getProgress());
        // The feathered bitmap arrives later, so the test waits until previewBitmap is no longer
        // the original object.
        waitFor(() -> Activity_Fether.previewBitmap != original);
        Bitmap preview = Activity_Fether.previewBitmap;
        assertSame(preview, EditorTest.shown(activity.smoothedImage));
        // the edge fades, the middle stays, nothing grows outside the cut-out
        assertTrue(Color.alpha(preview.getPixel(52, 100)) < 128);
        assertEquals(Color.RED, preview.getPixel(100, 100));
        assertEquals(0, preview.getPixel(40, 100));

        activity.findViewById(R.id.txtSmoothDone).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Editor.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // the feathered preview, not the original, is saved and handed on
        assertSame(preview, SharedState.currentBitmap);
        Bitmap saved = BitmapFactory.decodeFile(activity.savedPath);
        assertTrue(activity.savedPath.endsWith(".png"));
        // 100 x 100 is the square's extent, so the 50-pixel transparent margins were cut; saved
        // (2, 50) is preview (52, 100) shifted by that 50 offset.
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(Color.alpha(saved.getPixel(2, 50)) < 128);
        assertEquals(Color.RED, saved.getPixel(50, 50));
    }

    @Test
    public void releasingAtZeroShowsTheOriginal() throws Exception {
        Activity_Fether activity = start();
        tapSeekBar(activity.smoothSeekBar, 1f);
        waitFor(() -> Activity_Fether.previewBitmap != original);
        tapSeekBar(activity.smoothSeekBar, 0f);
        assertEquals(0, activity.smoothSeekBar.getProgress());
        // Releasing at zero restores the very same original instance, not an equal copy.
        assertSame(original, Activity_Fether.previewBitmap);
        assertSame(original, EditorTest.shown(activity.smoothedImage));
    }

    @Test
    public void savedPngIsCroppedToContentOrKeptWholeWhenEmpty() throws Exception {
        Activity_Fether activity = start();
        // content at 50..149 of 200: the transparent margins go, the last row and column stay
        Bitmap saved = BitmapFactory.decodeFile(Activity_Fether.saveCroppedBitmap(activity, original));
        // The crop width is 149 - 50 + 1 = 100, so saved (0, 0) is original (50, 50) and saved
        // (99, 99) is original (149, 149).
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertEquals(Color.RED, saved.getPixel(0, 0));
        assertEquals(Color.RED, saved.getPixel(99, 99));
        // A new ARGB_8888 bitmap is entirely transparent, so it has no content bounds; the save
        // keeps its full 30 x 20 size rather than producing an empty crop.
        Bitmap empty = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        saved = BitmapFactory.decodeFile(Activity_Fether.saveCroppedBitmap(activity, empty));
        assertEquals(30, saved.getWidth());
        assertEquals(20, saved.getHeight());
    }
}
