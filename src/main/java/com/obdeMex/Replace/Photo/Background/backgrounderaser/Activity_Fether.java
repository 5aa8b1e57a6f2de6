/*
 * Shows the bitmap held in SharedState.currentBitmap over a tiled backdrop and lets the user run a
 * seek-bar-driven processing pass on it. It saves the result as a PNG cropped to its non-zero
 * pixels, then opens Activity_Editor. The static previewBitmap is what is shown and saved, while
 * SharedState.currentBitmap stays the source every pass starts from. Processing runs on a worker
 * thread through SmoothRunnable, which shares a one-element array with SmoothDismissListener.
 * Saving runs in SaveImageTask, which leads to a media scan. A native ad is loaded into a
 * placeholder when the network check passes, and the static helpers build border and outline masks
 * from a bitmap.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import adlog.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.os;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import common.VideoLifecycleCallbacks;
import common.SharedState;
import common.SmoothDismissListener;
import common.SmoothRunnable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import com.google.android.gms.ads.nativead.NativeAd;

import adclient.AdRequestBuilder;
import adclient.InternalAdLoader;
import adclient.InternalAdRequest;
import adclient.VideoOptionsParcel;

public class Activity_Fether extends Activity implements View.OnClickListener {
    /**
     * Null until an ad loads. It is destroyed in onDestroy, and loads start only when SharedState
     * reports a network.
     */
    public NativeAd nativeAd;
    /**
     * Written by SaveImageTask off the main thread and read in onPostExecute. It holds the saved
     * file path, or an empty string when saveCroppedBitmap caught an exception.
     */
    public String savedPath;
    public ImageView backgroundImage, smoothedImage;
    public RelativeLayout canvasLayout, containerLayout, bottomLayout;

    /**
     * Static, so the helpers and the inner classes all see one value. It starts as
     * SharedState.currentBitmap and is reset to it whenever the seek bar is released at 0.
     */
    public static Bitmap previewBitmap;
    /**
     * Screen size in pixels, with the height reduced by 105 dp in onCreate. It sizes the tiled
     * backdrop bitmap.
     */
    public int editorWidth, editorHeight;
    public SeekBar smoothSeekBar;
    public ProgressDialog progressDialog;
    public Bitmap originalBitmap;

    /**
     * Compared with an empty string in onPostExecute, and the editor is opened only when the two
     * match.
     */
    public final String tag = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fether);

        // Any exception from ad setup is swallowed, so the editing screen still opens when ads
        // fail.
        try {
            if (SharedState.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(Activity_Fether.this, new AdsInitListener());
                loadNativeAd();
            }
        } catch (Exception e) {
        }

        backgroundImage = (ImageView) findViewById(R.id.imgSmooth1);
        smoothedImage = (ImageView) findViewById(R.id.imgSmooth2);

        containerLayout = (RelativeLayout) findViewById(R.id.relativeEditor1);
        bottomLayout = (RelativeLayout) findViewById(R.id.relativeBottomEditor2);

        canvasLayout = (RelativeLayout) findViewById(R.id.relativeEditor3);
        try {
            // Both fields take the same bitmap reference, not a copy. The seek bar listener always
            // processes from SharedState.currentBitmap, so passes do not build on earlier results.
            previewBitmap = SharedState.currentBitmap;
            originalBitmap = SharedState.currentBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Get device screen dimensions
        DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);

        // The display metrics give the full screen size in pixels.
        editorHeight = dMetrics.heightPixels;
        editorWidth = dMetrics.widthPixels;

        // Calculate relative height to be set for canvas rectangle
        editorHeight -= util.GeometryUtils.dpToPx(getResources(), 105);

        // Assign dimensions to view
        containerLayout.post(new Runnable() {
            // Runs once the container has been laid out
            @Override
            public void run() {

                // Tiled background
                Rect cRect = new Rect(0, 0, editorWidth, editorHeight);
                Paint cPaint = new Paint();

                // With inScaled off, the tile is decoded at its stored pixel size without density
                // scaling, so the repeated pattern keeps the same pixel size on every screen
                // density.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = false;
                cPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(Activity_Fether.this
								.getResources(),
								R.drawable.img_bg_fether, options),
						Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));


                // The REPEAT shader fills cRect by tiling the decoded image in both directions,
                // covering the whole editor-sized bitmap.
                Bitmap trans_bg = Bitmap.createBitmap(editorWidth, editorHeight,
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(trans_bg);
                canvas.drawRect(cRect, cPaint);

                // Set tiled background on backgroundImage
                backgroundImage.setImageBitmap(trans_bg);

                smoothedImage.setImageBitmap(previewBitmap);

                // Size the canvas to the bitmap and scale it down slightly
                canvasLayout.getLayoutParams().width = previewBitmap.getWidth();
                // The layout takes the bitmap's pixel size, and the 0.9 scale then draws it at 90%
                // around the view's default centre pivot. A 1000 px wide bitmap appears 900 px
                // wide.
                canvasLayout.getLayoutParams().height = previewBitmap.getHeight();

                canvasLayout.setScaleX((float) 0.9);
                canvasLayout.setScaleY((float) 0.9);

            }
        });


        smoothSeekBar = (SeekBar) findViewById(R.id.seekBarValueSmooth);
        // Progress 0 means the unprocessed source is shown.
        smoothSeekBar.setProgress(0);

        smoothSeekBar.setOnSeekBarChangeListener(new SmoothSeekListener());


        // Three separate done controls, a layout, an image button and a text, each call startSave
        // with the same effect.
        RelativeLayout button = (RelativeLayout) findViewById(R.id.relativeSmoothDone);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSave(Activity_Fether.this);
            }
        });

        ImageButton button2 = (ImageButton) findViewById(R.id.ibSmoothDone);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSave(Activity_Fether.this);

            }
        });

        TextView button3 = (TextView) findViewById(R.id.txtSmoothDone);
        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSave(Activity_Fether.this);

            }
        });

    }


    /**
     * Copies the bitmap, then draws an opaque rectangle with DST_OUT, which clears the destination
     * wherever it is drawn. Only a frame of width 2 × borderSize survives. For a 100×100 bitmap
     * and borderSize 5, the region from 10 to 90 is cleared and a 10 px frame remains. The input
     * bitmap is left unchanged.
     */
    public static Bitmap clearBorder(Bitmap bitmap, int borderSize) {
        int alteredBorderSize = borderSize * 2;
        Bitmap bmAlpha = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas();
        canvas.setBitmap(bmAlpha);
        canvas.drawBitmap(bitmap, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawRect(alteredBorderSize, alteredBorderSize,
                bitmap.getWidth() - alteredBorderSize, bitmap.getHeight()
                        - alteredBorderSize, paint);
        paint.setXfermode(null);

        return bmAlpha;

    }

    @Override
    public final void onDestroy() {
        // Read once into a local so the null check and destroy act on the same reference.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }

    /**
     * Builds an AdLoader for the unit id in R.string.native_ads with muted video. A loaded ad is
     * inflated into fl_adplaceholder, and a load failure shows a toast with the error's domain,
     * code and message.
     */
    public final void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ads);
        NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad arriving after the activity is going away is passed to destroy() and never
                // attached.
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // The previous ad goes through destroy() before it is replaced, so the field only
                // ever holds the latest one.
                if (Activity_Fether.this.nativeAd != null) {
                    Activity_Fether.this.nativeAd.destroy();
                }
                Activity_Fether.this.nativeAd = nativeAd;
                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.fl_adplaceholder);
                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_188, null);
                populateUnifiedNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        builder.forNativeAd(onNativeAdLoadedListener);
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.startMuted = true;
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder);

        // A RemoteException here is only logged, and the loader is still built and asked for an
        // ad.
        try {
            InternalAdLoader internalAdLoader = builder.loader;
            VideoOptionsParcel videoOptionsParcel = new VideoOptionsParcel(videoOptions);
            internalAdLoader.setNativeAdOptions(new os(4, false, -1, false, 1, videoOptionsParcel, false, 0, 0, false, 0));
        } catch (RemoteException e) {
            Logger.logError("Failed to specify native ad options", e);
        }

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                String error =
                        String.format("domain: %s, code: %d, message: %s",
                                loadAdError.domain,
                                loadAdError.code,
                                loadAdError.message);
                Toast.makeText(Activity_Fether.this,
                        "Failed to load native ad: "
                                + error, Toast.LENGTH_SHORT)
                        .show();
            }
        });
        // The loader is built only after both listeners are attached, so they are in place when
        // the request is sent.
        AdLoader adLoader = builder.build();

        AdRequestBuilder requestBuilder = new AdRequestBuilder();
        requestBuilder.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        adLoader.loadAd(new InternalAdRequest(requestBuilder));
    }

    /**
     * Registers each asset view with the NativeAdView, then fills it or hides it when the asset is
     * null. Most missing assets become INVISIBLE and keep their layout space, but a missing icon
     * becomes GONE and takes none.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView
            adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView()
                .setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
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
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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
        // Bound after every asset view is registered and filled, so the SDK attaches to the final
        // views.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getMediaContent().getVideoController();
        // Video callbacks are attached only when the media content actually holds video.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoLifecycleCallbacks());
        }
    }

    ///////////////////////////////////////////////////////////////////////
    // AsyncTask that saves the cropped image and opens the editor
    public final class SaveImageTask extends AsyncTask<Void, Integer, Void> {
        protected Void doInBackground(Void... unused) {
            // Runs off the main thread, saves the smoothed previewBitmap and makes it
            // SharedState.currentBitmap, which the editor shows.
            SharedState.currentBitmap = previewBitmap;
            savedPath = saveCroppedBitmap(Activity_Fether.this, previewBitmap);
            return null;
        }

        /**
         * Runs on the main thread before doInBackground. The dialog cannot be cancelled by back or
         * outside touches, so the screen stays blocked until onPostExecute dismisses it.
         */
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(Activity_Fether.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        ////////////////////////////////////////////////
        // AsyncTask completes and disappears progress bar
        @SuppressLint("UseValueOf")
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            String str = "";
            if (tag.equals(str)) {
                // An empty path means saving failed, so the user stays on this screen and the
                // editor is not opened.
                if (savedPath.equals("")) {
                    Toast.makeText(Activity_Fether.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                    return;
                }

                File file = new File(savedPath);
                new Integer(0);
                // The constructor connects to the scanner right away, and the scan and disconnect
                // then happen asynchronously in the listener callbacks.
                new MediaScanListener(getApplicationContext(), file);

                Intent intent = new Intent(Activity_Fether.this,
                        Activity_Editor.class);
                startActivity(intent);
                // Finishing this activity keeps the back button in the editor from returning here.
                finish();
            }

        }
    }

    ////////////////////////////////////////////////////
    // Seekbar listener

    public final class SmoothSeekListener implements SeekBar.OnSeekBarChangeListener {

        public void onStartTrackingTouch(SeekBar seekbar) {
        }

        /**
         * Deliberately empty, so processing happens once when the thumb is released rather than on
         * every step.
         */
        public void onProgressChanged(SeekBar seekbar, int seekBarProgress,
                                      boolean state) {
        }

        public void onStopTrackingTouch(SeekBar seekbar) {

            int currentProgress = seekbar.getProgress();

            if (currentProgress == 0) {
                // Show original bitmap on stop tracking
                previewBitmap = SharedState.currentBitmap;
                // Set background on Smoothed-image view
                smoothedImage.setImageBitmap(previewBitmap);

            } else {
                // The seek bar progress is passed as the radius, and the unprocessed source is
                // used rather than previewBitmap.
                performBackgroundSmoothening(SharedState.currentBitmap, seekbar.getProgress());
            }

        }

    }

    //////////////////////////////////////////////////////
    // Background operation: smoothening image

    private void performBackgroundSmoothening(Bitmap smoothenBitmap, int value) {

        final Bitmap original = smoothenBitmap;
        final int radius = value;

        // The dialog is indeterminate and non-cancelable, and it is handed to SmoothRunnable along
        // with the shared result array.
        final ProgressDialog progressDialog = android.app.ProgressDialog.show(
                Activity_Fether.this, "", "Processing image...", true);

        progressDialog.setCancelable(false);
        // A one-element array lets the worker thread and the dismiss listener share one result
        // slot, since both hold the same array object.
        final Bitmap[] bitmapArray = new Bitmap[1];
        Thread thread = new Thread(new SmoothRunnable(this, bitmapArray, original, radius, progressDialog));
        thread.start();

        progressDialog.setOnDismissListener(new SmoothDismissListener(this, bitmapArray));

    }

    /**
     * Returns the written PNG path, or an empty string if opening or writing the stream threw.
     */
    public static String saveCroppedBitmap(final Activity_Fether activity, final Bitmap image) {

        // The millisecond timestamp gives each save its own file name. The path is built by plain
        // concatenation, so the directory and string resource provide any separators.
        final String MEDIA_PATH = ApplicationController.imageDirectory + activity.getString(R.string.save_path) + System.currentTimeMillis() +  ".png";
        final File myFile = new File(MEDIA_PATH);
        // The mkdirs result is ignored. If the stream cannot open, FileNotFoundException is caught
        // and "" is returned with nothing written.
        myFile.getParentFile().mkdirs();
        // Try-with-resources closes the stream on both the success path and the exception path.
        try (OutputStream fOut = new FileOutputStream(MEDIA_PATH)) {

            Bitmap bitmap = image;
            int x=0, y=0, width = bitmap.getWidth(), height = bitmap.getHeight();

            // cropping bitmap and removing transparent pixels
            {

                int minX = width;
                int minY = height;
                int maxX = 0;
                int maxY = 0;

                // Every pixel is read with getPixel, so a 1000×1000 bitmap costs a million calls
                // on the background thread.
                for (int i = 0; i < width; i++) {
                    for (int j = 0; j < height; j++) {
                        // Any non-zero ARGB value counts as content and widens the bounding box.
                        if (bitmap.getPixel(i, j) != 0) {
                            if (minY > j)
                                minY = j;
                            if (maxY < j)
                                maxY = j;
                            if (minX > i)
                                minX = i;
                            if (maxX < i)
                                maxX = i;
                        }
                    }
                }

                // The bounds are inclusive, so content spanning columns 10..20 gives width 11.
                width = maxX - minX + 1;
                height = maxY - minY + 1;
                x = minX;
                y = minY;
                // With no content, minX stays above maxX and the width is not positive, so the
                // full bitmap is saved uncropped.
                if ( width > 0 && height > 0) {
                    // This creates a sub-bitmap of just the content box. For content in columns 10
                    // to 20 and rows 5 to 9, that is an 11×5 bitmap taken at (10, 5).
                    bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                }
            }
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return MEDIA_PATH;
    }

    /**
     * Reads canvasLayout's current size and draws the layout into a new bitmap, then starts
     * SaveImageTask, which saves previewBitmap. It must be called on the main thread because
     * AsyncTask.execute and the task's dialog require it.
     */
    public static void startSave(Activity_Fether activity) {
        int width = activity.canvasLayout.getWidth();
        int height = activity.canvasLayout.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        activity.canvasLayout.draw(canvas);
        // The qualified new binds the inner task to the given activity, which is the instance its
        // callbacks use.
        activity.new SaveImageTask().execute();
    }


    @Override
    public void onClick(View v) {

        // Only buttonSmoothDone is handled, and other view ids fall through with no effect.
        if (v.getId() == R.id.buttonSmoothDone) {

            bottomLayout.startAnimation(null);

            throw new NullPointerException();

        }


    }

    /**
     * Blurs the alpha mask of src, then builds two copies of it at the source size. The first is
     * shrunk by outlineWidth on every side and centred, and the second is enlarged by outlineWidth
     * on every side and offset so that it is cropped. For a 200×100 source and width 10, the first
     * is 180×80 drawn at (10, 10) and the second is 220×120 drawn at (-10, -10).
     * createScaledBitmap needs positive sizes, so outlineWidth × 2 has to stay below both
     * dimensions.
     */
    public static Bitmap[] createOutlineBitmaps(Bitmap src, int outlineWidth) {
        // Yields an alpha-only bitmap that holds src's transparency and no colour.
        Bitmap alpha = src.extractAlpha();
        Bitmap blurmask = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas();
        canvas.setBitmap(blurmask);
        Paint blurPaint = new Paint();
        blurPaint.setAntiAlias(true);
        // BlurMaskFilter rejects a radius that is not positive, so an outlineWidth of 0 throws
        // here.
        BlurMaskFilter f = new BlurMaskFilter(outlineWidth, BlurMaskFilter.Blur.NORMAL);
        blurPaint.setMaskFilter(f);
        // An alpha-only bitmap is drawn in the paint's colour, which is black by default, so
        // blurmask becomes a black silhouette with soft edges.
        canvas.drawBitmap(alpha, 0, 0, blurPaint);
        final Bitmap[] bitmaps = new Bitmap[2];
        int width = blurmask.getWidth();
        int height = blurmask.getHeight();

        Bitmap copyBitmap = Bitmap.createBitmap(width, height, blurmask.getConfig());
        Bitmap resizedbitmap = Bitmap.createScaledBitmap(blurmask, width - outlineWidth * 2, height - outlineWidth * 2, true);
        // create a canvas
        Canvas canvas1 = new Canvas();

        // associate the canvas with the bitmap
        canvas1.setBitmap(copyBitmap);

        // draw the resized bitmap such that your offset is respected
        canvas1.drawBitmap(resizedbitmap, outlineWidth, outlineWidth, null);
        bitmaps[0] = copyBitmap;
        // A fresh bitmap is needed so bitmaps[0] is not drawn over, and the same canvas is rebound
        // to it.
        copyBitmap = Bitmap.createBitmap(blurmask.getWidth(), blurmask.getHeight(), blurmask.getConfig());
        resizedbitmap = Bitmap.createScaledBitmap(blurmask, width +  outlineWidth * 2, height +  outlineWidth * 2, true);
        canvas1.setBitmap(copyBitmap);
        // draw the resized bitmap such that your offset is respected
        canvas1.drawBitmap(resizedbitmap, -outlineWidth, -outlineWidth, null);
        bitmaps[1] = copyBitmap;
        return bitmaps;
    }


    // Scans the saved file so that it shows up in the media store
    public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {

        public final String filePath;
        public final MediaScannerConnection scanner;

        public MediaScanListener(Context context, File file) {
            this.filePath = file.getAbsolutePath();
            // This object is passed in as the client, so the connection reports back through the
            // two callbacks below.
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // A null MIME type lets the scanner infer the type from the file extension.
            this.scanner.scanFile(filePath, null);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting once the single scan completes releases the connection to the scanner
            // service.
            this.scanner.disconnect();
        }
    }


}
