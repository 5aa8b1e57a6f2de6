/*
 * Drives Activity_Editor under Robolectric on a 360 by 640 dp xhdpi screen, starting every test
 * from a red-square cut-out held in SharedState. Tests act through the activity's views (pickers,
 * canvas, buttons and dialogs), then check what the canvas, the background image, the sticker
 * list, saved files and started intents hold. Helpers from FetherTest are imported statically, and
 * FetherTest.idle() is called after most clicks and key presses so work the editor posts runs
 * before the assertions. The small helpers below build the touches, taps and dialog presses that
 * several tests share.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import common.SharedState;
import sticker.StickerView;

import static com.obdeMex.Replace.Photo.Background.backgrounderaser.FetherTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The editor's canvas, pickers, stickers, save, creations dialog and back key. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {

    /**
     * Built fresh in setUp for every test, so no state of one test's activity reaches another
     * through this field.
     */
    private Activity_Editor editor;

    @Before
    public void setUp() throws Exception {
        // Static fields survive from test to test in one JVM, so every static the editor reads at
        // start-up is reset here: the cut-out to show, no cropped photo, no current sticker and no
        // pending result.
        SharedState.currentBitmap = redSquare();
        SharedState.croppedBitmap = null;
        Activity_Editor.currentSticker = null;
        Activity_Editor.showPendingResult = false;
        // setup() runs create, start, post-create, resume and visible, so the views are laid out
        // before tests measure the canvas.
        editor = Robolectric.buildActivity(Activity_Editor.class, new Intent()).setup().get();
        FetherTest.idle();
    }

    static Bitmap asset(Activity a, String path) throws Exception {
        // Try-with-resources closes the asset stream even when decoding throws.
        try (InputStream in = a.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static Bitmap shown(android.widget.ImageView view) {
        // Only valid while the view shows a bitmap: after a paint colour is chosen the drawable is
        // a ColorDrawable and this cast throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The thumbnail at index i of a picker (scroll -> row -> frame -> image). */
    static View thumb(android.widget.HorizontalScrollView scroll, int i) {
        return ((ViewGroup) ((LinearLayout) scroll.getChildAt(0)).getChildAt(i)).getChildAt(0);
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now and there is no meta state, so each event stands
        // alone as far as the view can tell.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(View v, float x, float y) {
        // A down and an up at one point with no move between them, which the canvas reads as a
        // tap, not a drag.
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /** A button of the latest dialog: its click is handled through the main looper. */
    static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        FetherTest.idle();
    }

    @Test
    public void cutOutOnCanvasBackgroundThenSaveOpensShare() throws Exception {
        // the cut-out is the one sticker on the square canvas, over the background image
        assertEquals(editor.canvasLayout.getWidth(), editor.canvasLayout.getHeight());
        // Child 0 is the background image and the cut-out sticker is child 1, drawn above it.
        assertEquals(2, editor.canvasLayout.getChildCount());
        assertSame(editor.currentSticker, editor.canvasLayout.getChildAt(1));
        assertEquals(60, ((ViewGroup) editor.backgroundScroll.getChildAt(0)).getChildCount());

        // Thumbnail 5 must show the big WebP asset with the same index, compared pixel by pixel
        // with sameAs.
        thumb(editor.backgroundScroll, 5).performClick();
        assertTrue(shown(editor.backgroundImage).sameAs(asset(editor, "background_big/background_big_5.webp")));

        editor.saveButton.performClick();
        // The share screen is not started at once on save, so the test polls until a started
        // activity appears.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), share.getComponent().getClassName());
        // The share intent carries the saved file's path as its data, the same string kept in
        // savedPath.
        assertEquals(editor.savedPath, share.getData().toString());
        assertTrue(editor.savedPath.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(editor.savedPath);
        // The saved image matches the canvas width to within one pixel of rounding, and its centre
        // is the red cut-out; near is used because JPEG shifts colours slightly.
        assertTrue(Math.abs(editor.canvasLayout.getWidth() - saved.getWidth()) <= 1);
        assertTrue(near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), Color.RED));
    }

    @Test
    public void pngBackgroundStickerAndPaintColour() throws Exception {
        // The second picker uses the background_small PNG assets, so index 7 maps to
        // background_small_7.png.
        thumb(editor.secondBackgroundScroll, 7).performClick();
        assertTrue(shown(editor.backgroundImage).sameAs(asset(editor, "background_small/background_small_7.png")));

        // Picking one of the 85 stickers adds a second StickerView to stickerList and a third
        // child to the canvas, and makes it the current sticker.
        assertEquals(85, ((ViewGroup) editor.stickerScroll.getChildAt(0)).getChildCount());
        View first = editor.currentSticker;
        thumb(editor.stickerScroll, 3).performClick();
        assertEquals(2, editor.stickerList.size());
        assertEquals(3, editor.canvasLayout.getChildCount());
        assertNotSame(first, editor.currentSticker);

        editor.paintButton.performClick();
        // Accepting the colour dialog with its default choice replaces the background bitmap with
        // a ColorDrawable of exactly this ARGB value.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xFFAC3342, ((ColorDrawable) editor.backgroundImage.getDrawable()).getColor());
    }

    @Test
    public void albumPhotoIsCroppedSquareIntoBackground() throws Exception {
        // 300 x 100: red, blue, green thirds; the square centre crop is all blue
        Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, x < 100 ? Color.RED : x < 200 ? Color.BLUE : Color.GREEN);
            }
        }
        File file = write(photo, new File(editor.getCacheDir(), "album.png"));
        editor.albumButton.performClick();
        // The album button starts a picker for result with request code 9072; the photo's file URI
        // is fed back as that result.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(9072, pick.requestCode);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Intent cropIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), cropIntent.getComponent().getClassName());
        // The crop activity is only created, never shown; its own result code and intent are
        // handed to the editor as the crop result.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).create().get();
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // Worked example: the centre square of the 300 by 100 photo spans x 100 to 200, all blue;
        // shown at 600 by 600 it is scaled six times, so samples near both edges and the middle of
        // row 300 must be blue.
        Bitmap background = shown(editor.backgroundImage);
        assertEquals(600, background.getWidth());
        assertEquals(600, background.getHeight());
        for (int x : new int[] {5, 300, 595}) {
            assertTrue(near(background.getPixel(x, 300), Color.BLUE));
        }
    }

    @Test
    public void stickerDeleteEditCopyAndSelect() {
        FrameLayout canvas = editor.canvasLayout;
        StickerView cutOut = editor.currentSticker;
        // 200 px bitmap fitted into 80% of the canvas, centred: corners at 10% and 90%
        float lo = canvas.getWidth() * 0.1f, hi = canvas.getWidth() * 0.9f, mid = canvas.getWidth() / 2f;
        tap(canvas, hi, lo); // edit mark: a full-size copy
        FetherTest.idle();
        // The copy becomes the current sticker, so the list holds two.
        assertEquals(2, editor.stickerList.size());
        StickerView copy = editor.currentSticker;
        assertNotSame(cutOut, copy);
        // drag the copy aside, then a tap on the cut-out selects it
        touch(canvas, MotionEvent.ACTION_DOWN, mid, mid);
        // Moving 0.6 of the canvas width right takes the copy's centre from mid past the right
        // edge, for example from 360 to 792 on a 720 px canvas, so the cut-out's left side is no
        // longer covered.
        touch(canvas, MotionEvent.ACTION_MOVE, mid + canvas.getWidth() * 0.6f, mid);
        touch(canvas, MotionEvent.ACTION_UP, mid + canvas.getWidth() * 0.6f, mid);
        // A tap 20 px inside the cut-out's left edge, at mid height, now lands only on the
        // cut-out.
        tap(canvas, lo + 20, mid);
        assertSame(cutOut, editor.currentSticker);
        tap(canvas, lo, lo); // delete mark of the cut-out
        assertEquals(1, editor.stickerList.size());
        assertSame(copy, editor.stickerList.get(0));
        // A deleted sticker leaves the canvas as well as stickerList, so indexOfChild returns -1.
        assertEquals(-1, canvas.indexOfChild(cutOut));
    }

    @Test
    public void creationsDialogReEraseUseDelete() throws Exception {
        File folder = new File(ApplicationController.imageDirectory + editor.getString(R.string.save_path));
        folder.mkdirs();
        // The folder is emptied so the grid shows exactly the one file written here.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        File file = write(redSquare(), new File(folder, "creation.png"));
        // Use: the file becomes a new sticker
        openCreation();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, editor.stickerList.size());
        // Delete: the file goes, with a toast
        openCreation();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(file.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        // Re Erase: the file goes to the tool choice as the cropped photo
        write(redSquare(), file);
        openCreation();
        press(DialogInterface.BUTTON_NEUTRAL);
        // Re Erase starts Activity_Middel, loads the file into SharedState.croppedBitmap and
        // finishes the editor.
        assertEquals(Activity_Middel.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedState.croppedBitmap.sameAs(BitmapFactory.decodeFile(file.getPath())));
        assertTrue(editor.isFinishing());
    }

    private void openCreation() {
        // Asserts the creations dialog is the latest one and its grid holds one item, so the
        // folder must contain exactly one file when this runs.
        editor.eraseUseButton.performClick();
        FetherTest.idle();
        assertSame(editor.creationDialog, ShadowDialog.getLatestDialog());
        assertEquals(1, editor.creationGrid.getCount());
        editor.creationGrid.getChildAt(0).findViewById(R.id.imgSaveView).performClick();
    }

    @Test
    public void savedJpegIsCroppedToContentOrKeptWholeWhenEmpty() {
        // saveBitmap returns the path written; a bitmap with content is cropped to its opaque
        // bounds, which here is the whole red square, so 100 by 100 stays.
        Bitmap saved = BitmapFactory.decodeFile(Activity_Editor.saveBitmap(editor, redSquare()));
        assertEquals(100, saved.getWidth());
        assertEquals(100, saved.getHeight());
        assertTrue(near(saved.getPixel(1, 1), Color.RED));
        // A fully transparent 30 by 20 bitmap has nothing to crop to, so it is saved at full size.
        saved = BitmapFactory.decodeFile(Activity_Editor.saveBitmap(editor, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(30, saved.getWidth());
        assertEquals(20, saved.getHeight());
    }

    @Test
    public void saveThatCannotWriteShowsTheErrorAndOpensNothing() throws Exception {
        // a file stands where the save folder goes
        File folder = new File(ApplicationController.imageDirectory + editor.getString(R.string.save_path));
        File[] old = folder.listFiles();
        // listFiles returns null when the folder is absent or not a directory, hence the null
        // check.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        folder.delete();
        folder.getParentFile().mkdirs();
        // With a plain file at the folder's path the save cannot write; the finally block removes
        // it so later tests can create the folder.
        assertTrue(folder.createNewFile());
        try {
            editor.saveButton.performClick();
            waitFor(() -> "Couldn't save photo, error".equals(ShadowToast.getTextOfLatestToast()));
            // After the error toast, no share screen may have been started.
            assertNull(shadowOf(editor).getNextStartedActivity());
        } finally {
            folder.delete();
        }
    }

    @Test
    public void backClosesOpenPickerThenConfirms() {
        assertEquals(View.VISIBLE, editor.backgroundScroll.getVisibility());
        // The background picker is open at start, so the first back only hides it and the overlay
        // and shows no dialog.
        back();
        assertEquals(View.INVISIBLE, editor.backgroundScroll.getVisibility());
        assertEquals(View.INVISIBLE, editor.overlayFrame.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With nothing open, back asks for confirmation; only the positive button finishes the
        // editor.
        back();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Are you sure want to back?", shadowOf(confirm).getMessage().toString());
        assertFalse(editor.isFinishing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    /** A press of the back key: down, then up. */
    private void back() {
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        FetherTest.idle();
    }
}
