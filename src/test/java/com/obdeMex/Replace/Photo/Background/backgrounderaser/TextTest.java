/*
 * Robolectric tests of the text screen that drive it through clicks, dialog buttons and
 * onActivityResult, then check the preview, the sticker views and pixels. They also check the
 * bitmap it hands back through SharedState.bitmap. setUp clears the static state before each test.
 * The helpers idle, waitFor, write, near and redSquare come from FetherTest, and press and shown
 * come from EditorTest.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import common.SharedState;

import static com.obdeMex.Replace.Photo.Background.backgrounderaser.FetherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The text screen's styling, photos and the picture it hands to the editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextTest {

    @Before
    public void setUp() {
        // Statics outlive a single test, so a bitmap or sticker left by an earlier test would
        // change what the next one sees.
        SharedState.currentBitmap = redSquare();
        SharedState.bitmap = null;
        Activity_Editor.currentSticker = null;
        Activity_Editor.showPendingResult = false;
        Activity_Text.currentEditView = null;
    }

    private static Activity_Text start() {
        Activity_Text text = Robolectric.buildActivity(Activity_Text.class, new Intent()).setup().get();
        idle();
        return text;
    }

    /**
     * Columns below width / 2 get left and the rest get right. At width 100 that is columns 0 to
     * 49. Passing one colour twice gives a plain image.
     */
    static File png(File file, int width, int height, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                b.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        return write(b, file);
    }

    @Test
    public void typedTextDoneGoesToEditorOnResume() throws Exception {
        ActivityController<Activity_Editor> editorController = Robolectric.buildActivity(Activity_Editor.class, new Intent()).setup();
        Activity_Editor editor = editorController.get();
        idle();
        // The text button must start Activity_Text. Its intent is reused below, and the editor is
        // paused and stopped as it would be when covered.
        editor.textButton.performClick();
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Text.class.getName(), intent.getComponent().getClassName());
        editorController.pause().stop();

        Activity_Text text = Robolectric.buildActivity(Activity_Text.class, intent).setup().get();
        idle();
        ((EditText) text.textInputLayout.getChildAt(0)).setText("Hello");
        assertEquals("Hello", text.previewText.getText().toString());
        text.doneButton.performClick();
        // waitFor holds until the screen is finishing. Only then is the handed bitmap read, and it
        // must match frameLayoutText's size.
        waitFor(text::isFinishing);
        Bitmap handed = SharedState.bitmap;
        assertEquals(text.frameLayoutText.getWidth(), handed.getWidth());
        assertEquals(text.frameLayoutText.getHeight(), handed.getHeight());

        // Once the editor is back in front, it must hold two stickers, with the second one
        // current.
        editorController.restart().resume();
        idle();
        assertEquals(2, editor.stickerList.size());
        assertSame(editor.currentSticker, editor.stickerList.get(1));
        assertFalse(Activity_Editor.showPendingResult);
    }

    @Test
    public void fontStripBarsColoursAndGravity() {
        Activity_Text text = start();
        ViewGroup row = ((HscView) text.findViewById(R.id.hscFont)).row;
        // Each of the 15 font entries must give the preview a Typeface object other than the one
        // it had before.
        assertEquals(15, row.getChildCount());
        for (int i = 0; i < 15; i++) { // .ttf and .TTF files alike
            Typeface before = text.previewText.getTypeface();
            row.getChildAt(i).performClick();
            assertNotSame(before, text.previewText.getTypeface());
        }

        List<SeekBar> bars = new ArrayList<>();
        // The bars are collected in child order, which fixes the indexes used below. Other child
        // views are skipped.
        for (int i = 0; i < text.root_layout.getChildCount(); i++) {
            View v = text.root_layout.getChildAt(i);
            if (v instanceof SeekBar) {
                bars.add((SeekBar) v);
            }
        }
        bars.get(0).setProgress(100); // size in sp
        bars.get(1).setProgress(10); // shadow radius
        bars.get(2).setProgress(25); // X: progress - 15
        bars.get(3).setProgress(0); // Y
        float density = text.getResources().getDisplayMetrics().density;
        // Size is in sp, so at density 2, 100 sp reads back as about 200 px. The shadow offsets
        // are progress minus 15, so 25 gives 10 and 0 gives -15.
        assertEquals(100 * density, text.previewText.getTextSize(), 0.5f);
        assertEquals(10f, text.previewText.getShadowRadius(), 0f);
        assertEquals(10f, text.previewText.getShadowDx(), 0f);
        assertEquals(-15f, text.previewText.getShadowDy(), 0f);

        // Accepting the shadow dialog sets 0xFFAC3342 but leaves the radius and the black text
        // colour unchanged. Only the paint dialog recolours the text.
        text.shadowColorButton.performClick();
        EditorTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFAC3342, text.previewText.getShadowColor());
        assertEquals(10f, text.previewText.getShadowRadius(), 0f);
        assertEquals(Color.BLACK, text.previewText.getCurrentTextColor());
        text.paintButton.performClick();
        EditorTest.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFAC3342, text.previewText.getCurrentTextColor());

        int[][] gravities = {{DialogInterface.BUTTON_POSITIVE, Gravity.RIGHT},
                {DialogInterface.BUTTON_NEUTRAL, Gravity.LEFT}, {DialogInterface.BUTTON_NEGATIVE, Gravity.CENTER_HORIZONTAL}};
        for (int[] g : gravities) {
            text.gravityButton.performClick();
            EditorTest.press(g[0]);
            // Masking keeps only the horizontal bits, so any vertical gravity the preview carries
            // doesn't matter.
            assertEquals(g[1], text.previewText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void galleryAndCameraPhotosBecomeBorderedStickersThatSaveHandsOn() throws Exception {
        Activity_Text text = start();
        File photo = png(new File(text.getCacheDir(), "blue.png"), 100, 100, Color.BLUE, Color.BLUE);
        text.galleryButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(4, pick.requestCode);
        shadowOf(text).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The gallery uses request 4 and gets the file's Uri back. The camera uses request 2 with
        // no data, so its photo is written beforehand as image.jpg in external storage.
        png(new File(Environment.getExternalStorageDirectory(), "image.jpg"), 200, 100, Color.GREEN, Color.GREEN);
        text.cameraButton.performClick();
        pick = shadowOf(text).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        shadowOf(text).receiveResult(pick.intent, Activity.RESULT_OK, null);
        idle();

        assertEquals(2, text.stickerViews.size());
        for (View sticker : text.stickerViews) {
            assertSame(text.frameLayoutText, sticker.getParent());
        }
        text.saveButton.performClick();
        waitFor(text::isFinishing);
        // the camera photo (1040 x 540 with its border) is fitted into 80% of the 720 x 540 frame, centred
        Bitmap handed = SharedState.bitmap;
        int w = handed.getWidth(), h = handed.getHeight();
        // With w = 720, scale = 576 / 1040 ≈ 0.554 and left = (720 - 576) / 2 = 72. Ten unscaled
        // px in from the photo's edge is x ≈ 77.5, which rounds to 78 and must be white. The
        // centre must be green.
        float scale = w * 0.8f / 1040;
        float left = (w - 1040 * scale) / 2;
        assertTrue(near(handed.getPixel(w / 2, h / 2), Color.GREEN));
        assertTrue(near(handed.getPixel(Math.round(left + 10 * scale), h / 2), Color.WHITE));
        assertFalse(Activity_Editor.showPendingResult);
    }

    @Test
    public void backgroundPhotoIsBlurred() throws Exception {
        Activity_Text text = start();
        File photo = png(new File(text.getCacheDir(), "half.png"), 100, 100, Color.BLACK, Color.WHITE);
        // Calling onActivityResult with request 3 directly skips the picker. The half-black,
        // half-white 100 x 100 photo comes back as a 900 x 900 bitmap that is still pure at its
        // far edges.
        text.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Bitmap background = EditorTest.shown(text.backgroundImage);
        assertEquals(900, background.getWidth());
        assertEquals(900, background.getHeight());
        assertTrue(Color.red(background.getPixel(5, 450)) < 10);
        assertTrue(Color.red(background.getPixel(895, 450)) > 245);
        // the sharp edge at 450 is spread: grey on both sides of it
        int darkSide = Color.red(background.getPixel(440, 450));
        int lightSide = Color.red(background.getPixel(460, 450));
        assertTrue(darkSide > 60 && darkSide < 128);
        assertTrue(lightSide > 128 && lightSide < 195);
    }
}
