/*
 * Lists the files of a save folder as a grid of thumbnails and sends a tapped image to
 * Activity_Share, with ad loading around that flow. Both onCreate and each onResume rebuild the
 * adapter from the folder, so the grid reflects the files present whenever the activity comes back
 * to the front. When SharedState.isNetworkAvailable is true, onCreate starts the ads SDK and
 * requests an interstitial and a native ad. The native ad fills the fl_adplaceholder frame and is
 * kept in nativeAd so it can be destroyed later. A tap with network shows a non-cancellable dialog
 * for 2000 ms, then opens the share screen and shows interstitialAd if it is non-null. Without
 * network the share screen opens at once.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adlog.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.os;

import java.io.File;
import java.util.ArrayList;

import common.InterstitialAdCallback;
import common.SharedState;
import common.VideoLifecycleCallbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import adclient.InternalAdLoader;
import adclient.AdRequestBuilder;
import adclient.InternalAdRequest;
import adclient.VideoOptionsParcel;

/**
 * Shows the saved images in a grid. Ads are loaded only when SharedState.isNetworkAvailable allows them.
 */
public class Activity_Creation extends Activity {
    /**
     * Nothing in this class assigns this field. It is only read, in the delayed tap handler, and
     * used there only when non-null.
     */
    public InterstitialAd interstitialAd;

    /**
     * Holds the native ad currently shown, so that a later load or onDestroy can destroy it. It
     * stays null until the first ad loads.
     */
    public NativeAd nativeAd;

    /**
     * Assigned in onCreate before loadSavedImages, which attaches the adapter to it.
     */
    public GridView gridView;

    /**
     * Adapter whose items are absolute file paths in imagePaths. A position indexes straight into
     * that list, while getItem always returns null.
     */
    public final class SavedImageAdapter extends BaseAdapter {

        public final LayoutInflater inflater;
        public final ArrayList<String> imagePaths;

        public SavedImageAdapter(Context context) {
            imagePaths = new ArrayList<>();
            inflater = LayoutInflater.from(context);
        }

        public final int getCount() {
            return imagePaths.size();
        }

        public final Object getItem(int position) {
            return null;
        }

