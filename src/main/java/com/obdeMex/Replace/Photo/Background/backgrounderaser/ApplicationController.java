/*
 * Application class. It installs multidex in attachBaseContext and, on the first start only,
 * records the launch time in the default SharedPreferences. It also exposes a fixed folder under
 * the public Pictures directory as imageDirectory.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import java.io.File;
import java.util.Date;

public class ApplicationController extends MultiDexApplication {
    public static final File imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "replacebg1");

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Store the time of the first launch once.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The value is milliseconds since the epoch, written with apply(), which saves
        // asynchronously. The contains check means later launches never overwrite the first
        // timestamp.
        String FIRST_LAUNCH = "FIRST_LAUNCH";
        if (!sharedPref.contains(FIRST_LAUNCH)) {
            sharedPref.edit().putLong(FIRST_LAUNCH, new Date().getTime()).apply();
        }

    }
}
