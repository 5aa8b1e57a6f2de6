/*
 * Robolectric tests of the home screen Activity_Slash, each starting from cleared SharedState
 * fields and reading what the activity started, requested or showed through Robolectric shadows.
 * Picking a photo runs from a chooser wrapping ACTION_OPEN_DOCUMENT, through a uCrop activity that
 * the test actually builds, into SharedState.croppedBitmap, and then opens Activity_Middel.
 * Permission tests deny or grant READ_MEDIA_IMAGES on the application shadow before building the
 * screen, and feed answers straight into onRequestPermissionsResult. Turning connectivity off by
 * clearing the active network info changes what the store button and back do.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.yalantis.ucrop.UCropActivity;

import common.SharedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen Activity_Slash (pick a photo, permission, other buttons, back). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The only permission these tests grant or deny.
     */
    private static final String MEDIA = Manifest.permission.READ_MEDIA_IMAGES;
    private Application app;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        // SharedState fields are static and outlive a single test, so they are cleared to stop one
        // test's result from satisfying the next test's checks.
        SharedState.croppedBitmap = null;
        SharedState.selectedImageUri = null;
    }

    private Activity_Slash home() {
        return Robolectric.buildActivity(Activity_Slash.class).setup().get();
    }

    private void offline() {
        // With no active network info, code that asks ConnectivityManager for the current network
        // gets null and sees the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void assertOpened(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The only thing started is the system's permission request, with request code 1. */
    private static void assertAsked(Activity_Slash home) {
        // getNextStartedActivity removes the intent from a queue, so a null on the second call
        // proves the permission request was the only thing started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(1, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    private static boolean near(int color, int expected) {
        // Each channel may differ by less than 24 to allow for resampling during the crop; alpha
        // is not compared.
        return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
    }

    @Test
    public void pickedPhotoIsCroppedAndOpensToolChoice() throws Exception {
        shadowOf(app).grantPermissions(MEDIA);
        Activity_Slash home = home();
        home.appStartButton.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // The result below is delivered against this same chooser intent, so this request code is
        // the one onActivityResult receives.
        assertEquals(9072, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 1600x800 photo: red left half, blue right half.
        Bitmap photo = Bitmap.createBitmap(1600, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        // The clip restricts the second fill to x 800..1599, leaving red on the left half and blue
        // on the right.
        canvas.clipRect(800, 0, 1600, 800);
        canvas.drawColor(Color.BLUE);
        File file = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.fromFile(file);
        // Hands the file URI back as the chooser's OK result; the activity must store it and start
        // the crop.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, SharedState.selectedImageUri);

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertOpened(UCropActivity.class, crop.intent);
        // The real uCrop activity is built from the crop intent, and its own result code and
        // intent are returned unchanged, so the cropped bitmap comes from the library's code
        // rather than from a faked result.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(home).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        assertOpened(Activity_Middel.class, shadowOf(home).getNextStartedActivity());
        Bitmap cropped = SharedState.croppedBitmap;
        // 1440 x 720 keeps the photo's 2:1 ratio, and the split now sits at x 720; sample points
        // 100 and 1340 are each 620 pixels from it, well inside the red and blue halves.
        assertEquals(1440, cropped.getWidth());
        assertEquals(720, cropped.getHeight());
        assertTrue(near(cropped.getPixel(100, 360), Color.RED));
        assertTrue(near(cropped.getPixel(1340, 360), Color.BLUE));
    }

    @Test
    public void cancelledPickOrCropOpensNothing() {
        shadowOf(app).grantPermissions(MEDIA);
        Activity_Slash home = home();
        home.appStartButton.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // A cancelled chooser result must start nothing.
        shadowOf(home).receiveResult(chooser, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
        // The crop result is faked by calling onActivityResult directly with a cancelled code;
        // after it, no screen may open and croppedBitmap must stay null.
        home.onActivityResult(69, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(SharedState.croppedBitmap);
    }

    @Test
    public void withoutPermissionTapAsksAndDenialShowsDialog() {
        shadowOf(app).denyPermissions(MEDIA);
        Activity_Slash home = home();
        home.appStartButton.performClick();
        assertAsked(home);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{MEDIA}, request.requestedPermissions);

        // -1 is PackageManager.PERMISSION_DENIED, so this answer is a refusal and must bring up
        // the warning dialog.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The later button only dismisses the dialog and starts nothing.
        dialog.findViewById(R.id.warning_later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void permissionDialogOpensAppSettings() {
        shadowOf(app).denyPermissions(MEDIA);
        Activity_Slash home = home();
        // The refusal is fed in without a prior tap, so the dialog depends only on the permission
        // result.
        home.onRequestPermissionsResult(1, new String[]{MEDIA}, new int[]{-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.warning_dos).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings screen is addressed with a package: URI carrying this app's package name.
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertEquals("Please Give Permission First !!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedAnswerShowsNoDialogAndRemoveBgAlsoAsks() {
        shadowOf(app).denyPermissions(MEDIA);
        Activity_Slash home = home();
        // Robolectric makes the ad load fail while the screen is built, and this toast reports it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load native ad: "));
        home.removeBgButton.performClick();
        assertAsked(home);
        shadowOf(app).grantPermissions(MEDIA);
        // The answer array still says denied, yet no dialog appears once the permission is
        // granted, so the test expects the current permission state to decide.
        home.onRequestPermissionsResult(1, new String[]{MEDIA}, new int[]{-1});
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void homeButtonsAndBackOnline() {
        shadowOf(app).grantPermissions(MEDIA);
        Activity_Slash home = home();
        home.removeBgButton.performClick();
        // With the permission granted, removeBgButton opens Activity_Creation directly without
        // asking.
        assertOpened(Activity_Creation.class, shadowOf(home).getNextStartedActivity());

        home.rateUsButton.performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate Us", shadowOf(rate).getTitle().toString());

        home.moreAppsButton.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store button opens a market: search URI with ACTION_VIEW.
        assertEquals(Uri.parse("market://search?q=pub:ExampleStudio"), store.getData());

        // Online, back opens Activity_Exit and finishes at once, with no confirmation.
        home.onBackPressed();
        assertOpened(Activity_Exit.class, shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }

    @Test
    public void moreAppsToastsWithoutStoreOrNetwork() {
        Activity_Slash home = home();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which drives the store button into its failure toast.
        shadowOf(app).checkActivities(true);
        home.moreAppsButton.performClick();
        assertEquals("You don't have Google Play installed OR Internet connection", ShadowToast.getTextOfLatestToast());
        // Offline gives a different message than a missing store, and neither path leaves a
        // started intent behind.
        offline();
        home.moreAppsButton.performClick();
        assertEquals("Please check your data connection...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backOfflineAsksBeforeExit() {
        // Connectivity is cut before the screen is built, so back sees the offline state.
        offline();
        Activity_Slash home = home();
        home.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Exit ?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal the dialog posted to the main looper before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button finishes the screen but, unlike the online path, starts no
        // Activity_Exit.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
