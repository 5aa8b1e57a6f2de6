/*
 * Drives Activity_Exit, whose "more apps" list is filled by AppListLoader from a JSON feed into
 * the static lists of AppInfoStore. setUp runs async tasks inline and empties those lists; feed()
 * points the loader at a local file through the moreapps.basePath system property, which tearDown
 * clears. Tests check the listed items, the intents and dialog started by the screen's buttons,
 * the order the loader gives the feed, and the empty list for a missing feed or no network.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import store.AppInfoStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit screen's buttons and its "more apps" list read from the feed. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    /**
     * Asset URI prefix of the icons; feed entry i uses stickers_i.webp.
     */
    private static final String ICON = "file:///android_asset/sticker_small_big/stickers_";

    @Before
    public void setUp() {
        // Async tasks run at once on the calling thread, so loading is done by the time start()
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The lists are static, so they are replaced to drop entries left by an earlier test.
        AppInfoStore.names = new ArrayList<>();
        AppInfoStore.icons = new ArrayList<>();
        AppInfoStore.packageNames = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Without this, later tests would read this test's feed folder instead of the default
        // source.
        System.clearProperty("moreapps.basePath");
    }

    private static Activity_Exit start() {
        Activity_Exit activity = Robolectric.buildActivity(Activity_Exit.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The item views of the "more apps" list (its layout manager's row), or null when nothing is shown. */
    private static ViewGroup items(Activity_Exit activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview123);
        // The list's first child is a group whose first child holds the item views.
        return list.getChildCount() == 0 ? null : (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    /** A feed of n apps named app0..app(n-1) in a fresh folder, set as the feed folder. */
    private static File feed(int n) throws Exception {
        // One folder per count, such as feed3, so calling feed(3) again rewrites the same file.
        File base = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feed" + n);
        new File(base, "ads").mkdirs();
        StringBuilder json = new StringBuilder("{\"Applications\":[");
        for (int i = 0; i < n; i++) {
            // Worked example: feed(1) writes
            // {"Applications":[{"Icon1":"<ICON>0.webp","Name1":"app0","PkgName1":"pkg.app0"}]}.
            json.append(i == 0 ? "" : ",").append("{\"Icon1\":\"" + ICON).append(i).append(".webp").append("\",\"Name1\":\"app")
                    .append(i).append("\",\"PkgName1\":\"pkg.app").append(i).append("\"}");
        }
        try (FileWriter w = new FileWriter(new File(base, "ads/adsfile.json"))) {
            w.write(json.append("]}").toString());
        }
        System.setProperty("moreapps.basePath", base.getPath());
        return base;
    }

    @Test
    public void exitScreenButtonsAndMoreApps() {
        Activity_Exit activity = start();
        ViewGroup items = items(activity);
        // With no feed folder set, the default source gives five items, the first two named as
        // asserted.
        assertEquals(5, items.getChildCount());
        assertEquals(Arrays.asList("Photo Background Changer", "Sticker Maker"), AppInfoStore.names.subList(0, 2));
        View third = items.getChildAt(2);
        assertEquals(AppInfoStore.names.get(2), ((TextView) third.findViewById(R.id.txtAppName)).getText().toString());
        // Clicking an item starts a view intent for the store page of its package.
        third.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + AppInfoStore.packageNames.get(2), store.getDataString());

        activity.findViewById(R.id.imgRateUs).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals("Rate Us", shadowOf(rate).getTitle().toString());

        // appreturns opens Activity_Slash and finishes; closebtn only finishes, starting nothing.
        activity.findViewById(R.id.appreturns).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_Slash.class.getName(), home.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Activity_Exit other = start();
        other.findViewById(R.id.closebtn).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void feedKeepsFirstTwoAndShufflesTheRest() throws Exception {
        feed(6);
        Activity_Exit activity = start();
        List<String> all = Arrays.asList("app0", "app1", "app2", "app3", "app4", "app5");
        boolean[][] seen = new boolean[6][6];
        // Worked example: with 4 apps over 4 places, the chance a given app never lands at a given
        // place in 200 runs is (3/4)^200, about 10^-25, so the coverage check below is not left to
        // luck.
        for (int run = 0; run < 200; run++) {
            // Called directly on the test thread, so each run reloads the lists synchronously.
            activity.new AppListLoader().doInBackground();
            List<String> names = AppInfoStore.names;
            assertEquals(all.subList(0, 2), names.subList(0, 2));
            assertEquals(new HashSet<>(all), new HashSet<>(names));
            assertEquals(6, names.size());
            for (int pos = 2; pos < 6; pos++) {
                int app = all.indexOf(names.get(pos));
                seen[pos][app] = true;
                // The package name and icon stay with their app's name through the shuffle.
                assertEquals("pkg." + names.get(pos), AppInfoStore.packageNames.get(pos));
                assertEquals(ICON + app + ".webp", AppInfoStore.icons.get(pos));
            }
        }
        for (int pos = 2; pos < 6; pos++) {
            for (int app = 2; app < 6; app++) {
                assertTrue("app" + app + " never at " + pos, seen[pos][app]);
            }
        }
    }

    @Test
    public void missingFeedEmptiesListAndOfflineLoadsNothing() throws Exception {
        File base = feed(3);
        Activity_Exit activity = start();
        assertEquals(3, AppInfoStore.names.size());
        // With the feed file gone, the next load leaves the lists empty.
        new File(base, "ads/adsfile.json").delete();
        activity.new AppListLoader().doInBackground();
        assertEquals(0, AppInfoStore.names.size());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the loader fills nothing even though a feed exists, so the list
        // has no children.
        shadowOf(cm).setActiveNetworkInfo(null);
        feed(3);
        assertNull(items(start()));
        assertEquals(0, AppInfoStore.names.size());
    }
}
