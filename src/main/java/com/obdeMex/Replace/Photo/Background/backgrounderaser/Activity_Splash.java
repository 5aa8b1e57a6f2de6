/*
 * Splash screen shown before the main screen. When the device is online it starts the ads SDK and
 * begins loading an interstitial, passing this activity to SplashAdLoadCallback. A progress bar
 * shows for 3 seconds, after which the start button appears; its click is handled by
 * StartClickListener, which may later show interstitialAd. onResume and onPause register and
 * unregister updateReceiver for ACTION_UPDATE_DATA by editing LocalBroadcastManager's receivers
 * and actions maps directly under the receivers lock, so the two must stay paired.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.MobileAds;

import common.SharedState;
import common.SplashAdLoadCallback;

import java.util.ArrayList;

public class Activity_Splash extends Activity {

    public Button startButton;
    public ProgressBar progressBar;
    /**
     * Starts out null; DelayedStartTask shows it only if something has assigned it by then.
     */
    public InterstitialAd interstitialAd;
    /**
     * The same instance is the map key in onResume and onPause, so onPause finds exactly the
     * records onResume added.
     */
    public final UpdateDataReceiver updateReceiver = new UpdateDataReceiver();

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        try {

            boolean isOnline = SharedState.isNetworkAvailable(this.getApplicationContext());
            if (isOnline) {

                MobileAds.initialize(this, new SplashInitListener());

                AdRequest.Builder builder = new AdRequest.Builder();
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), new AdRequest(builder), new SplashAdLoadCallback(this));
            }

        } catch (Exception e) {
        }


        progressBar = (ProgressBar) findViewById(R.id.mainProgress1s);
        startButton = (Button) findViewById(R.id.btnStart);
        // The start button stays hidden until the posted runnable swaps the two views after 3000
        // ms.
        progressBar.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new StartClickListener(this));
        new Handler().postDelayed(new Runnable() {

            public final void run() {
                try {
                    progressBar.setVisibility(View.GONE);
                    startButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        }, 3000);
    }

    public void onPause() {
        // Unregister the update receiver from the local broadcast manager.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        UpdateDataReceiver receiver = this.updateReceiver;
        // Removing the receiver's key returns all of its records at once. Each record is marked
        // dead, so a delivery already in progress skips it.
        synchronized (broadcastManager.receivers) {
            ArrayList<LocalBroadcastManager.ReceiverRecord> registrations = broadcastManager.receivers.remove(receiver);
            if (registrations != null) {
                for (int i = registrations.size() - 1; i >= 0; i--) {
                    LocalBroadcastManager.ReceiverRecord registration = registrations.get(i);
                    registration.dead = true;
                    for (int actionIndex = 0; actionIndex < registration.filter.countActions(); actionIndex++) {
                        String action = registration.filter.getAction(actionIndex);
                        ArrayList<LocalBroadcastManager.ReceiverRecord> actionReceivers = broadcastManager.actions.get(action);
                        if (actionReceivers != null) {
                            // The list is walked backwards, so remove(k) shifts only entries that
                            // have already been visited.
                            for (int k = actionReceivers.size() - 1; k >= 0; k--) {
                                LocalBroadcastManager.ReceiverRecord entry = actionReceivers.get(k);
                                if (entry.receiver == receiver) {
                                    entry.dead = true;
                                    actionReceivers.remove(k);
                                }
                            }
                            // An action with no receivers left is dropped from the map, so actions
                            // only holds actions that still have listeners.
                            if (actionReceivers.size() <= 0) {
                                broadcastManager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }

        super.onPause();
    }

    /**
     * Registers updateReceiver for "ACTION_UPDATE_DATA" in both receivers (per receiver) and actions
     * (per action), under the same lock that onPause uses.
     */
    public void onResume() {
        super.onResume();
        // Register the update receiver with the local broadcast manager.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        UpdateDataReceiver receiver = this.updateReceiver;
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        synchronized (broadcastManager.receivers) {
            LocalBroadcastManager.ReceiverRecord registration = new LocalBroadcastManager.ReceiverRecord(receiver, filter);
            ArrayList<LocalBroadcastManager.ReceiverRecord> registrations = broadcastManager.receivers.get(receiver);
            if (registrations == null) {
                // The first registration creates a list sized for one record.
                registrations = new ArrayList<>(1);
                broadcastManager.receivers.put(receiver, registrations);
            }
            // Each onResume adds one record; because onPause removes all records for this
            // receiver, at most one is held between a resume and the next pause.
            registrations.add(registration);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcastManager.ReceiverRecord> actionReceivers = broadcastManager.actions.get(action);
                if (actionReceivers == null) {
                    actionReceivers = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionReceivers);
                }
                actionReceivers.add(registration);
            }
        }
    }
}