        /**
         * The item id is the position itself, so ids follow list order rather than the files.
         */
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Each call inflates a fresh item view and ignores convertView, so row views are never
         * reused. The lint warning for this is suppressed.
         */
        @SuppressLint({"ViewHolder"})
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_grid, parent, false);
            ImageView imgSaveView = view.findViewById(R.id.imgSaveView);
            // Each view gets its own listener, holding the position the view was built for.
            imgSaveView.setOnClickListener(new ShareClickListener(position));
            // Glide loads the file path asynchronously into the image view. The request builder is
            // made directly from the RequestManager's glide and context, with Drawable as the
            // resource type.
            RequestManager requestManager = Glide.get(Activity_Creation.this).getRequestManager(Activity_Creation.this);
            new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                    .load(imagePaths.get(position)).into(imgSaveView);
            return view;
        }

        /**
         * Click handler for one grid cell. Its position is fixed at construction and later used to
         * look up the path in imagePaths.
         */
        public final class ShareClickListener implements View.OnClickListener {
            public final int position;

            public ShareClickListener(int position) {

                this.position = position;
            }

            public void onClick(View view) {
                // The network check decides whether the tap takes the delayed path with the dialog
                // and ad, or opens the share screen immediately.
                if(SharedState.isNetworkAvailable(getActivity().getApplicationContext())){
                    // The dialog appears at once and cannot be closed by back or by touching
                    // outside. Only the delayed runnable dismisses it.
                    final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "Showing ad...", true);
                    progress.setCancelable(false);
                    progress.setCanceledOnTouchOutside(false);
                    // A no-argument Handler binds to the current thread's looper, which is the
                    // main thread inside a click callback, so the runnable runs on the UI thread
                    // after 2000 ms.
                    new Handler().postDelayed(new Runnable() {
                        public final void run() {
                            // The check avoids dismissing a dialog that is no longer showing.
                            if (progress.isShowing()) {
                                progress.dismiss();
                            }

                            final Intent sharePost = new Intent().setClass(getAdapter().getActivity(), Activity_Share.class);
                            // Uri.parse turns the stored path into the Intent's data. For an
                            // absolute path such as /storage/a.png the result has no scheme, only
                            // a path.
                            sharePost.setData(Uri.parse(getAdapter().imagePaths.get(position)));
                            // The share screen is launched first, and the interstitial is then
                            // shown from this activity only if the field is non-null.
                            getAdapter().getActivity().startActivity(sharePost);
                            if (interstitialAd != null) {
                                interstitialAd.show(getAdapter().getActivity());
                            }
                        }
                    }, 2000);
                }
                else {
                    // Without network, the same intent is built and started with no dialog and no
                    // delay.
                    Intent sharePost = new Intent().setClass(getActivity(), Activity_Share.class);
                    sharePost.setData(Uri.parse(imagePaths.get(position)));
                    getActivity().startActivity(sharePost);
                }
            }

            /**
             * Returns the enclosing adapter so the anonymous Runnable can reach its paths and its
             * activity.
             */
            final SavedImageAdapter getAdapter() {
                return SavedImageAdapter.this;
            }

        }

        /**
         * Gives the nested listener and runnable access to the outer activity.
         */
        final Activity_Creation getActivity() {
            return Activity_Creation.this;
        }
    }

    /**
     * Replaced by a fresh adapter on every loadSavedImages call.
     */
    public SavedImageAdapter adapter;

    /**
     * Builds a new, empty adapter, attaches it to gridView, then adds one absolute path per entry
     * in ApplicationController.imageDirectory plus the save_path folder. Paths are added in the
     * order listFiles returns them, and that order is not guaranteed to be sorted.
     */
    public final void loadSavedImages() {
        adapter = new SavedImageAdapter(this);
        gridView.setAdapter(adapter);
        try {
            File mediaStorageDir = new File(ApplicationController.imageDirectory, getResources().getString(R.string.save_path) + "/");
            // listFiles returns null when the folder does not exist or cannot be read. Iterating
            // null then throws, and that exception, like any other here, is caught and printed,
            // leaving the paths added so far.
            for (File file : mediaStorageDir.listFiles()) {
                SavedImageAdapter imageAdapter = adapter;
                imageAdapter.imagePaths.add(file.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an AdLoader for the native_ads unit, then starts one load. The loader has a listener
     * that renders each loaded ad into fl_adplaceholder, muted video options, and a failure
     * listener that shows a toast.
     */
    public final void loadNativeAd() {
        String adUnitId;
        adUnitId = getResources().getString(R.string.native_ads);


        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public final void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // An ad that arrives while the activity is finishing, destroyed or being recreated
                // gets destroy() and is never shown.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    unifiedNativeAd.destroy();

                    return;
                }
                // The previous ad gets the same destroy() call that onDestroy makes, before the new
                // one replaces it.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                // Inflated with a null parent, so the root's XML layout parameters are dropped and
                // the frame's defaults apply when the view is added.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified_188, null);


                // The asset views are registered on the NativeAdView before setNativeAd, so the ad
                // is bound to these views.
                adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());


                // Optional text assets become INVISIBLE when missing, which keeps their space in
                // the layout. Only the icon uses GONE and collapses.
                if (unifiedNativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                }

                if (unifiedNativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                }

                NativeAd.Image icon = unifiedNativeAd.getIcon();
                if (icon == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                // getStarRating returns a Double, and a non-null value is narrowed to float for
                // the RatingBar.
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                            .setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }

                // setNativeAd runs only after every asset view has been registered and filled.
                adView.setNativeAd(unifiedNativeAd);

                VideoController vc = unifiedNativeAd.getMediaContent().getVideoController();

                // Lifecycle callbacks are attached only when the media content holds video.
                if(vc.hasVideoContent()){
                    vc.setVideoLifecycleCallbacks(new VideoLifecycleCallbacks());
                }

                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video in native ads starts muted. The options object is built from a builder whose
        // startMuted field is set directly.
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);


        try {
            // Hands the video options to the loader as part of the native ad options.
            InternalAdLoader loader = builder.loader;
            VideoOptionsParcel videoOptionsParcel = new VideoOptionsParcel(videoOptions);
            os adOptions = new os(4, false, -1, false, 1, videoOptionsParcel, false, 0, 0, false, 0);
            loader.setNativeAdOptions(adOptions);
        } catch (RemoteException e) {
            // A RemoteException here is only logged, and the load still goes ahead without these
            // options.
            Logger.logError("Failed to specify native ad options", e);
        }

        builder.withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                // The message reads like "domain: X, code: N, message: Y", built from the fields
                // domain, code and message.
                String error =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                loadAdError.domain, loadAdError.code, loadAdError.message);
                // A short toast is the only report of the failure, and no retry is made.
                Toast.makeText(
                        Activity_Creation.this,
                        "Failed to load native ad: " + error, Toast.LENGTH_SHORT).show();
            }
        });


        AdLoader adLoader = builder.build();
        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        // The request carries one test device id, added to the builder before the request is
        // created.
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new InternalAdRequest(requestBuilder));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so the title and fullscreen
        // flags come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        gridView = findViewById(R.id.gvCreation);
        loadSavedImages();
        // Any exception from the ad setup is caught and ignored, so the grid still shows if ad
        // startup fails.
        try{
            if(SharedState.isNetworkAvailable(getApplicationContext())){
                MobileAds.initialize(this,new MobileAdsInitCallback());
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(adRequestBuilder);

                // The result of the interstitial load goes to an InterstitialAdCallback built with
                // this activity.
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), adRequest,new InterstitialAdCallback(this));

                loadNativeAd();
            }
        }catch (Exception e){

        }
    }

    @Override
    public final void onDestroy() {
        // The held native ad gets destroy() before the activity goes away.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled here. It behaves like the back button and reports the
        // event as consumed.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        super.onBackPressed();
        return true;
    }


    /**
     * Reloads the grid on every resume, so files added or removed while the activity was away show
     * up. On first start this runs right after the load in onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadSavedImages();
    }
}
