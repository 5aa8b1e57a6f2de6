/*
 * Runs a two-stage image editor: a cut stage, where CutView lets the user draw a rectangular,
 * circular or manual shape over a loaded image, and an eraser stage, where CutZoomView shows the
 * cut-out bitmap above an EraserFragment. Images arrive through ImageLoadTask, posted to cutView,
 * from SharedState.selectedImageUri or from the EXTRA_STREAM of a send or view intent. The advance
 * menu item runs CropBitmapTask, which renders the shape's region off the UI thread; its
 * onPostExecute then swaps view visibility, pushes EraserFragment onto the back stack and rebuilds
 * the menu. The back stack count later decides whether back returns to the cut stage or asks
 * before leaving. The save item runs SaveFileTask, which publishes the selected layer's bitmap in
 * SharedState.currentBitmap and hands a file URI to the caller or to Activity_Fether.
 */
package com.solrodor.libs.manualdraw;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdeMex.Replace.Photo.Background.backgrounderaser.Activity_Fether;
import com.obdeMex.Replace.Photo.Background.backgrounderaser.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import cut.CutDialogDismissListener;
import cut.CutOptionFragment;
import cut.EmptyDialogListener;
import cut.EraserFragment;
import cut.EraserHost;
import cut.EraserState;
import cut.FlipHorizontalListener;
import cut.FlipVerticalListener;
import cut.NoopDialogListener;
import cut.PointFilter;
import cut.RotateListener;
import cut.MotionFilter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import common.SharedState;

import util.GeometryUtils;

/**
 * getState and refresh let eraser code reach the layer selected in the CutZoomView and redraw it,
 * and onCreate passes this activity to the cut view through setZoomControl.
 */
public class Activity_Cut extends AppCompatActivity implements PointFilter, EraserHost {

    public static final int INITIAL_STATE = 0;
    /**
     * Request code that onRequestPermissionsResult matches before it starts a save once write
     * access is granted.
     */
    private static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 10;
    /**
     * showCropDialog sets this and drawable to the scaled copy shown in the crop dialog.
     */
    public Bitmap bitmap;
    public BitmapDrawable drawable;
    public ImageView zoomViewPlus;
    public ImageView zoomViewMinus;
    /**
     * Tracks whether btnOPtion has revealed the zoom buttons, so each tap flips their visibility.
     */
    public boolean isClicked = false;
    public CutView cutView;
    public CutZoomView zoomView;
    /**
     * Holds the crop or help dialog while it is showing, and DialogDismissListener resets it to
     * null on dismiss.
     */
    public AlertDialog dialog;
    /**
     * As an inner class it switches draw modes on this activity's own cutView.
     */
    public final BottomNavListener navListener = new BottomNavListener();


