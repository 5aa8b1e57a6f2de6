/*
 * Main screen of the app. When the device is online it starts the mobile ads SDK and loads one
 * native ad into a placeholder, keeping at most one ad in nativeAd and destroying it when replaced
 * or in onDestroy. Two buttons are gated by checkAndRequestPermissions: one picks an image and one
 * opens Activity_Creation; the other two show a rating prompt and a store search. A picked image
 * (request 9072) goes to UCrop, and the crop result comes back to onActivityResult, where it is
 * decoded into SharedState.croppedBitmap before Activity_Middel is opened.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adlog.Logger;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.os;
import com.yalantis.ucrop.UCrop;

import common.VideoLifecycleCallbacks;
import common.SharedState;

import guy4444.smartrate.SmartRate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import adclient.InternalAdLoader;
import adclient.AdRequestBuilder;
import adclient.InternalAdRequest;
import adclient.VideoOptionsParcel;

public class Activity_Slash extends Activity {

    /**
     * These four are assigned from the layout in onCreate, where their click listeners are also
     * attached, so they stay null until onCreate has run.
     */
    public ImageView appStartButton;
    public ImageView rateUsButton;
    public ImageView moreAppsButton;
    public ImageView removeBgButton;

    // The currently shown native ad.
    public NativeAd nativeAd;

    /**
     * Populates a {@link NativeAdView} object with data from a given native ad.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view is registered with the ad view here and read back through the matching
        // getter below, so every id must exist in the inflated ad layout or the setVisibility
        // calls below fail on a null view.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media content is set before setNativeAd at the end, so the ad view is fully
        // populated when it is handed the ad.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the view's space, so a missing body leaves the other assets where
            // they are; only the icon below uses GONE and collapses its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Unlike the other assets, a missing icon uses GONE, so its space collapses in the layout.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating
        // your native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Attach lifecycle callbacks only when the ad has video content.
        if (vc.hasVideoContent()) {
            // Only ads whose vc.hasVideoContent() is true get VideoLifecycleCallbacks; other ads
            // get no video callbacks.
            vc.setVideoLifecycleCallbacks(new VideoLifecycleCallbacks());
        }
    }


    /**
     * Builds a loader for the unit id in R.string.native_ads, with a loaded listener that swaps
     * the ad into fl_adplaceholder, muted video options and a failure listener that shows a toast,
     * then sends a single request. onCreate calls it once, and only when online. A result that
     * arrives later replaces whatever ad is held.
     */
    public void loadNativeAd() {
        final AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.native_ads));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public final void onNativeAdLoaded(NativeAd nativeAd) {
                        // The ad can arrive after the screen has started closing or is being
                        // recreated. In that case the new ad gets destroy() and is neither shown
                        // nor kept.
                        if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                            nativeAd.destroy();
                            return;
                        }

                        // The ad held before gets destroy() before it is replaced, so at most one
                        // ad is held at a time.
                        if (Activity_Slash.this.nativeAd != null) {
                            Activity_Slash.this.nativeAd.destroy();
                        }

                        Activity_Slash.this.nativeAd = nativeAd;

                        // The ad layout is inflated with no parent and added by hand;
                        // removeAllViews first means only the newest ad view is ever in the
                        // placeholder.
                        ViewGroup fl_adplaceholder = (ViewGroup) findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);
                        populateNativeAdView(nativeAd, adView);
                        fl_adplaceholder.removeAllViews();
                        fl_adplaceholder.addView(adView);
                    }
                });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start without sound.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);

        // Pass the native ad options, including the video options, to the loader.
        try {
            // If setting these options throws RemoteException, the error goes to Logger.logError
            // and loading continues without the options.
            InternalAdLoader loaderBuilder = builder.loader;
            // This runs on the builder's loader before build() is called below, so the options are
            // in place when the loader is created.
            VideoOptionsParcel videoOptionsParcel = new VideoOptionsParcel(videoOptions);
            loaderBuilder.setNativeAdOptions(new os(4, false, -1, false, 1, videoOptionsParcel, false, 0, 0, false, 0));
        } catch (RemoteException e) {
            Logger.logError("Failed to specify native ad options", e);
        }

        builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The toast text reads "domain: <domain>, code: <code>, message:
                        // <message>", taken from the fields of LoadAdError.
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.domain, loadAdError.code, loadAdError.message);
                        // A failure only shows this toast; there is no retry, and the placeholder
                        // keeps any ad view it already had.
                        Toast.makeText(Activity_Slash.this, "Failed to load native ad: " + error, Toast.LENGTH_SHORT)
                                .show();
                    }
                });

        AdLoader adLoader = builder.build();
        AdRequestBuilder request = new AdRequestBuilder();
        request.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        // One request is sent for each call, and the outcome arrives later in one of the two
        // listeners above.
        adLoader.loadAd(new InternalAdRequest(request));
    }

    /**
     * Returns true when the media permissions are already granted. Otherwise it starts the system
     * request with code 1 and returns false, so callers stop and the user must tap again after
     * granting. On API 33 and up only READ_MEDIA_IMAGES is needed. On 23 to 32 both external
     * storage permissions are needed, and only the missing ones are requested: with read granted
     * and write denied on API 30, the request holds just WRITE_EXTERNAL_STORAGE. Below 23
     * permissions are granted at install, so it returns true.
     */
    public boolean checkAndRequestPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(
                        this, listPermissionsNeeded.toArray(new String[0]), 1);
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            List<String> listPermissionsNeeded = new ArrayList<>();

            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(
                        this, listPermissionsNeeded.toArray(new String[0]), 1);
                return false;
            }
        }
        return true;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts as granted, so below API 23 the dialog is never shown.
        int mediaPermission = PackageManager.PERMISSION_GRANTED;
        // requestCode and grantResults are not read; the grant state is queried again here, so the
        // dialog depends only on what is granted now.
        if (Build.VERSION.SDK_INT >= 33) {
            mediaPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= 23) {
            int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both storage permissions must be granted; if either is denied, the result counts as
            // denied.
            mediaPermission = (readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }

        if (mediaPermission != PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog();
        }
    }

    /**
     * Shows a full-screen permission dialog with a transparent background from dialog_permission.
     * The later button only dismisses it. The other button dismisses it, opens this app's details
     * page in system settings and shows a toast. Permissions are checked again on the next tap of
     * a gated button.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // requestWindowFeature has to come before setContentView, because Android does not accept
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Touching outside does not close it, so one of the two buttons has to be used.
        dialog.setCanceledOnTouchOutside(false);

        Button btnLauter = (Button) dialog.findViewById(R.id.warning_later);
        Button btnGoSettings = (Button) dialog.findViewById(R.id.warning_dos);

        btnLauter.setOnClickListener(new DismissDialogClickListener(dialog));
        btnGoSettings.setOnClickListener(
                new View.OnClickListener() {
                    @SuppressLint("InlinedApi")
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package scheme with this app's package name tells the settings
                        // screen which app's details page to show.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);

                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), "Please Give Permission First !!!", Toast.LENGTH_SHORT).show();
                    }
                });

        dialog.show();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slash);
        getWindowManager().getDefaultDisplay().getSize(new Point());
        try {

            // The ads SDK is started and the native ad is requested only when a network is
            // available. Any exception here is caught, so the button setup below still runs.
            boolean isOnline = SharedState.isNetworkAvailable(this.getApplicationContext());
            if (isOnline) {

                MobileAds.initialize(this, new SlashInitListener());

                // Load Native Ads on app load.
                loadNativeAd();
            }

        } catch (Exception e) {
        }


        appStartButton = findViewById(R.id.appStart);
        removeBgButton = findViewById(R.id.txtBGRemove);
        rateUsButton = findViewById(R.id.appRateUs);
        moreAppsButton = findViewById(R.id.appMoreApps);

        appStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When permission is missing, the system request has just been started and the
                    // picker is not opened; the user taps again after granting.
                    if (!checkAndRequestPermissions()) {
                        return;
                    }

                    // The user picks an openable image through the document picker; the chosen Uri
                    // returns to onActivityResult with request code 9072, which starts the crop.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("image/*");

                    Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
                    startActivityForResult(chooserIntent, 9072);
                } catch (Exception e) {
                }
            }
        });

        removeBgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same permission gate as the picker button; nothing opens until the
                    // permissions are granted.
                    if (!checkAndRequestPermissions()) {
                        return;
                    }
                    startActivity(new Intent(getApplicationContext(), Activity_Creation.class));
                } catch (Exception e) {
                }
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SmartRate.Rate(Activity_Slash.this, "Rate Us", "Give rating so that we can evaluate our app.",
                            "Continue",
                            "Close",
                            "Your rating submitted to us successfully.",
                            Color.parseColor("#9c34c2"),
                            5);
                } catch (Exception e) {
                    // Unlike the other buttons, an exception from the rating prompt is rethrown
                    // here rather than ignored.
                    throw new RuntimeException(e);
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity_Slash activity = Activity_Slash.this;
                try {
                    // The store search is opened only when online. If no app handles the market
                    // link, an ActivityNotFoundException gives a long toast; when offline, a short
                    // toast asks the user to check the connection.
                    if (SharedState.isNetworkAvailable(activity.getApplicationContext())) {
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:ExampleStudio")));
                            return;
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "You don't have Google Play installed OR Internet connection", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    Toast.makeText(activity.getApplicationContext(), "Please check your data connection...", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The held ad gets destroy() before super.onDestroy(), the same way replaced ads are
        // handled in loadNativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {


            // super.onBackPressed is never called, so back does not close the screen directly.
            // When online, it opens Activity_Exit with clearing flags and finishes this screen.
            // When offline, it asks for confirmation first.
            boolean isOnline = SharedState.isNetworkAvailable(this.getApplicationContext());
            if (isOnline) {
                Intent exitIntent = new Intent(this, Activity_Exit.class);
                exitIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                exitIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(exitIntent);
                finish();

            } else {
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this);
                // The message, the cancelable flag and the negative button are written straight
                // into the builder's params, and create() below reads them. Because the dialog is
                // cancelable, the back key also closes it without exiting.
                AlertController.AlertParams params = alertDialog.params;
                params.message = "Are you sure want to Exit ?";
                params.cancelable = true;
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    @SuppressLint("InlinedApi")
                    public final void onClick(DialogInterface dialog, int which) {
                        try {
                            // Yes finishes this activity; No cancels the dialog through
                            // CancelDialogClickListener.
                            finish();
                        } catch (Exception e) {

                        }
                    }
                });
                CancelDialogClickListener cancelDialogClickListener = new CancelDialogClickListener();
                params.negativeText = "No";
                params.negativeListener = cancelDialogClickListener;
                alertDialog.create().show();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than a successful pick for 9072 that has data is
        // treated as a possible crop result. UCrop.getOutput returns null when the data holds no
        // crop output, and then nothing happens. With no data at all, the method simply returns.
        if (requestCode != 9072 || resultCode != RESULT_OK || data == null) {
            if (data != null) {
                Uri uri = UCrop.getOutput(data);
                if (uri != null) {
                    String path;
                    // The _data column is queried to turn the output Uri into a file path. If the
                    // resolver returns no cursor, the Uri's own path is used, which for the file
                    // Uri given to UCrop as destination is the cache file path.
                    Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                    if (cursor == null) {
                        path = uri.getPath();
                    } else {
                        cursor.moveToFirst();
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        cursor.close();
                    }
                    // decodeFile returns null when the file cannot be decoded; croppedBitmap is
                    // then null, and Activity_Middel still opens.
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(path);
                    SharedState.croppedBitmap = decodedBitmap;


                    Intent intent = new Intent(Activity_Slash.this, Activity_Middel.class);
                    startActivity(intent);
                }
                return;
            }
            return;
        }
        // A successful pick stores the source Uri in SharedState.selectedImageUri before cropping
        // starts.
        Uri sourceUri = data.getData();
        SharedState.selectedImageUri = sourceUri;

        // Every crop writes to the same CropImage.jpg in the cache directory, overwriting the
        // previous result.
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "CropImage.jpg"));
        // The crop keeps the source aspect ratio and limits each side to 1440 pixels, so a
        // 4000x3000 selection comes out at most 1440x1080.
        UCrop uCrop = UCrop.of(sourceUri, destinationUri)
                .useSourceImageAspectRatio()
                .withMaxResultSize(1440, 1440);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // UCrop returns its result to onActivityResult under its own request code, which lands in
        // the first branch above.
        uCrop.withOptions(options).start(Activity_Slash.this);

    }
}
