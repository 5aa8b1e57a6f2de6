/*
 * Lets the user erase parts of the image in SharedState.croppedBitmap, scaled to fit the screen.
 * Each touch on EraseView clears a blurred circle in maskBitmap through maskCanvas, at a point
 * offset pixels above the finger, and the three seek bars set that offset, the circle radius and
 * the blur. After each finger lift, SnapshotRunnable copies the view into history, and undo and
 * redo paint those copies back into maskCanvas. Done captures the view and hands it to
 * SaveImageTask, which writes a cropped PNG on a background thread, has it media-scanned, then
 * shows an ad or opens Activity_Editor. EraseView's constructor creates maskBitmap and maskCanvas,
 * so onCreate may draw into maskCanvas only after building it.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import helpers.BitmapUtils;
import helpers.InterstitialCallback;
import common.SharedState;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Activity_Erase_Manual extends Activity {
    /**
     * brushFrame holds eraseView and is 10 pixels wider and taller than the image, with a blue
     * background; editorFrame holds brushFrame.
     */
    public FrameLayout editorFrame, brushFrame;
    public EraseView eraseView;
    /**
     * Created and shown in the SaveImageTask constructor on the calling thread, and dismissed in
     * onPostExecute.
     */
    public ProgressDialog progressDialog;
    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds, cropped to its
     * non-transparent content. It returns "" when writing failed.
     */
    public static String saveBitmap(Activity_Erase_Manual activity, Bitmap bitmap) {
        // The file name is the current time in milliseconds under
        // ApplicationController.imageDirectory plus the save_path string. Parent folders are
        // created first; if the stream still can't be opened, FileNotFoundException makes the
        // method return "".
        String path = ApplicationController.imageDirectory + activity.getString(R.string.save_path) + System.currentTimeMillis() + ".png";
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            Bitmap croppedBitmap;
            int rect_top, rect_bottom, rect_left, rect_right;
            // The bounds start inverted (top at the height, left at the width, bottom and right at
            // 0), so the first opaque pixel sets all four. For example, a single opaque pixel at
            // (3, 7) gives left = right = 3 and top = bottom = 7, which is a 1 x 1 crop.
            rect_top = bitmap.getHeight();
            rect_bottom = 0;
            rect_left = bitmap.getWidth();
            rect_right = 0;
            // Find the bounds of the non-transparent pixels to crop the result
            for (int x = 0; x < bitmap.getWidth(); x++) {
                for (int y = 0; y < bitmap.getHeight(); y++) {
                    // A pixel counts as content whenever its packed ARGB value differs from
                    // Color.TRANSPARENT. The scan makes one getPixel call for each pixel of the
                    // bitmap.
                    if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        if (rect_top > y) {
                            rect_top = y;
                        }
                        if (rect_bottom < y) {
                            rect_bottom = y;
                        }
                        if (rect_left > x) {
                            rect_left = x;
                        }
                        if (rect_right < x) {
                            rect_right = x;
                        }
                    }
                }
            }
            // A fully transparent bitmap leaves top/left at height/width and bottom/right at 0, so
            // right is below left and the whole bitmap is saved uncropped. The bounds are
            // inclusive, so the crop is one wider and taller than their differences.
            if (rect_right < rect_left || rect_bottom < rect_top) {
                croppedBitmap = bitmap;
            } else {
                croppedBitmap = Bitmap.createBitmap(bitmap, rect_left, rect_top, rect_right - rect_left + 1, rect_bottom - rect_top + 1);
            }
            // PNG is lossless, so the quality value 100 has no effect, and erased pixels keep
            // their transparency in the file.
            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }

    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_manual);
        // Ads are set up only when a network is available, and any exception here is swallowed so
        // ad setup can't stop the editor from opening.
        try {
            if (SharedState.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new InterstitialCloseListener());
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), adRequest, new InterstitialCallback(this));
            }
        } catch (Exception e) {

        }
        // The screen size in pixels is stored in static fields before EraseView is built, because
        // EraseView's field initializers and constructor read screenWidth.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        getIntent();
        sourceBitmap = SharedState.croppedBitmap;
        // The target box is the full width and the height minus a seventh. For example, a
        // 1920-pixel-high screen gives 1920 - 274 = 1646.
        sourceBitmap = BitmapUtils.scaleToFit(sourceBitmap, screenWidth, screenHeight - (screenHeight / 7));
        // On a null result, onCreate ends after the toast, before any view, listener or eraseView
        // is set up.
        if (this.sourceBitmap == null) {
            try {
                Toast.makeText(this, "Couldn't handle this image, It has large size!",
                        Toast.LENGTH_SHORT).show();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        editorFrame = (FrameLayout) findViewById(R.id.frameEditor123);
        this.eraseButton = (ImageView) findViewById(R.id.imgErase);
        this.undoButton = (ImageView) findViewById(R.id.imgUndo);
        this.redoButton = (ImageView) findViewById(R.id.imgRedo);
        this.doneButton = (ImageView) findViewById(R.id.imgDone);
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relSeekMain);
        // This must run after sourceBitmap is set, because the constructor sizes maskBitmap from
        // it.
        this.eraseView = new EraseView(this);
        // eraseView is exactly the image size, so touch coordinates map one to one onto maskBitmap
        // pixels.
        this.eraseView.setLayoutParams(new LinearLayout.LayoutParams(
                this.sourceBitmap.getWidth(), this.sourceBitmap
                .getHeight()));
        this.brushFrame = new FrameLayout(this);
        this.brushFrame.setLayoutParams(new LinearLayout.LayoutParams(
                this.sourceBitmap.getWidth() + 10,
                this.sourceBitmap.getHeight() + 10));
        this.brushFrame.setBackgroundColor(Color.parseColor("#2196F3"));
        this.offsetText = (TextView) findViewById(R.id.txtOffset1);

        // The one-argument setTextAppearance exists only from API 23, so older devices use the
        // Context overload.
        if (Build.VERSION.SDK_INT < 23) {
            this.offsetText.setTextAppearance(this,
                    android.R.style.TextAppearance_Small);
        } else {
            this.offsetText.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        this.offsetText.setTextColor(Color.parseColor("#212121"));
        this.offsetText.setText("Offset");
        this.offsetSeekBar = (SeekBar) findViewById(R.id.mSeekBarOffset);
        // The offset bar runs from 0 to 600 pixels and starts at 250, the same as the offset
        // field. Its listener is attached after setProgress, so this first value is not passed to
        // the listener.
        this.offsetSeekBar.setMax(600);
        this.offsetSeekBar.setProgress(250);
        this.offsetSeekBar.setOnSeekBarChangeListener(new OffsetListener());
        this.brushSizeText = (TextView) findViewById(R.id.txtBrushSize);

        if (Build.VERSION.SDK_INT < 23) {
            this.brushSizeText.setTextAppearance(this,
                    android.R.style.TextAppearance_Small);
        } else {
            this.brushSizeText.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        this.brushSizeText.setTextColor(Color.DKGRAY);
        this.brushSizeText.setText("Brush Size");
        this.brushSizeText.setTextColor(Color.parseColor("#212121"));
        this.brushSizeSeekBar = (SeekBar) findViewById(R.id.mSeekBarBrushSize);
        // The progress value is used directly as the erase circle's radius in pixels, from 0 to
        // 150.
        this.brushSizeSeekBar.setMax(150);
        this.brushSizeSeekBar.setProgress(30);
        this.brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener());

        this.hardnessText = (TextView) findViewById(R.id.txtHardness);
        if (Build.VERSION.SDK_INT < 23) {
            this.hardnessText.setTextAppearance(this,
                    android.R.style.TextAppearance_Small);
        } else {
            this.hardnessText.setTextAppearance(android.R.style.TextAppearance_Small);
        }
        this.hardnessText.setTextColor(Color.DKGRAY);
        this.hardnessText.setText("Hardness");
        this.hardnessText.setTextColor(Color.parseColor("#212121"));
        this.hardnessSeekBar = (SeekBar) findViewById(R.id.mSeekBarHardness);
        // The hardness bar runs from 0 to 100 percent and feeds HardnessListener.
        this.hardnessSeekBar.setMax(100);
        this.hardnessSeekBar.setProgress(25);
        this.hardnessSeekBar
                .setOnSeekBarChangeListener(new HardnessListener());
        this.brushFrame.addView(this.eraseView);
        editorFrame.addView(this.brushFrame);
        // The mask is cleared and then filled with the source image, so maskBitmap is both what
        // the user sees and what the eraser clears.
        this.maskCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        this.maskCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
        // Posting defers the first snapshot until the view is attached and laid out. captureView
        // sizes its bitmap from the view's width and height, and Bitmap.createBitmap rejects zero
        // sizes. The snapshot becomes history entry 0, the floor for undo.
        this.eraseView.post(new SnapshotRunnable());

        this.eraseButton.setVisibility(View.VISIBLE);
        this.undoButton.setVisibility(View.VISIBLE);
        this.redoButton.setVisibility(View.VISIBLE);
        this.doneButton.setVisibility(View.VISIBLE);
        this.eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int visibility;
                // INVISIBLE keeps the panel's space in the layout.
                if (seekPanelHidden) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.INVISIBLE;
                }
                relativeLayout.setVisibility(visibility);
                seekPanelHidden = !seekPanelHidden;
            }
        });
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index stops at 0, so extra presses keep repainting the oldest snapshot. For
                // example, with three entries and the index at 2, two presses show entries 1 and
                // then 0.
                if (historyIndex >= 1) {
                    historyIndex--;
                }
                if (historyIndex >= 0) {
                    maskCanvas.drawColor(Color.BLACK,
                            PorterDuff.Mode.CLEAR);
                    maskCanvas.drawBitmap(
                            history.get(historyIndex),
                            0.0f, 0.0f, null);
                    eraseView.invalidate();
                }
            }
        });
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index stops at the last entry, so redo never moves past the newest snapshot.
                if (historyIndex < history.size() - 1) {
                    historyIndex++;
                }
                if (historyIndex < history.size()) {
                    maskCanvas.drawColor(Color.BLACK,
                            PorterDuff.Mode.CLEAR);
                    maskCanvas.drawBitmap(
                            history.get(historyIndex),
                            0.0f, 0.0f, null);
                    eraseView.invalidate();
                }
            }
        });

        this.doneButton.setOnClickListener(new DoneClickListener());
    }

    /**
     * sourceBitmap is the scaled input image; it is drawn into maskBitmap once and then only read
     * for sizes.
     */
    public Bitmap sourceBitmap;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView doneButton;
    public SeekBar offsetSeekBar;
    public SeekBar brushSizeSeekBar;
    public SeekBar hardnessSeekBar;
    public Canvas maskCanvas;
    public ImageView eraseButton;
    public Bitmap maskBitmap;
    /**
     * These are static, so every instance shares the size last measured in onCreate.
     */
    public static int screenHeight;
    public static int screenWidth;
    public TextView offsetText;
    public TextView brushSizeText;
    public TextView hardnessText;
    /**
     * offset is the vertical distance in pixels between the finger and the erase circle.
     */
    public int offset = 250;
    /**
     * history holds snapshots of the view, each the size of the image. After a finger lift, a full
     * list first drops its oldest entry, so the list never holds more than five.
     */
    public final ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * This is the history entry shown by undo and redo. On lift it is set to the position the
     * posted snapshot will take once it is appended.
     */
    public int historyIndex = 0;
    /**
     * This is the erase circle's radius in pixels, shared by onTouch and updateCursor.
     */
    public int brushSize = 40;
    public final String status = "";
    /**
     * This is toggled by the erase button to show or hide the seek-bar panel.
     */
    public boolean seekPanelHidden = false;
    public String savedPath;

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The background is drawn
     * first, or white when there is none. EraseView's background is a transparent color, so erased
     * pixels stay transparent in the copy. Any exception is swallowed, and the bitmap is returned
     * however far drawing got.
     */
    public static Bitmap captureView(EraseView eraseView) {
        Bitmap result = Bitmap.createBitmap(eraseView.getWidth(),
                eraseView.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            Drawable bgDrawable = eraseView.getBackground();
            if (bgDrawable != null)
                bgDrawable.draw(canvas);
            else
                canvas.drawColor(Color.WHITE);
            eraseView.draw(canvas);
        } catch (Exception ve) {

        }
        return result;
    }

    /**
     * The constructor must run on the UI thread, since it shows the progress dialog.
     * doInBackground then does the slow pixel scan and file write off that thread, and
     * onPostExecute comes back to the UI thread for the dialogs and navigation.
     */
    public final class SaveImageTask extends AsyncTask<Void, Void, Void> {
        public SaveImageTask(Bitmap bitmap) {
            progressDialog = new ProgressDialog(Activity_Erase_Manual.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // The bitmap reaches doInBackground through SharedState.currentBitmap, not a field of
            // the task.
            SharedState.currentBitmap = bitmap;
        }

        @Override
        public final Void doInBackground(Void... params) {
            savedPath = Activity_Erase_Manual.saveBitmap(Activity_Erase_Manual.this, SharedState.currentBitmap);
            return null;
        }

        @Override
        @SuppressLint({"UseValueOf"})
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (status.equals("")) {
                // saveBitmap returns "" on failure. In that case only a toast appears and the
                // activity stays open.
                if (savedPath.equals("")) {
                    Toast.makeText(Activity_Erase_Manual.this, "Couldn't save photo, error", Toast.LENGTH_SHORT).show();
                    return;
                }
                new Integer(0);
                // The scan client connects as soon as it is built and cleans itself up, so no
                // reference is kept.
                new MediaScanClient(getApplicationContext(), new File(savedPath));
                if (SharedState.isNetworkAvailable(getApplicationContext())) {
                    final ProgressDialog adDialog = ProgressDialog.show(Activity_Erase_Manual.this, "", "Showing ad...", true);
                    adDialog.setCancelable(false);
                    adDialog.setCanceledOnTouchOutside(false);
                    // The "Showing ad..." dialog is passed to AdDisplayRunnable, which runs after
                    // 2000 ms. This path returns without starting Activity_Editor or finishing the
                    // activity.
                    new Handler().postDelayed(new AdDisplayRunnable(this, adDialog), 2000);
                    return;
                }
                // Without a network the editor opens at once, and this activity finishes so back
                // doesn't return to it.
                startActivity(new Intent(Activity_Erase_Manual.this, Activity_Editor.class));
                finish();
            }
        }

        /**
         * Each instance owns one connection, and the calls come in order: connect, then
         * onMediaScannerConnected starts the scan, then onScanCompleted disconnects. A null MIME
         * type lets the scanner infer the type from the .png extension.
         */
        public final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
            private final MediaScannerConnection scanner;
            private final String filePath;

            public MediaScanClient(Context context, File file) {
                this.filePath = file.getAbsolutePath();
                this.scanner = new MediaScannerConnection(context, this);
                this.scanner.connect();
            }

            @Override
            public final void onMediaScannerConnected() {
                this.scanner.scanFile(this.filePath, null);
            }

            @Override
            public final void onScanCompleted(String path, Uri uri) {
                this.scanner.disconnect();
            }
        }
    }

    public final class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Posting runs the capture on the UI thread after any work already queued on the view,
            // such as a pending snapshot from the last lift.
            eraseView.post(new SaveTaskRunnable());
        }

        public final class SaveTaskRunnable implements Runnable {
            @Override
            public final void run() {
                // Clearing both marker paths keeps the red and green circles out of the captured
                // image. The view isn't redrawn here, so only the copy is affected until the next
                // invalidate.
                eraseView.offsetPath.reset();
                eraseView.cursorPath.reset();
                new SaveImageTask(captureView(eraseView)).execute(new Void[0]);
            }
        }
    }
    public final class SnapshotRunnable implements Runnable {
        @Override
        public final void run() {
            // The paths are cleared for the same reason as in SaveTaskRunnable: a snapshot must
            // hold only the mask, because undo and redo paint it straight into maskCanvas.
            eraseView.offsetPath.reset();
            eraseView.cursorPath.reset();
            history.add(captureView(eraseView));
        }
    }
    public final class HardnessListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Hardness maps to blur radius 100 - progress; for example, 25% gives a radius of 75.
            // At 100% the brush has no blur.
            hardnessText.setText(progress + "% Hardness");
            if (progress != 100) {
                eraseView.erasePaint
                        .setMaskFilter(new BlurMaskFilter((float) (100 - progress), BlurMaskFilter.Blur.NORMAL));
            } else {
                eraseView.erasePaint.setMaskFilter(null);
            }
        }
    }

    public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // For example, progress 40 erases a circle 80 pixels across, and progress 0 gives a
            // zero radius, which erases nothing. The markers are redrawn at the last touch point
            // so the new size shows without touching the image.
            brushSize = progress;
            eraseView.updateCursor(offset, brushSize);
        }
    }

    public final class OffsetListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // For example, progress 0 erases directly under the finger, and 600 erases 600 pixels
            // above it. A point above the top edge falls outside maskBitmap and clears nothing.
            offset = progress;
            eraseView.updateCursor(offset, brushSize);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public final class EraseView extends View implements View.OnTouchListener {
        final Path offsetPath;
        final Paint offsetPaint;
        final Paint erasePaint = new Paint();
        final Paint bitmapPaint = new Paint();
        // The markers start at (5/6 of the screen width) on both axes. For example, a 1080-wide
        // screen gives (900, 900), and a 1440-wide screen is halved by the constructor to (600,
        // 600).
        int touchX = (screenWidth * 5) / 6;
        int touchY = touchX;
        final Path cursorPath;
        final Paint cursorPaint;

        public EraseView(Context context) {
            super(context);
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            maskBitmap = Bitmap.createBitmap(sourceBitmap
                            .getWidth(), sourceBitmap
                            .getHeight(), Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas();
            maskCanvas.setBitmap(maskBitmap);
            maskCanvas.drawColor(Color.TRANSPARENT);
            this.offsetPath = new Path();
            this.offsetPaint = new Paint();
            this.offsetPaint.setAntiAlias(true);
            this.offsetPaint.setColor(Color.RED);
            this.offsetPaint.setStyle(Paint.Style.FILL);
            this.offsetPaint.setStrokeJoin(Paint.Join.MITER);
            // The CLEAR transfer mode makes every pixel the paint covers transparent, whatever its
            // color or alpha. The blur mask filter feathers the circle's edge, so the edge pixels
            // are only partly cleared.
            this.erasePaint.setAlpha(0);
            this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
            this.erasePaint.setStrokeCap(Paint.Cap.ROUND);
            this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.erasePaint.setAntiAlias(true);
            this.erasePaint.setMaskFilter(new BlurMaskFilter(25.0f,
                    BlurMaskFilter.Blur.NORMAL));
            this.cursorPath = new Path();
            this.cursorPaint = new Paint();
            this.cursorPaint.setAntiAlias(true);
            this.cursorPaint.setColor(Color.GREEN);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeJoin(Paint.Join.MITER);
            this.cursorPaint.setStrokeWidth(4.0f);
            if (screenWidth > 1080) {
                this.touchX = (int) (screenWidth * 0.5 * 5.0 / 6.0);
                this.touchY = (int) (screenWidth * 0.5 * 5.0 / 6.0);
            }
        }

        @Override
        @SuppressLint({"ClickableViewAccessibility"})
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            // Each event, whether down, move or up, clears one circle at its own point. Nothing
            // joins successive points, so a fast swipe can leave separate circles.
            this.touchX = (int) motionEvent.getX();
            this.touchY = (int) motionEvent.getY();
            // Erase at the offset position, above the finger
            maskCanvas.drawCircle((float) this.touchX, (float) (this.touchY - offset), (float) brushSize,
                    this.erasePaint);
            this.offsetPath.reset();
            this.offsetPath.addCircle((float) this.touchX, (float) (this.touchY
                    - offset), (float) brushSize, Path.Direction.CW);
            this.cursorPath.reset();
            this.cursorPath.addCircle((float) this.touchX, (float) this.touchY, 30.0f,
                    Path.Direction.CW);
            // A snapshot is taken only when the finger lifts, so one stroke is one undo step.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                eraseView.post(new SnapshotRunnable());
                offsetPath.addCircle((float) this.touchX, (float) (this.touchY
                        - offset), (float) brushSize, Path.Direction.CW);
                cursorPath.addCircle((float) this.touchX, (float) this.touchY, 30.0f,
                        Path.Direction.CW);
                // The index is set before the posted snapshot is appended. For example, with three
                // entries the index becomes 3, and the new snapshot lands at 3. With five entries
                // the oldest is dropped first, the index becomes 4, and the snapshot lands at 4.
                historyIndex = history.size();
                if (history.size() >= 5) {
                    history.remove(0);
                    historyIndex = history.size();
                }
            }
            invalidate();
            // Returning true consumes the gesture, so the view keeps receiving the move and up
            // events after the first touch.
            return true;
        }

        // Moves only the markers, using the last touch point, and never writes to maskBitmap. The
        // seek-bar listeners call it so size and offset changes show at once.
        public final void updateCursor(int offset, int radius) {
            this.offsetPath.reset();
            this.offsetPath.addCircle((float) this.touchX, (float) (this.touchY - offset),
                    (float) radius, Path.Direction.CW);
            this.cursorPath.reset();
            this.cursorPath.addCircle((float) this.touchX, (float) this.touchY, 30.0f,
                    Path.Direction.CW);
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // The mask is drawn first and the markers over it, so the markers never become part of
            // maskBitmap.
            canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.drawPath(this.offsetPath, this.offsetPaint);
            canvas.drawPath(this.cursorPath, this.cursorPaint);
        }
    }
    public AlertDialog.Builder dialogBuilder;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each back press builds a new dialog. Yes calls onBackPressed, whose default behaviour
        // finishes the activity. No only closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialogBuilder = new AlertDialog.Builder(this);
            this.dialogBuilder.setMessage("Are you sure want to back?");
            this.dialogBuilder.setCancelable(true);
            this.dialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                @SuppressLint({"InlinedApi"})
                public final void onClick(DialogInterface dialog, int which) {
                    Activity_Erase_Manual.this.onBackPressed();
                }
            });
            this.dialogBuilder.setNegativeButton("No", new NegativeClickListener());
            this.dialogBuilder.create().show();
            // Consume the key so the activity only leaves after confirmation
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
