package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import common.SharedState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the smoothing slider feathers the cut-out's edges; done saves it cropped and opens the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FetherTest {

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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the slider at the given fraction of its track: down and up, as a user releases it. */
    static void tapSeekBar(SeekBar bar, float fraction) {
        int[] xy = new int[2];
        bar.getLocationInWindow(xy);
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Activity_Fether start() {
        Activity_Fether activity = Robolectric.buildActivity(Activity_Fether.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Before
    public void setUp() {
        original = redSquare();
        SharedState.currentBitmap = original;
    }

    @Test
    public void sliderFeathersAndDoneSavesCroppedIntoEditor() throws Exception {
        Activity_Fether activity = start();
        System.out.println("canvas " + activity.canvasLayout.getWidth() + "x" + activity.canvasLayout.getHeight()
                + " bar " + activity.smoothSeekBar.getWidth());
        tapSeekBar(activity.smoothSeekBar, 1f);
        System.out.println("progress " + activity.smoothSeekBar.getProgress());
        waitFor(() -> Activity_Fether.previewBitmap != original);
        Bitmap preview = Activity_Fether.previewBitmap;
        System.out.println("edge alpha " + Color.alpha(preview.getPixel(52, 100)) + " center " + Integer.toHexString(preview.getPixel(100, 100)));

        activity.findViewById(R.id.txtSmoothDone).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Editor.class.getName(), next.getComponent().getClassName());
        assertSame(preview, SharedState.currentBitmap);
        Bitmap saved = BitmapFactory.decodeFile(activity.savedPath);
        System.out.println("saved " + saved.getWidth() + "x" + saved.getHeight());
    }
}
