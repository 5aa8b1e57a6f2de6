/*
 * Robolectric tests of the tool screen Activity_Middel, which reads its photo from
 * SharedState.croppedBitmap, set by setUp to a white 100 x 100 bitmap with red in the top-left
 * quarter. The first test taps each tool button and reads which class it started. It then runs
 * Activity_Crop for real, flipping, dragging the crop frame and tapping done. Finally it hands the
 * crop's result back, and the tool screen must then show the new SharedState.croppedBitmap. The
 * second test checks that a tall photo is scaled to the screen height inside Activity_Crop.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.solrodor.libs.manualdraw.Activity_Cut;

import common.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tool screen opens each tool with the photo; the crop comes back. */
@RunWith(RobolectricTestRunner.class)
public class MiddelTest {

    /** A white w x h photo with a red square in its top-left quarter. */
    static Bitmap photo(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.RED);
        // For 100 x 100 the red covers 0..25 on both axes, so after a horizontal and a vertical
        // flip it sits in the bottom-right quarter.
        c.drawRect(0, 0, w / 4f, h / 4f, p);
        return b;
    }

    @Before
    public void setUp() {
        SharedState.croppedBitmap = photo(100, 100);
    }

    /** The class name of the screen a tap on the button opens. */
    private static String open(Activity middel, int button) {
        middel.findViewById(button).performClick();
        // Taking the started intent off the queue means each call sees only the screen its own tap
        // opened.
        return shadowOf(middel).getNextStartedActivity().getComponent().getClassName();
    }

    private static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void toolsOpenAndCropComesBack() {
        Bitmap original = SharedState.croppedBitmap;
        Activity_Middel middel = Robolectric.buildActivity(Activity_Middel.class).setup().get();
        assertSame(original, ((BitmapDrawable) middel.previewImage.getDrawable()).getBitmap());
        assertEquals(Activity_Erase_Auto.class.getName(), open(middel, R.id.btnMiddelAuto));
        assertEquals(Activity_Erase_Manual.class.getName(), open(middel, R.id.btnMiddelManual));
        assertEquals(Activity_Cut.class.getName(), open(middel, R.id.btnMiddelCut));

        middel.findViewById(R.id.btnMiddelCrop).performClick();
        ShadowActivity.IntentForResult request = shadowOf(middel).getNextStartedActivityForResult();
        assertEquals(Activity_Crop.class.getName(), request.intent.getComponent().getClassName());
        Activity_Crop crop = Robolectric.buildActivity(Activity_Crop.class, request.intent).setup().get();
        // Idling runs main-looper work posted during setup before crop.bitmap is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The photo handed over through the "uri" file is the one shown.
        assertEquals(Color.RED, crop.bitmap.getPixel(2, 2));
        crop.horizontalFlipView.performClick();
        crop.verticalFlipView.performClick();
        // Red now sits bottom-right; drag the frame's left edge to the middle.
        View frame = crop.cropView;
        // Where the bitmap's left edge lies when it is centred horizontally in the frame; adding 2
        // puts the touch just inside that edge.
        float left = (frame.getWidth() - crop.bitmap.getWidth()) / 2f;
        float y = frame.getHeight() / 2f;
        touch(frame, MotionEvent.ACTION_DOWN, left + 2, y);
        // Moving by half the bitmap width drags the left edge to the middle, so only the right
        // half is kept: about half the width, full height.
        touch(frame, MotionEvent.ACTION_MOVE, left + 2 + crop.bitmap.getWidth() / 2f, y);
        touch(frame, MotionEvent.ACTION_UP, left + 2 + crop.bitmap.getWidth() / 2f, y);
        crop.doneView.performClick();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        Bitmap out = SharedState.croppedBitmap;
        // A tolerance of 3 pixels absorbs rounding between view and bitmap coordinates.
        assertEquals(crop.bitmap.getWidth() / 2f, out.getWidth(), 3);
        assertEquals(crop.bitmap.getHeight(), out.getHeight());
        // The bottom-right corner holds the flipped red square, while the top-left of the kept
        // right half is white.
        assertEquals(Color.RED, out.getPixel(out.getWidth() - 2, out.getHeight() - 2));
        assertEquals(Color.WHITE, out.getPixel(2, 2));
        // Forwarding the crop's OK result must make the tool screen show the same bitmap instance
        // that now sits in SharedState.
        shadowOf(middel).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertSame(out, ((BitmapDrawable) middel.previewImage.getDrawable()).getBitmap());
    }

    @Test
    public void tallPhotoFitsTheScreenHeight() {
        SharedState.croppedBitmap = photo(100, 300);
        Activity_Middel middel = Robolectric.buildActivity(Activity_Middel.class).setup().get();
        middel.findViewById(R.id.btnMiddelCrop).performClick();
        Intent intent = shadowOf(middel).getNextStartedActivityForResult().intent;
        Activity_Crop crop = Robolectric.buildActivity(Activity_Crop.class, intent).setup().get();
        // A 100 x 300 photo scaled to the screen height keeps its 1:3 ratio, so its width is the
        // height divided by 3, within one pixel.
        int screenHeight = crop.getResources().getDisplayMetrics().heightPixels;
        assertEquals(screenHeight, crop.bitmap.getHeight());
        assertEquals(screenHeight / 3f, crop.bitmap.getWidth(), 1);
    }
}
