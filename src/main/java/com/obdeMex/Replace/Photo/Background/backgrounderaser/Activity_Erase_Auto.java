/*
 * Runs the background-eraser editor screen. It wires the tool buttons, seek bars and panels, then
 * waits for the image container to be laid out and builds two EditorView layers from the shared
 * cropped bitmap: a tinted preview underneath and the editable image on top. Each tool button
 * calls highlightMode to recolor the five mode rows and show the matching seek-bar panel, then
 * sets a numeric mode on the editor. Seek bars feed offset, radius and threshold into editorView,
 * and undo and redo move a history index, with the change applied on the UI thread. Finishing
 * stores the result in SharedState and opens the next screen, with an interstitial wait when
 * online.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.MobileAds;

import colorpicker.ColorPickerDialog;
import helpers.BitmapUtils;
import helpers.ColorButtonClickListener;
import helpers.ColorLayoutClickListener;
import helpers.ColorTextClickListener;
import helpers.DoneClickListener;
import helpers.InterstitialLoadListener;
import helpers.SavePhotoClickListener;
import common.SharedState;
import helpers.ZoomTouchListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class Activity_Erase_Auto extends Activity implements View.OnClickListener {
    public static final int defaultIndex = 0;
    /**
     * editorView and previewView stay null until InitRunnable runs after layout, which is why
     * onClick checks editorView before doing anything.
     */
    public EditorView editorView;
    public EditorView previewView;

    public RelativeLayout imageLayout;
    public RelativeLayout colorLayout;
    public Animation slideUpAnimation, slideDownAnimation;

    public ImageView doneImageView;

    public TextView colorText;

    public ImageButton autoButton, manualModeButton, restoreButton, lassoButton, zoomButton,
            colorButton, undoButton, redoButton, hideArrowButton;
    public TextView headingText;
    public RelativeLayout upDownLayout, upButtonsLayout, bottomButtonLayout, downButtonLayout, cutInsideLayout, cutOutsideLayout;
    public RelativeLayout offsetRelativeLayout;
    public SeekBar offsetSeekBar;
    public SeekBar autoOffsetSeekBar;
    public SeekBar lassoOffsetSeekBar;
    public LinearLayout radiusBarLayout, thresholdBarLayout, lassoCutLayout;
    public SeekBar radiusSeekBar, thresholdSeekBar;
    public LinearLayout savePhotoLayout;
    public RelativeLayout mainLayout;
    public InterstitialAd interstitialAd;

    /**
     * These four arrays are parallel and indexed 0 manual, 1 auto, 2 lasso, 3 restore, 4 zoom, as
     * filled in onCreate; highlightMode relies on index i in modeLayouts and modeRelatives naming
     * the same tool.
     */
    public final View[] modeLayouts = new View[5];
    public final View[] modeRelatives = new View[5];
    public final TextView[] modeLabels = new TextView[5];
    public final TextView[] modeTitles = new TextView[5];

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_erase_auto);

        // Ads are requested only when the network is reachable, and any exception from ad setup is
        // swallowed, so a failure there never stops the editor from being built.
        try {
            if (SharedState.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new AdLoadListener());
                AdRequest adRequest = new AdRequest(new AdRequest.Builder());
                InterstitialAd.load(this, getResources().getString(R.string.ads_interstial), adRequest,
                        new InterstitialLoadListener(this));
            }
        } catch (Exception ignored) {

        }

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();

        // getSize is tried first; if that method is missing at runtime, the older getWidth and
        // getHeight calls fill the same point instead.
        try {
            display.getSize(point);
        } catch (NoSuchMethodError e) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        SharedPreferences prefs = getSharedPreferences("myshare", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_anim);

        offsetRelativeLayout = (RelativeLayout) findViewById(R.id.ofsetrelthress);
        headingText = (TextView) findViewById(R.id.hedeingtxe);
        imageLayout = (RelativeLayout) findViewById(R.id.imgrelatiview);
        thresholdBarLayout = (LinearLayout) findViewById(R.id.ofsetandthreshold_ekbarlinyer);
        radiusBarLayout = (LinearLayout) findViewById(R.id.offset_redius_linyerskbar);
        lassoCutLayout = (LinearLayout) findViewById(R.id.lassocutlinyerview);
        cutInsideLayout = (RelativeLayout) findViewById(R.id.cut_insidetxtview);
        cutOutsideLayout = (RelativeLayout) findViewById(R.id.cut_outsidelinyer);
        undoButton = (ImageButton) findViewById(R.id.undoo_butnimgview);
        redoButton = (ImageButton) findViewById(R.id.redo_butn_imgview);
        hideArrowButton = (ImageButton) findViewById(R.id.button_hide_arrow);
        upButtonsLayout = (RelativeLayout) findViewById(R.id.rel_up_btns);
        upDownLayout = (RelativeLayout) findViewById(R.id.downupreativiews);
        downButtonLayout = (RelativeLayout) findViewById(R.id.rel_down);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.buttonrelativ_bottom);
        autoButton = (ImageButton) findViewById(R.id.auto_img_button);
        manualModeButton = (ImageButton) findViewById(R.id.maula_imgutton);
        restoreButton = (ImageButton) findViewById(R.id.btn_resote);
        lassoButton = (ImageButton) findViewById(R.id.lassoo_button);
        zoomButton = (ImageButton) findViewById(R.id.zoom_imgbuttond);
        colorLayout = (RelativeLayout) findViewById(R.id.color_relatiview);
        colorButton = (ImageButton) findViewById(R.id.color_imgbuttond);
        colorText = (TextView) findViewById(R.id.color_txtviews);
        savePhotoLayout = (LinearLayout) findViewById(R.id.savephotoeditors);
        doneImageView = (ImageView) findViewById(R.id.ibDone123);

        bottomButtonLayout.setOnClickListener(this);
        hideArrowButton.setOnClickListener(this);
        downButtonLayout.setOnClickListener(this);
        colorLayout.setOnClickListener(new ColorLayoutClickListener(this));
        colorButton.setOnClickListener(new ColorButtonClickListener(this));
        colorText.setOnClickListener(new ColorTextClickListener(this));
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        // Both history buttons start disabled; they are toggled later through the editor's
        // UndoRedoListener callback, as the undo and redo tasks below do.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        savePhotoLayout.setOnClickListener(new SavePhotoClickListener(this));
        doneImageView.setOnClickListener(new DoneClickListener(this));
        manualModeButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        lassoButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        cutInsideLayout.setOnClickListener(this);
        cutOutsideLayout.setOnClickListener(this);

        // Initialize views
        modeLayouts[0] = findViewById(R.id.manualrelatiview);
        modeLayouts[1] = findViewById(R.id.auto_relatiview);
        modeLayouts[2] = findViewById(R.id.lassoo_relativeview);
        modeLayouts[3] = findViewById(R.id.resotre_relatiview);
        modeLayouts[4] = findViewById(R.id.zoom_relatiview);

        modeRelatives[0] = findViewById(R.id.manual_relative);
        modeRelatives[1] = findViewById(R.id.auto_relative);
        modeRelatives[2] = findViewById(R.id.lasoo_relative);
        modeRelatives[3] = findViewById(R.id.restore_relative);
        modeRelatives[4] = findViewById(R.id.zoom_relative);
        modeLabels[0] = (TextView) findViewById(R.id.manailtxtview);
        modeLabels[1] = (TextView) findViewById(R.id.auto_txtviews);
        modeLabels[2] = (TextView) findViewById(R.id.lassoo_textview);
        modeLabels[3] = (TextView) findViewById(R.id.restore_txtviews);
        modeLabels[4] = (TextView) findViewById(R.id.zoom_txtviews);
        modeTitles[0] = (TextView) findViewById(R.id.manul_txtview);
        modeTitles[1] = (TextView) findViewById(R.id.auto_txtview);
        modeTitles[2] = (TextView) findViewById(R.id.lasso_txtview);
        modeTitles[3] = (TextView) findViewById(R.id.restore_txtview);
        modeTitles[4] = (TextView) findViewById(R.id.zoom_txtview);

        offsetSeekBar = (SeekBar) findViewById(R.id.skbar_offset);
        autoOffsetSeekBar = (SeekBar) findViewById(R.id.ofsetskbarsecond);
        lassoOffsetSeekBar = (SeekBar) findViewById(R.id.skabr_ofset_three);

        // One OffsetListener serves all three offset bars (manual and restore, auto, lasso), so
        // whichever bar moves writes the same single editor offset.
        OffsetListener offsetListener = new OffsetListener();
        offsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        autoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);
        lassoOffsetSeekBar.setOnSeekBarChangeListener(offsetListener);

        radiusSeekBar = (SeekBar) findViewById(R.id.skbar_radius);
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusListener());

        thresholdSeekBar = (SeekBar) findViewById(R.id.skbar_threshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdListener());

        LinearLayout layout_two = (LinearLayout) findViewById(R.id.linlogos);
        TextView txt_one = (TextView) findViewById(R.id.manailtxtview);
        TextView txt_two = (TextView) findViewById(R.id.auto_txtviews);
        TextView txt_three = (TextView) findViewById(R.id.lassoo_textview);
        TextView txt_four = (TextView) findViewById(R.id.restore_txtviews);
        TextView txt_five = (TextView) findViewById(R.id.zoom_txtviews);
        TextView txt_six = (TextView) findViewById(R.id.manul_txtview);
        TextView txt_seven = (TextView) findViewById(R.id.auto_txtview);
        TextView txt_eight = (TextView) findViewById(R.id.lasso_txtview);
        TextView txt_nine = (TextView) findViewById(R.id.restore_txtview);
        TextView txt_ten = (TextView) findViewById(R.id.zoom_txtview);

        SharedPreferences prefs2 = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // Posting to imageLayout delays editor setup until the container has been attached and
        // laid out, so InitRunnable reads its real width and height when scaling the bitmap.
        imageLayout.post(new InitRunnable());
    }

    @Override
    public final void onBackPressed() {
        // Leaving asks for confirmation; Yes finishes this activity, and No cancels the dialog and
        // keeps the edit in place.
        AlertDialog.Builder _builder = new AlertDialog.Builder(Activity_Erase_Auto.this);
        _builder.setMessage("Are you sure want to go home ?");
        _builder.setCancelable(true);
        _builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("InlinedApi")
            public void onClick(DialogInterface dialog, int which) {
                try {
                    finish();
                } catch (Exception e) {
                }
            }
        });
        CancelClickListener cancel = new CancelClickListener();
        _builder.setNegativeButton("No", cancel);
        _builder.create().show();
    }

    /**
     * Maps the radius bar to the editor radius with a floor of 10: progress 0 gives 10, and the
     * initial progress 18 set in InitRunnable gives 28. It fires on every change, including
     * programmatic setProgress calls, and redraws at once.
     */
    public final class RadiusListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            editorView.setRadius(progress + 10);
            editorView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    /**
     * The threshold reaches the editor only when the user releases the thumb, as progress plus 10.
     * Dragging alone changes nothing, and setProgress(20) in InitRunnable does not call
     * setThreshold, because onStopTrackingTouch fires only for touch tracking.
     */
    public final class ThresholdListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {


        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            editorView.setThreshold(seekBar.getProgress() + 10);
        }

    }

    /**
     * Moves the change onto the UI thread so that worker threads can toggle a button's drawable
     * and enabled state; the drawable is applied whether the button is being enabled or disabled.
     */
    public final void setButtonState(final ImageButton buttonView, final int enabledDrawableResId, final boolean enabled) {
        runOnUiThread(new ButtonStateRunnable(buttonView, enabledDrawableResId, enabled));
    }

    @SuppressLint("NewApi")
    public final void highlightMode(int selectedId) {
        // Only the row pair whose layout id equals selectedId gets the selected color and all
        // others are cleared, so an id that matches none of the five rows clears every one.
        for (int i = 0; i < modeLayouts.length; i++) {
            if (modeLayouts[i].getId() != selectedId) {
                modeLayouts[i].setBackgroundColor(Color.TRANSPARENT);
                modeRelatives[i].setBackgroundColor(Color.TRANSPARENT);
            } else {
                modeLayouts[i].setBackgroundColor(getResources().getColor(R.color.selected));
                modeRelatives[i].setBackgroundColor(getResources().getColor(R.color.selected));
            }
        }
        // Each branch writes the editor's current offset back to its panel's bar as offset plus
        // 300, the inverse of OffsetListener's progress minus 300; offset 200, for example, shows
        // as progress 500. Manual and restore share offsetSeekBar and the radius panel.
        if (selectedId == R.id.manualrelatiview) {
            offsetSeekBar.setProgress(editorView.getOffset() + 300);
            radiusBarLayout.setVisibility(View.VISIBLE);
            thresholdBarLayout.setVisibility(View.INVISIBLE);
            lassoCutLayout.setVisibility(View.INVISIBLE);
            headingText.setText(getResources().getString(R.string.btn_erase));
        }
        if (selectedId == R.id.auto_relatiview) {
            autoOffsetSeekBar.setProgress(editorView.getOffset() + 300);
            radiusBarLayout.setVisibility(View.INVISIBLE);
            thresholdBarLayout.setVisibility(View.VISIBLE);
            lassoCutLayout.setVisibility(View.INVISIBLE);
            headingText.setText(getResources().getString(R.string.btn_auto));
        }
        if (selectedId == R.id.lassoo_relativeview) {
            lassoOffsetSeekBar.setProgress(editorView.getOffset() + 300);
            radiusBarLayout.setVisibility(View.INVISIBLE);
            thresholdBarLayout.setVisibility(View.INVISIBLE);
            lassoCutLayout.setVisibility(View.VISIBLE);
            headingText.setText(getResources().getString(R.string.btn_lasso));
        }
        if (selectedId == R.id.resotre_relatiview) {
            offsetSeekBar.setProgress(editorView.getOffset() + 300);
            radiusBarLayout.setVisibility(View.VISIBLE);
            thresholdBarLayout.setVisibility(View.INVISIBLE);
            lassoCutLayout.setVisibility(View.INVISIBLE);
            headingText.setText(getResources().getString(R.string.btn_restore));
        }
        // Zoom shows no tool panel and leaves every seek bar untouched.
        if (selectedId == R.id.zoom_relatiview) {
            radiusBarLayout.setVisibility(View.INVISIBLE);
            thresholdBarLayout.setVisibility(View.INVISIBLE);
            lassoCutLayout.setVisibility(View.INVISIBLE);
            headingText.setText(getResources().getString(R.string.btn_zoom));
        }
        // The tinted preview layer under the editor is visible only while restoring.
        if (selectedId != R.id.resotre_relatiview)
            previewView.setVisibility(View.INVISIBLE);
        else
            previewView.setVisibility(View.VISIBLE);

        if (selectedId != R.id.zoom_relatiview) {
            // Keep the on-screen tool sizes constant relative to the current zoom
            float scaleX = imageLayout.getScaleX();
            Log.i("testings", "Scale " + scaleX + "  Brushsize  " + editorView.brushSize);
            editorView.scale = scaleX;
            // Example: a base brush size of 40 with the layout scaled to 2.0 gives 20, and the int
            // cast truncates, so 40 at scale 3 gives 13. Zoom skips this step, so the sizes are
            // recomputed when the next tool is chosen after zooming.
            editorView.brushSize = (int) (editorView.baseBrushSize / scaleX);
            editorView.strokeWidth = (int) (editorView.baseStrokeWidth / scaleX);
            editorView.pointerSize = (int) (editorView.basePointerSize / scaleX);
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public void onClick(View v) {
        // Until InitRunnable has created editorView, every click except one with the backimgview
        // id is refused with a toast.
        if ((editorView == null) && v.getId() != R.id.backimgview) {
            Toast.makeText(this, "Please import image!!!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Tool buttons follow one pattern: highlight the row, let the editor take touches, drop
        // any touch listener from the container, set the editor's numeric mode (1 manual, 2 auto,
        // 3 lasso, 4 restore, 0 zoom), redraw, and slide the button panel down.
        switch (v.getId()) {
            case R.id.btn_resote:
                highlightMode(R.id.resotre_relatiview);
                editorView.setInteractive(true);
                imageLayout.setOnTouchListener(null);
                editorView.setMODE(4);
                editorView.invalidate();
                toggleBottomPanel(false);
                break;
            case R.id.rel_down:
                toggleBottomPanel(false);
                break;
            case R.id.lassoo_button:
                highlightMode(R.id.lassoo_relativeview);
                editorView.setInteractive(true);
                imageLayout.setOnTouchListener(null);
                editorView.setMODE(3);
                editorView.invalidate();
                toggleBottomPanel(false);
                break;
            case R.id.auto_img_button:
                highlightMode(R.id.auto_relatiview);
                editorView.setInteractive(true);
                imageLayout.setOnTouchListener(null);
                editorView.setMODE(2);
                editorView.invalidate();
                toggleBottomPanel(false);
                break;
            case R.id.button_hide_arrow:
            case R.id.buttonrelativ_bottom:
                toggleBottomPanel(true);
                break;
            case R.id.color_relatiview:
                ColorPickerDialog dialog = new ColorPickerDialog(this, Color.RED, true, new ColorPickerDialog.ColorListener() {
                    @Override
                    public void onColorChanged(int color) {
                        mainLayout.setBackgroundColor(color);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.dialog.show();
                break;
            // Both cut choices reveal the offset panel and stop any running animation on the two
            // choice rows; they differ only in the cutInside flag passed to the editor.
            case R.id.cut_insidetxtview:
                offsetRelativeLayout.setVisibility(View.VISIBLE);
                editorView.setCutInside(true);
                cutInsideLayout.clearAnimation();
                cutOutsideLayout.clearAnimation();
                break;
            case R.id.cut_outsidelinyer:
                offsetRelativeLayout.setVisibility(View.VISIBLE);
                editorView.setCutInside(false);
                cutInsideLayout.clearAnimation();
                cutOutsideLayout.clearAnimation();
                break;
            // Zoom reverses the tool pattern: the editor stops taking touches and the container
            // gets a ZoomTouchListener instead, so touches go to that listener on imageLayout.
            case R.id.zoom_imgbuttond:
                editorView.setInteractive(false);
                ZoomTouchListener zoomTouchListener = new ZoomTouchListener();
                imageLayout.setOnTouchListener(zoomTouchListener);
                highlightMode(R.id.zoom_relatiview);
                editorView.setMODE(0);
                editorView.invalidate();
                toggleBottomPanel(false);
                break;
            case R.id.redo_butn_imgview:
                redo();
                break;
            case R.id.undoo_butnimgview:
                undo();
                break;
            case R.id.maula_imgutton:
                highlightMode(R.id.manualrelatiview);
                editorView.setInteractive(true);
                imageLayout.setOnTouchListener(null);
                editorView.setMODE(1);
                editorView.invalidate();
                toggleBottomPanel(false);
                break;
        }
    }

    /**
     * With show true, the button panel slides up and upDownLayout is hidden when the slide ends;
     * with false, it slides down, showing upDownLayout as the slide starts and hiding the panel
     * when it ends. The visibility checks make repeated calls in the same direction do nothing,
     * and each call replaces the listener on the shared Animation object.
     */
    public final void toggleBottomPanel(boolean show) {
        if (show) {
            if (upButtonsLayout.getVisibility() == View.VISIBLE) return;
            upButtonsLayout.setVisibility(View.VISIBLE);
            upButtonsLayout.startAnimation(slideUpAnimation);
            slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    upDownLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            if (upButtonsLayout.getVisibility() != View.VISIBLE) return;
            upButtonsLayout.startAnimation(slideDownAnimation);
            slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    upDownLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    upButtonsLayout.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Redo and undo show a spinner that cannot be cancelled and hand the work to a new thread,
     * which posts the actual history change back to the UI thread.
     */
    private void redo() {
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.btn_redoing) + "...", true);
        progressDialog.setCancelable(false);
        new Thread(new RedoRunnable(progressDialog)).start();
    }

    private void undo() {
        ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.btn_undoing) + "...", true);
        progressDialog.setCancelable(false);
        new Thread(new UndoRunnable(progressDialog)).start();
    }

    public final void showColorPicker() {
        ColorPickerDialog dialog = new ColorPickerDialog(this, Color.RED, true, new ColorPickerDialog.ColorListener() {
            @Override
            public void onColorChanged(int color) {
                mainLayout.setBackgroundColor(color);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.dialog.show();
    }

    public final class ButtonStateRunnable implements Runnable {
        public final ImageView buttonView;
        public final int backgroundRes;
        public final boolean enabled;

        public ButtonStateRunnable(ImageButton buttonView, int backgroundRes, boolean enabled) {
            this.buttonView = buttonView;
            this.backgroundRes = backgroundRes;
            this.enabled = enabled;
        }

        @Override
        public void run() {
            buttonView.setBackgroundResource(backgroundRes);
            buttonView.setEnabled(enabled);
        }
    }

    public final class RedoRunnable implements Runnable {
        public final ProgressDialog progressDialog;

        public RedoRunnable(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            try {
                runOnUiThread(new RedoTask());
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }

        public final class RedoTask implements Runnable {
            @Override
            public void run() {
                // currentIndex is the last applied history entry, with -1 meaning none. Redo
                // resets the image to baseBitmap and calls applyHistory with the index moved
                // forward: with 3 paths and index 1 it moves to 2, and since 2 + 1 >= 3 redo is
                // then disabled. Undo is re-enabled after every successful step, and at the last
                // entry nothing changes.
                Log.i("testings", (editorView.currentIndex + 1 >= editorView.paths.size()) + " Curindx " + editorView.currentIndex + " " + editorView.paths.size());
                if (editorView.currentIndex + 1 < editorView.paths.size()) {
                    editorView.setImageBitmap(editorView.baseBitmap);
                    editorView.currentIndex = editorView.currentIndex + 1;
                    editorView.applyHistory();
                    if (editorView.currentIndex + 1 >= editorView.paths.size() && editorView.callback != null) {
                        ((UndoRedoListener) editorView.callback).setRedoEnabled(false);
                    }
                    if (editorView.callback != null) {
                        ((UndoRedoListener) editorView.callback).setUndoEnabled(true);
                    }
                }
            }
        }
    }

    public final class UndoRunnable implements Runnable {
        public final ProgressDialog progressDialog;

        public UndoRunnable(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        public void run() {
            try {
                runOnUiThread(new UndoTask());
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }

        public final class UndoTask implements Runnable {
            @Override
            public void run() {
                // Undo resets the image to baseBitmap, steps the index back and calls
                // applyHistory. Going from index 0 to -1 disables undo, any successful step
                // re-enables redo, and at -1 the index stays put.
                editorView.setImageBitmap(editorView.baseBitmap);
                Log.i("testings", "Performing UNDO Curindx " + editorView.currentIndex + "  " + editorView.paths.size());
                if (editorView.currentIndex >= 0) {
                    editorView.currentIndex = editorView.currentIndex - 1;
                    editorView.applyHistory();
                    Log.i("testings", " Curindx " + editorView.currentIndex + "  " + editorView.paths.size());
                    if (editorView.currentIndex < 0 && editorView.callback != null) {
                        ((UndoRedoListener) editorView.callback).setUndoEnabled(false);
                    }
                    if (editorView.callback != null) {
                        ((UndoRedoListener) editorView.callback).setRedoEnabled(true);
                    }
                }
            }
        }
    }

    public final void openFetherAfterAd() {
        // The finished bitmap is stored in SharedState before either branch navigates away.
        SharedState.currentBitmap = editorView.getFinalBitmap();
        if (SharedState.isNetworkAvailable(getApplicationContext())) {
            final ProgressDialog progress = ProgressDialog.show(this, "", "Showing ad...", true);
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);

            // Online, a dialog that cannot be cancelled stays up for 2000 ms. Then the next screen
            // starts, this one finishes, and the interstitial is shown only if the field has been
            // set by then. Offline skips both the wait and the ad.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing()) progress.dismiss();

                    startActivity(new Intent(Activity_Erase_Auto.this, Activity_Fether.class));
                    finish();

                    if (interstitialAd != null) interstitialAd.show(Activity_Erase_Auto.this);
                }
            }, 2000);
        } else {
            startActivity(new Intent(this, Activity_Fether.class));
            finish();
        }
    }

    /**
     * Maps the bar to a signed editor offset as progress minus 300, so progress 0 gives -300 and
     * the 500 set in InitRunnable gives +200. It also fires on programmatic setProgress, so
     * highlightMode's offset-plus-300 writes return the same offset.
     */
    public final class OffsetListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            editorView.setOffset(progress - 300);
            editorView.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    public final class InitRunnable implements Runnable {
        @Override
        public void run() {
            Uri importUri = getIntent().getData();

            editorView = new EditorView(Activity_Erase_Auto.this);
            previewView = new EditorView(Activity_Erase_Auto.this);

            try {
                // Any exception in this block is logged and setup continues with the view wiring
                // below, leaving the layers without the bitmaps and starting bar values set here.
                Bitmap scaled = BitmapUtils.scaleToFit(SharedState.croppedBitmap, imageLayout.getWidth(), imageLayout.getHeight());
                editorView.setImageBitmap(scaled);

                // The preview is a copy of the scaled image at the same size and config, with the
                // overlay color painted over the whole canvas at alpha 80 of 255, so it shows a
                // tinted version of the same pixels.
                Bitmap previewBitmap = Bitmap.createBitmap(scaled.getWidth(), scaled.getHeight(), scaled.getConfig());
                Canvas canvas = new Canvas(previewBitmap);
                Paint paint = new Paint();
                int overlayColor = 0xFF00FF00;
                int overlayAlpha = 80;
                paint.setColor(overlayColor);
                paint.setAlpha(overlayAlpha);

                canvas.drawBitmap(scaled, 0, 0, null);
                canvas.drawPaint(paint);

                previewView.setImageBitmap(previewBitmap);
                // The editor starts non-interactive in mode 0, the same mode number the zoom
                // button sets.
                editorView.setInteractive(false);
                editorView.setMODE(0);
                editorView.invalidate();

                // These setProgress calls push starting values through the listeners: offset 500 -
                // 300 = 200 and radius 18 + 10 = 28. The threshold bar shows 20, but the editor
                // threshold is set only once the user releases that bar.
                offsetSeekBar.setProgress(500);
                radiusSeekBar.setProgress(18);
                thresholdSeekBar.setProgress(20);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mainLayout = (RelativeLayout) findViewById(R.id.mainrelatiview);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            params.addRule(RelativeLayout.END_OF);

            // The container is cleared and reset to scale 1 before the layers go in. previewView
            // is added first, so editorView, added last, draws on top of it in the RelativeLayout.
            imageLayout.removeAllViews();
            imageLayout.setScaleX(1.0f);
            imageLayout.setScaleY(1.0f);
            imageLayout.addView(previewView);
            imageLayout.addView(editorView);
            mainLayout.setLayoutParams(params);

            // previewView stays in mode 5 and never takes touches; it becomes visible only when
            // highlightMode selects restore.
            previewView.setMODE(5);
            previewView.setInteractive(false);
            editorView.invalidate();
            previewView.setVisibility(View.INVISIBLE);
            // The undo and redo tasks cast editorView.callback to UndoRedoListener, the type
            // attached here; CutPath is the editor's action listener.
            editorView.setUndoRedoListener(new UndoRedoListener(Activity_Erase_Auto.this));
            editorView.setActionListener(new CutPath(Activity_Erase_Auto.this));
        }
    }
}
