/*
 * Robolectric tests of start-up. ApplicationController records FIRST_LAUNCH in the default
 * preferences. Activity_Splash shows a progress bar, then swaps it for a start button once 3000 ms
 * of looper time have passed. Online, the button shows a "Showing ad..." progress dialog for 2000
 * ms before opening Activity_Slash; offline, it opens Activity_Slash at once. Time advances only
 * through idleFor on the paused main looper, so the 2900/100 and 1900/100 splits pin each delay to
 * its exact millisecond. The last test reads LocalBroadcastManager's internal maps to check that
 * updateReceiver is registered on each resume and removed on each pause.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up (ApplicationController, Activity_Splash, StartClickListener, DelayedStartTask). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private static ActivityController<Activity_Splash> launch() {
        return Robolectric.buildActivity(Activity_Splash.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int registrationsFor(Activity_Splash splash) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(splash);
        // Counts the receiver's records both in the per-receiver map and in the ACTION_UPDATE_DATA
        // list, and requires the counts to match, so a registration left in one map but not the
        // other fails.
        ArrayList<LocalBroadcastManager.ReceiverRecord> byReceiver = manager.receivers.get(splash.updateReceiver);
        int byAction = 0;
        ArrayList<LocalBroadcastManager.ReceiverRecord> actionList = manager.actions.get("ACTION_UPDATE_DATA");
        // A missing list means no registration for that action, which counts as zero.
        if (actionList != null) {
            for (LocalBroadcastManager.ReceiverRecord entry : actionList) {
                if (entry.receiver == splash.updateReceiver) {
                    byAction++;
                }
            }
        }
        assertEquals(byReceiver == null ? 0 : byReceiver.size(), byAction);
        return byAction;
    }

    @Test
    public void startUpOnlineOpensHomeAfterAdWait() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ApplicationController);
        long first = PreferenceManager.getDefaultSharedPreferences(app).getLong("FIRST_LAUNCH", -1);
        // FIRST_LAUNCH was written when the application was created for this test, so it must fall
        // within the last 600_000 ms (10 minutes) and not lie in the future.
        assertTrue(first > System.currentTimeMillis() - 600_000 && first <= System.currentTimeMillis());

        Activity_Splash splash = launch().get();
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        assertEquals(View.GONE, splash.startButton.getVisibility());
        // At 2900 ms the button is still hidden; after another 100 ms (3000 in all) it replaces
        // the progress bar.
        idle(2900);
        assertEquals(View.GONE, splash.startButton.getVisibility());
        idle(100);
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());

        splash.startButton.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Showing ad...", shadowOf((android.app.ProgressDialog) progress).getMessage());
        // At 1900 ms nothing has started and the splash is not finishing; at 2000 the dialog is
        // gone, Activity_Slash is started and the splash finishes.
        idle(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        idle(100);
        assertFalse(progress.isShowing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Slash.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchIsNotOverwritten() {
        ApplicationController app = (ApplicationController) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // commit writes synchronously, so the stored 5 is in place before onCreate runs again.
        prefs.edit().putLong("FIRST_LAUNCH", 5L).commit();
        // Running onCreate a second time must keep the existing value rather than writing the
        // current time.
        app.onCreate();
        assertEquals(5L, prefs.getLong("FIRST_LAUNCH", -1));
    }

    @Test
    public void startOfflineOpensHomeAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity_Splash splash = launch().get();
        idle(3000);
        splash.startButton.performClick();
        // Offline, no ad dialog appears at all before Activity_Slash opens.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Activity_Slash.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void updateReceiverFollowsResumeAndPause() {
        ActivityController<Activity_Splash> controller = launch();
        Activity_Splash splash = controller.get();
        assertEquals(1, registrationsFor(splash));
        // The record is kept so the test can later check that pausing marks this very object dead.
        LocalBroadcastManager.ReceiverRecord registration = LocalBroadcastManager.getInstance(splash).receivers.get(splash.updateReceiver).get(0);
        assertEquals("ACTION_UPDATE_DATA", registration.filter.getAction(0));

        controller.pause();
        assertEquals(0, registrationsFor(splash));
        assertNull(LocalBroadcastManager.getInstance(splash).receivers.get(splash.updateReceiver));
        assertTrue(registration.dead);

        // Several resume and pause cycles still end with exactly one registration, so resuming
        // does not stack duplicates.
        controller.resume().pause().resume();
        assertEquals(1, registrationsFor(splash));
    }
}