    /**
     * Shows the crop dialog for SharedState.croppedBitmap scaled to fit the view. With no source
     * bitmap it shows a toast and closes the activity.
     */
    public static void showCropDialog(final Activity_Cut activity, final CutView v) {
        final Bitmap sourceBitmap = SharedState.croppedBitmap;
        if (sourceBitmap != null) {
            // fit the bitmap into 90% of the view
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            // Taking a tenth off each side leaves a 90% box, so a 1000x800 view gives a 900x720
            // fit area.
            w -= w / 10;
            h -= h / 10;
            float pw = w;
            float ph = h;
            float bw = sourceBitmap.getWidth();
            float bh = sourceBitmap.getHeight();
            float rw = bw / bh;
            float rh = bh / bw;
            // A bitmap wider than the area is fitted to the width first, then fitted to the height
            // if it is still too tall, keeping the aspect ratio. Example: 1800x900 in 900x720
            // gives rw 2 and rh 0.5, so bw 900 and bh 450, which already fits.
            if (bw > pw) {
                bw = pw;
                bh = bw * rh;
                if (bh > ph) {
                    bh = ph;
                    bw = bh * rw;
                }
            } else if (bh > ph) {
                bh = ph;
                bw = bh * rw;
                if (bw > pw) {
                    bw = pw;
                    bh = bw * rh;
                }
            } else if (rw <= 0.75F && rh > 1.5F) {
                bw = ph * rw;
                bh = ph;
            } else {
                bh = pw * rh;
                bw = pw;
            }
            // The casts truncate the float sizes, and filter false scales without bilinear
            // smoothing.
            Bitmap resizableBitmap = Bitmap.createScaledBitmap(sourceBitmap, (int) bw, (int) bh, false);
            String packageName = activity.getPackageName();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_crop_image, null);
            ImageView editImage = (ImageView) view.findViewById(R.id.imgMainImages);
            editImage.setImageDrawable(new BitmapDrawable(activity.getResources(), resizableBitmap));
            // From here activity.drawable and activity.bitmap refer to the scaled copy shown in
            // the dialog, not to SharedState.croppedBitmap.
            activity.drawable = (BitmapDrawable) editImage.getDrawable();
            activity.bitmap = activity.drawable.getBitmap();
            ImageView btnFlipV = (ImageView) view.findViewById(R.id.imgFlipV);
            btnFlipV.setOnClickListener(new FlipVerticalListener(activity, editImage));
            ImageView btnFlipH = (ImageView) view.findViewById(R.id.imgFlipH);
            btnFlipH.setOnClickListener(new FlipHorizontalListener(activity, editImage));
            ImageView btnRotate = (ImageView) view.findViewById(R.id.imgRotate);
            btnRotate.setOnClickListener(new RotateListener(activity, editImage));
            builder.setView(view);
            // OK is the only way out of this dialog, because cancelling and outside touches are
            // turned off below.
            builder.setPositiveButton("OK", new ApplyImageListener(activity, editImage, v));
            activity.dialog = builder.create();
            activity.dialog.setCanceledOnTouchOutside(false);
            activity.dialog.setCancelable(false);
            // The method is static, so the inner listener has to be created through the activity
            // instance.
            activity.dialog.setOnDismissListener(activity.new DialogDismissListener());
            activity.dialog.show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Image is too large !!! try again", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    /**
     * Publishes the selected eraser layer's bitmap in SharedState.currentBitmap and returns a path
     * under Pictures/erase. No image data is written here.
     */
    public static File createOutputFile(final Activity_Cut activity) {
        EraserState layer = activity.zoomView.getSelectedLayer();
        // Only the reference is assigned, so SharedState.currentBitmap is the same object as the
        // layer's bitmap.
        SharedState.currentBitmap = layer.bitmap;
        // The stamp goes down to milliseconds, so two saves made at least a millisecond apart get
        // different names.
        final String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
        final String imageFileName = "erases_" + timeStamp;
        final String fpath = imageFileName + ".png";
        File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdir makes a single level, so Pictures is created before the erase folder inside it.
        if (!picturesDir.exists()) {
            picturesDir.mkdir();
        }
        File mediaStorageDir = new File(picturesDir.toString() + "/erase");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        return new File(mediaStorageDir.toString() + File.separator + fpath);
    }

    /**
     * The dialog cannot be cancelled, so the user must pick OK, which finishes the activity, or
     * CANCEL, which only closes the dialog.
     */
    public void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure want to back?");
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new FinishClickListener());
        builder.setNegativeButton("CANCEL", new NoOpClickListener());
        builder.create().show();
    }

    /**
     * The title is the throwable's class name and the message is its getMessage text. finish
     * decides whether OK also closes the activity, and SaveFileTask passes false.
     */
    public void showError(final Throwable error, final boolean finish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(error.getMessage());
        builder.setTitle(error.getClass().getName());
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish) {
                    finish();
                }
            }
        });
        builder.create().show();
    }

    @SuppressLint("InflateParams")
    public void showManualHelp(final boolean showDontAsk) {
        final Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.manual_help);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_manual_help, null);
        VideoView videoView = (VideoView) view.findViewById(R.id.srcVideo);
        videoView.setVideoURI(uri);
        // Puts the video's surface above the dialog window so it is not drawn behind it.
        videoView.setZOrderOnTop(true);
        videoView.setOnPreparedListener(new VideoPreparedListener());
        CheckBox dontAsk = (CheckBox) view.findViewById(R.id.checkBox);
        if (showDontAsk) {
            dontAsk.setOnCheckedChangeListener(new HelpCheckedListener());
        } else {
            dontAsk.setVisibility(View.INVISIBLE);
        }
        builder.setView(view);
        builder.setPositiveButton("OK", new DialogOkListener());
        // Kept in the dialog field until DialogDismissListener clears it.
        dialog = builder.create();
        dialog.setOnDismissListener(new DialogDismissListener());
        dialog.show();
    }

    /**
     * With cut true it starts CropBitmapTask, whose onPostExecute moves the screen to the eraser
     * stage. With false it returns to the cut stage: it shows the option and both zoom buttons
     * whatever isClicked says, hides zoomView, and rebuilds the menu, because onCreateOptionsMenu
     * picks the menu from zoomView's visibility.
     */
    public void updateEditorState(final boolean cut) {
        final View optionButton = findViewById(R.id.btnOPtion);
        final View zoomOutButton = findViewById(R.id.btnZoomMinus);
        final View zoomInButton = findViewById(R.id.btnZoomPlus);
        if (cut) {
            new CropBitmapTask(this).execute(new Void[0]);
        } else {
            optionButton.setVisibility(View.VISIBLE);
            zoomOutButton.setVisibility(View.VISIBLE);
            zoomInButton.setVisibility(View.VISIBLE);
            zoomView.setVisibility(View.INVISIBLE);
            invalidateOptionsMenu();
        }
    }

    /**
     * Every bottom fragment goes into cutBottomBar under one tag. Only cut true adds a back stack
     * entry, so a count of 1 marks the eraser stage. commitAllowingStateLoss avoids the
     * IllegalStateException a plain commit throws after state is saved. Any failure is printed and
     * swallowed.
     */
    public void replaceBottomFragment(final Fragment fragment, final boolean cut) {
        try {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.cutBottomBar, fragment, "MENU_INFERIOR");
            if (cut) {
                ft.addToBackStack(null);
            }
            ft.commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cut);

        int color = getResources().getColor(R.color.app_color_pink);
        Window window = getWindow();
        if (window != null) {
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.app_color_pink_off)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Cut Image</font>"));
        // The first fragment stays off the back stack, so the cut stage has a back stack count of
        // 0.
        replaceBottomFragment(new CutOptionFragment(), false);
        cutView = (CutView) findViewById(R.id.cutEditView);
        cutView.setZoomControl(this);
        zoomView = (CutZoomView) findViewById(R.id.cutZoomView);

        if (SharedState.selectedImageUri != null) {
            final ImageLoadTask task = new ImageLoadTask(this, SharedState.selectedImageUri);
            // Posting defers the load to the UI thread's queue, so it runs after onCreate returns.
            cutView.post(task);
        }
        final Intent intent = getIntent();
        final String action = intent.getAction();
        final String type = intent.getType();
        // Only a send or view intent that has a MIME type and no data URI is read, and its image
        // comes from EXTRA_STREAM. When both sources are present, both loads are posted.
        if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_VIEW.equals(action)) && type != null
                && intent.getData() == null) {
            final android.net.Uri uri = (android.net.Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            final ImageLoadTask task = new ImageLoadTask(this, uri);
            cutView.post(task);
        }

        zoomViewMinus = (ImageView) findViewById(R.id.btnZoomMinus);
        zoomViewPlus = (ImageView) findViewById(R.id.btnZoomPlus);
        // The zoom buttons start hidden, and only btnOPtion reveals them.
        zoomViewMinus.setVisibility(View.INVISIBLE);
        zoomViewPlus.setVisibility(View.INVISIBLE);

        zoomViewMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MotionFilter zoom = cutView.zoomState;
                zoom.previousScale = zoom.scale;
                // One tap lowers the scale by 0.2. Once predict leaves it at or below
                // damping, zoom and pan reset to scale 1 with no translation.
                zoom.scale = zoom.previousScale - 0.2F;
                // Example: a scale of 1.4 drops to 1.2 before predict adjusts it.
                zoom.predict();
                // back to the original size once the minimum is reached
                if (zoom.scale <= zoom.damping) {
                    zoom.scale = 1.0F;
                    zoom.previousScale = 1.0F;
                    zoom.position = new PointF(0.0F, 0.0F);
                    zoom.velocity = new PointF(0.0F, 0.0F);
                }
                // With no anchor set yet, zoom happens around the origin.
                if (zoom.anchor == null) {
                    zoom.anchor = zoom.origin;
                }
                cutView.notifyZoomChanged();
                cutView.invalidate();
            }
        });
        zoomViewPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final MotionFilter zoom = cutView.zoomState;
                zoom.previousScale = zoom.scale;
                // Each tap adds 0.2 to the scale, and this listener sets no upper limit.
                zoom.scale = zoom.previousScale + 0.2F;
                if (zoom.anchor == null) {
                    zoom.anchor = zoom.origin;
                }
                cutView.notifyZoomChanged();
                cutView.invalidate();
            }
        });


        findViewById(R.id.btnOPtion).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Alternate taps show and hide both zoom buttons.
                if (isClicked == false) {
                    isClicked = true;
                    zoomViewMinus.setVisibility(View.VISIBLE);
                    zoomViewPlus.setVisibility(View.VISIBLE);
                } else {
                    isClicked = false;
                    zoomViewMinus.setVisibility(View.INVISIBLE);
                    zoomViewPlus.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the cut view's timers stops them from firing after the activity is destroyed,
        // and nulling them records that they are gone.
        if (cutView != null) {
            if (cutView.blinkTimer != null) {
                cutView.blinkTimer.cancel();
                cutView.blinkTimer = null;
            }
            if (cutView.rotateTimer != null) {
                cutView.rotateTimer.cancel();
                cutView.rotateTimer = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.save) {
            // The progress dialog goes to SaveFileTask, which dismisses it in onPostExecute.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Saving file...");
            dialog.show();
            new SaveFileTask(this, dialog).execute(new Void[0]);
            return true;
        } else if (id == R.id.advance) {
            // Draw modes other than MANUAL always proceed. In MANUAL a manual shape must exist. If
            // it is large enough, the controller must be dirty and rectShape large enough as well;
            // otherwise dirty alone is enough.
            boolean proceed = true;
            final CutController controller = cutView.cutController;
            if (controller.drawMode == CutController.DrawMode.MANUAL) {
                final CropShape shape = controller.manualShape;
                proceed = shape != null && (shape.isLargeEnough()
                        ? controller.dirty && controller.rectShape.isLargeEnough()
                        : controller.dirty);
            }
            if (proceed) {
                updateEditorState(true);
            } else {
                // When the check fails, the help button goes to CutDialogDismissListener and OK to
                // EmptyDialogListener. This branch and the tutorial branch do not return here, so
                // they also reach the super call at the end.
                DialogInterface.OnClickListener listener = new EmptyDialogListener();
                DialogInterface.OnClickListener dismissListener = new CutDialogDismissListener(this);
                CharSequence error = getString(R.string.cuts_message);
                CharSequence title = getString(R.string.cut_error);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(error);
                builder.setTitle(title);
                builder.setCancelable(false);
                CharSequence help = getText(R.string.help1);
                builder.setPositiveButton(help, dismissListener);
                builder.setNegativeButton("OK", listener);
                builder.create().show();
            }
        } else if (android.R.id.home == id) {
            // A count of 1 is the entry that replaceBottomFragment added for the eraser stage.
            // Popping it and resetting the views returns to the cut stage. At any other count, the
            // user is asked before the activity closes.
            final int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 1) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack();
                updateEditorState(false);
                return true;
            }
            confirmExit();
            return true;
        } else if (id == R.id.tutorial) {
            showManualHelp(false);
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // Only the write-storage request code is handled. When its first result is granted, it
        // starts the same save flow as the save menu item.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    final ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage("Saving file...");
                    dialog.show();
                    new SaveFileTask(this, dialog).execute(new Void[0]);
                }
            }
            break;
        }
    }

    @Override
    public EraserState getState() {
        // Found by id, which is the same view onCreate stored in zoomView.
        final CutZoomView v = (CutZoomView) findViewById(R.id.cutZoomView);
        return v.getSelectedLayer();
    }

    @Override
    public void refresh() {
        final CutZoomView v = (CutZoomView) findViewById(R.id.cutZoomView);
        v.invalidate();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater inflater = null;
        // The eraser screen gets the save menu, the cut screen the help menu.
        if (findViewById(R.id.cutZoomView).getVisibility() == View.VISIBLE) {
            inflater = this.getMenuInflater();
            inflater.inflate(R.menu.save_1, menu);
        } else {
            inflater = this.getMenuInflater();
            inflater.inflate(R.menu.help_1, menu);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        final int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count != 0) {
            updateEditorState(false);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                confirmExit();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public final class HelpCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean checked) {
            // The stored value is the opposite of the checkbox, so ticking it writes false under
            // manual_help9. commit writes the preference synchronously.
            final boolean manual = !buttonView.isChecked();
            final Activity_Cut activity = Activity_Cut.this;
            if (activity != null) {
                final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                final SharedPreferences.Editor editor = pref.edit();
                editor.putBoolean("manual_help9", manual);
                editor.commit();
            }
        }
    }

    public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(final MediaPlayer mediaPlayer) {
            // Playback starts as soon as the media is ready.
            mediaPlayer.start();
        }
    }

    public final class DialogOkListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    public final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
        }
    }

    public final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // Closes the activity when the exit dialog is confirmed.
            finish();
        }
    }

    public final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(final DialogInterface dialog) {
            // Clearing the field drops the reference to the closed dialog so nothing reuses it.
            Activity_Cut.this.dialog = null;
        }
    }

    /**
     * The cut-shape bar of fragment_cut: each item starts a new shape of its kind.
     */
    public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(final MenuItem item) {
            final int id = item.getItemId();
            if (id == R.id.shape_rect) {
                cutView.setDrawMode(CutController.DrawMode.RETANGULAR);
            } else if (id == R.id.shape_circle) {
                cutView.setDrawMode(CutController.DrawMode.CIRCLE);
            } else if (id == R.id.shape_manual) {
                cutView.setDrawMode(CutController.DrawMode.MANUAL);
            }
            // Returning true shows the tapped item as selected.
            return true;
        }
    }

    /**
     * A static class holding only weak references, so a running save does not keep the activity or
     * its progress dialog alive.
     */
    public static final class SaveFileTask extends AsyncTask<Void, Void, File> {

        public final WeakReference<Activity_Cut> activityRef;

        public final WeakReference<ProgressDialog> dialogRef;

        public Throwable error;

        public SaveFileTask(final Activity_Cut activity, final ProgressDialog d) {
            activityRef = new WeakReference(activity);
            dialogRef = new WeakReference(d);
        }

        @Override
        public File doInBackground(final Void... params) {
            File f = null;
            try {
                final Activity_Cut activity = activityRef.get();
                if (activity != null && !activity.isFinishing()) {
                    f = createOutputFile(activity);
                }
            } catch (Throwable t) {
                error = t;
                t.printStackTrace();
            }
            // Null when the activity had gone or was finishing, or when createOutputFile threw.
            return f;
        }

        @Override
        public void onPostExecute(final File file) {
            Activity_Cut activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                final ProgressDialog dialog = dialogRef.get();
                if (dialog != null && dialog.isShowing()) {
                    try {
                        // Dismissing throws IllegalArgumentException once the dialog's window is
                        // no longer attached, so that case is only printed.
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                if (error != null) {
                    activity.showError(error, false);
                } else {
                    // With no error, a null file only comes from an activity that was missing or
                    // finishing in doInBackground, so nothing more is done.
                    if (file == null) {
                        return;
                    }
                    // When started for a result, the file URI goes back to the caller. Otherwise
                    // it opens Activity_Fether with that URI. In both cases the activity then
                    // finishes.
                    if (activity.getCallingActivity() != null) {
                        final Intent intent = new Intent();
                        intent.setData(Uri.fromFile(file));
                        activity.setResult(RESULT_OK, intent);
                    } else {
                        final Intent intent = new Intent(activity, Activity_Fether.class);
                        intent.setData(Uri.fromFile(file));
                        activity.startActivity(intent);
                    }
                    activity.finish();
                }
                super.onPostExecute(file);
            }
        }
    }

    /**
     * Cuts the current shape's region out of cutView's image in the background, then moves the
     * screen to the eraser stage. Like SaveFileTask, it holds the activity only weakly.
     */
    public static final class CropBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        public final WeakReference<Activity_Cut> activityRef;

        public CropBitmapTask(final Activity_Cut activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void onPreExecute() {
            final Activity_Cut activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // The loading bar stays visible until onPostExecute hides it.
                activity.findViewById(R.id.cutLoadingBar).setVisibility(View.VISIBLE);
                super.onPreExecute();
            }
        }

        @Override
        public Bitmap doInBackground(final Void... params) {
            Bitmap result = null;
            final Activity_Cut activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                final CutView v = activity.cutView;
                if (v.image == null) {
                    result = null;
                } else {
                    final CropShape shape = v.cutController.rectShape;
                    final android.graphics.Rect bounds = shape.getBounds();
                    final int vw = v.getMeasuredWidth();
                    final int vh = v.getMeasuredHeight();
                    // The offset is where the image sits inside the view. Subtracting it turns the
                    // shape's view coordinates into image coordinates.
                    final android.graphics.Point offset = v.computeOffset(vw, vh);
                    final Bitmap bitmap = v.image;
                    final int ww = bounds.width();
                    final int hh = bounds.height();
                    // The midpoint of the shape's edges is the pivot for rotating the corners.
                    int testx = shape.left + shape.right;
                    int testy = shape.top + shape.bottom;
                    testx /= 2;
                    testy /= 2;
                    // corners of the crop rectangle rotated back around its center
                    android.graphics.Point op = new android.graphics.Point(shape.left, shape.top);
                    // Each corner is turned by the negated shape.state, taken as degrees and
                    // converted to radians, around that midpoint.
                    op = GeometryUtils.rotatePoint(new android.graphics.Point(testx, testy), op, Math.toRadians(-shape.state));
                    android.graphics.Point tp = new android.graphics.Point(shape.right, shape.top);
                    tp = GeometryUtils.rotatePoint(new android.graphics.Point(testx, testy), tp, Math.toRadians(-shape.state));
                    android.graphics.Point btpp = new android.graphics.Point(shape.right, shape.bottom);
                    btpp = GeometryUtils.rotatePoint(new android.graphics.Point(testx, testy), btpp, Math.toRadians(-shape.state));
                    android.graphics.Point botp = new android.graphics.Point(shape.left, shape.bottom);
                    botp = GeometryUtils.rotatePoint(new android.graphics.Point(testx, testy), botp, Math.toRadians(-shape.state));
                    // testx now holds the angle normalized to 0 through 359, so -30 becomes 330.
                    testx = shape.state % 360;
                    if (testx < 0) {
                        testx += 360;
                    }
                    // size of the rotated crop rectangle
                    int rectWidth;
                    int rectHeight;
                    // Each quadrant measures the size from a different pair of rotated corners.
                    // Exact 90 and 270 swap the unrotated sides. Angles 0, 180 and 359 fail every
                    // range test and use the unrotated sides.
                    if (testx > 0 && testx < 90) {
                        rectWidth = botp.x - tp.x;
                        rectHeight = op.y - btpp.y;
                    } else if (testx == 90 || testx == 270) {
                        rectWidth = shape.top - shape.bottom;
                        rectHeight = shape.left - shape.right;
                    } else if (testx > 90 && testx < 180) {
                        rectWidth = btpp.x - op.x;
                        rectHeight = botp.y - tp.y;
                    } else if (testx > 180 && testx < 270) {
                        rectWidth = tp.x - botp.x;
                        rectHeight = btpp.y - op.y;
                    } else if (testx > 270 && testx < 359) {
                        rectWidth = op.x - btpp.x;
                        rectHeight = tp.y - botp.y;
                    } else {
                        rectWidth = shape.left - shape.right;
                        rectHeight = shape.top - shape.bottom;
                    }
                    // Every branch above subtracts the far edge from the near one (left - right),
                    // which gives the size negated: turn it back.
                    rectWidth = -rectWidth;
                    rectHeight = -rectHeight;
                    // leftx and topy are the shape bounds' top-left in image coordinates.
                    final int leftx = bounds.left - offset.x;
                    final int topy = bounds.top - offset.y;
                    final int centerSrcX = leftx + bounds.width() / 2;
                    final int centerSrcY = topy + bounds.height() / 2;
                    // mtx and mty are the top-left of a box with the rotated size, centred on the
                    // shape's centre. Example: leftx 200, topy 150 and bounds 400x200 give a
                    // centre of 400,250, and a 400x200 rotated size gives mtx 200 and mty 150.
                    final int mtx = centerSrcX - rectWidth / 2;
                    final int mty = centerSrcY - rectHeight / 2;

                    final int centerRotCropX = bounds.width() / 2;
                    final int centerRotCropY = bounds.height() / 2;
                    final int sourceWidth = bitmap.getWidth();
                    final int sourceHeight = bitmap.getHeight();

                    // The working bitmap is as large as the source, and the translated image drawn
                    // into it puts image point mtx,mty at its origin.
                    final Bitmap workBitmap = Bitmap.createBitmap(sourceWidth,sourceHeight, Bitmap.Config.ARGB_8888);
                    final Canvas workCanvas = new Canvas(workBitmap);
                    final Matrix m = new Matrix();
                    m.postTranslate(-mtx, -mty);

                    workCanvas.drawBitmap(bitmap, m, null);
                    final Path p = new Path(shape.path);
                    final Matrix pm = new Matrix();
                    // The pre calls apply in reverse, so points move by -leftx,-topy first and
                    // then by -offset. Because leftx already has offset.x removed, the net shift
                    // is -bounds.left,-bounds.top: the shape's bounds start at the origin.
                    pm.preTranslate(-offset.x, -offset.y);
                    pm.preTranslate(-leftx, -topy);
                    p.transform(pm);
                    // The same shift is followed by a rotation of testx degrees around half the
                    // bounds size. rpr, the bounds of this rotated path, is used below to pull the
                    // mask back to the origin.
                    final Path rotPath = new Path(shape.path);
                    final Matrix rpm = new Matrix();
                    rpm.preRotate(testx, centerRotCropX, centerRotCropY);
                    rpm.preTranslate(-offset.x, -offset.y);
                    rpm.preTranslate(-leftx, -topy);
                    rotPath.transform(rpm);
                    final RectF pr = new RectF();
                    final RectF rpr = new RectF();
                    p.computeBounds(pr, true);
                    rotPath.computeBounds(rpr, true);
                    // get mask path
                    final Path eraserPath = new Path(shape.path);
                    // Inverse winding fills everything outside the shape, so drawing it with CLEAR
                    // makes every pixel outside the shape transparent.
                    eraserPath.setFillType(Path.FillType.INVERSE_WINDING);


                    final Paint inPaint = new Paint();
                    inPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    final Matrix inM = new Matrix();
                    inM.preRotate(testx, centerRotCropX, centerRotCropY);
                    inM.preTranslate(-offset.x, -offset.y);
                    inM.preTranslate(-leftx, -topy);
                    // Moving the rotated mask by the negated top-left of rpr lines its bounds up
                    // with the working bitmap's origin.
                    inM.postTranslate(-rpr.left, -rpr.top);
                    eraserPath.transform(inM);
                    workCanvas.drawPath(eraserPath, inPaint);

                    // The result has the rotated rectangle's size; drawing workBitmap at 0,0 keeps
                    // only its top-left part.
                    result = Bitmap.createBitmap(rectWidth, rectHeight, Bitmap.Config.ARGB_8888);
                    final Canvas resultCanvas = new Canvas(result);
                    // Drawing with no paint copies the working pixels as they are.
                    resultCanvas.drawBitmap(workBitmap, 0, 0, null);
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(final Bitmap result) {
            final Activity_Cut activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                // A null result shows an error dialog, but the stage switch below runs either way.
                if (result == null) {
                    final CharSequence error = activity.getString(R.string.image_not_save);
                    final CharSequence msg = activity.getString(R.string.try_again);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(msg);
                    builder.setTitle(error);
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK", new NoopDialogListener());
                    builder.create().show();
                } else {
                    final CutZoomView v = activity.zoomView;
                    if (v != null) {
                        v.setImageBitmap(result);
                    }
                }
                activity.findViewById(R.id.cutLoadingBar).setVisibility(View.INVISIBLE);
                final View optionButton = activity.findViewById(R.id.btnOPtion);
                final View zoomOutButton = activity.findViewById(R.id.btnZoomMinus);
                final View zoomInButton = activity.findViewById(R.id.btnZoomPlus);
                optionButton.setVisibility(View.INVISIBLE);
                zoomOutButton.setVisibility(View.INVISIBLE);
                zoomInButton.setVisibility(View.INVISIBLE);
                activity.zoomView.setVisibility(View.VISIBLE);
                activity.zoomView.invalidate();
                // The eraser fragment goes onto the back stack, making the count 1. The home
                // button and onKeyUp read that count to return to the cut stage.
                activity.replaceBottomFragment(new EraserFragment(), true);
                // zoomView is now visible, so the rebuilt menu is the save menu.
                activity.invalidateOptionsMenu();
                super.onPostExecute(result);
            }
        }

    }




}
