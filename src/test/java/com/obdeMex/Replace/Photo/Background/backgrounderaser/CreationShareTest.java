/*
 * Robolectric tests for My Creations and the share screen. Each test writes small solid-colour
 * PNGs into the app's save folder, starts the activity, and checks the grid's paths, the colour a
 * cell shows, and the intent fired on a tap or a share. setUp empties that folder first, so no
 * test sees another test's files.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Creations lists the save folder and opens the share screen; the share screen sends the file. */
@RunWith(RobolectricTestRunner.class)
public class CreationShareTest {
    /**
     * Save folder under the app's image directory, named by the save_path string.
     */
    private File folder;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        folder = new File(ApplicationController.imageDirectory, context.getString(R.string.save_path));
        File[] old = folder.listFiles();
        if (old != null) {
            // Files are deleted first because File.delete removes only an empty directory. When
            // the folder is absent, listFiles returns null and the loop is skipped.
            for (File f : old) f.delete();
        }
        folder.delete();
    }

    private File savePng(String name, int color) throws Exception {
        folder.mkdirs();
        // A 20 x 10 solid bitmap is saved lossless as PNG, so any pixel read back equals color.
        Bitmap bitmap = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int shownColor(ImageView view) {
        // Reads one pixel of the shown bitmap; any pixel of a solid image gives its fill colour.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void creationGridOpensShareScreen() throws Exception {
        File red = savePng("red.png", Color.RED);
        File blue = savePng("blue.png", Color.BLUE);
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        // Running the queued main-thread work lets the ad request fail, and the test expects that
        // failure as the latest toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Failed to load native ad: "));
        GridView grid = activity.findViewById(R.id.gvCreation);
        // The paths are compared as sets because the order of the folder listing is not fixed.
        // Cell 1 is then checked against whichever path landed at index 1.
        assertEquals(new HashSet<>(Arrays.asList(red.getAbsolutePath(), blue.getAbsolutePath())),
                new HashSet<>(activity.adapter.imagePaths));
        assertEquals(2, grid.getChildCount());
        ImageView cell = grid.getChildAt(1).findViewById(R.id.imgSaveView);
        String path = activity.adapter.imagePaths.get(1);
        assertEquals(path.equals(red.getAbsolutePath()) ? Color.RED : Color.BLUE, shownColor(cell));

        cell.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // With the network up, the tap starts nothing at once. The share intent appears only after
        // 2000 ms of main-thread time, with the tapped file's path as its data.
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), next.getComponent().getClassName());
        assertEquals(path, next.getData().getPath());
    }

    @Test
    public void missingFolderGivesEmptyGridAndResumeReloads() throws Exception {
        // With the folder absent the grid starts empty. A file saved afterwards shows up after
        // pause and resume, so the activity is expected to read the folder again on resume.
        ActivityController<Activity_Creation> controller = Robolectric.buildActivity(Activity_Creation.class).setup();
        assertEquals(0, controller.get().adapter.getCount());
        File saved = savePng("later.png", Color.GREEN);
        controller.pause().resume();
        assertEquals(Arrays.asList(saved.getAbsolutePath()), controller.get().adapter.imagePaths);
    }

    @Test
    public void offlineTapOpensShareAtOnce() throws Exception {
        File saved = savePng("a.png", Color.RED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity check sees no connection, and the tap is
        // expected to open the share screen without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity_Creation activity = Robolectric.buildActivity(Activity_Creation.class).setup().get();
        // getView builds cell 0 directly, so no layout pass is needed before the click.
        activity.adapter.getView(0, null, activity.gridView).findViewById(R.id.imgSaveView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Share.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), next.getData().getPath());
    }

    @Test
    public void shareShowsImageAndSendsFile() throws Exception {
        File saved = savePng("share.png", Color.MAGENTA);
        // The share screen takes a plain file path as its intent data, not a file: Uri.
        Activity_Share activity = Robolectric.buildActivity(Activity_Share.class,
                new Intent().setData(Uri.parse(saved.getAbsolutePath()))).setup().get();
        assertEquals(Color.MAGENTA, shownColor(activity.findViewById(R.id.imgShare)));

        View button = activity.findViewById(R.id.btnShare);
        button.performClick();
        // Sharing is expected to go through a chooser that wraps an ACTION_SEND with an image type
        // and the file's Uri in EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getType().startsWith("image/"));
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
