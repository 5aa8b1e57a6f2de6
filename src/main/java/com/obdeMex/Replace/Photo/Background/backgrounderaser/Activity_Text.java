/*
 * Builds a full-screen text editor in which the user types into a preview label, styles it with
 * font, size, colour, shadow and alignment, and can lay pictures over it as stickers. onCreate
 * sizes every view from the screen size it stores in the static fields. It then wires seek bars,
 * buttons, a text box and a horizontal font strip to handlers that change previewText and the
 * shared shadow fields, and stacks the text frame above a backdrop image. Pictures come back
 * through onActivityResult, which decodes and scales them, frames them with addBorder and hands
 * them to addSticker; one branch instead blurs the picture into backgroundImage. The done and save
 * paths render frameLayoutText with captureLayout and pass the bitmap to SaveImageTask, which
 * stores it in SharedState and then finishes this screen or shares a file.
 */
package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;

import colorpicker.ColorPickerDialog;
import common.ShadowColorListener;
import common.SharedState;
import common.TextColorListener;
import sticker.StickerManager;
import sticker.StickerView;

public class Activity_Text extends AppCompatActivity
{
    /**
     * The sticker now in edit mode; it is static, so it is shared across instances. addSticker,
     * the save button and ClearEditClickListener turn its edit mode off before another sticker
     * takes over or the frame is captured.
     */
    public static StickerView currentEditView;
    /**
     * Screen size in pixels, written in onCreate from the default display. The layout code and the
     * scaling in onActivityResult both read it, so onCreate must run first.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Path of the file SaveImageTask attaches to its share intent; the share branch runs only when
     * this is non-empty.
     */
    public final String sharePath = "";
    public ImageView backgroundImage;
    public LinearLayout backgroundLayout;
    public ImageView behindTextImage;
    public Button cameraButton;
    public LinearLayout containerLayout;
    public Button doneButton;
    public FrameLayout frameLayoutText;
    public Button galleryButton;
    public Button gravityButton;
    /**
     * Created and shown by each SaveImageTask constructor and dismissed in that task's
     * onPostExecute.
     */
    public ProgressDialog progressDialog;
    public Button paintButton;
    public Button placeholderButton;
    public TextView previewText;
    public RelativeLayout root_layout;
    public Button saveButton;
    public TextView sizeLabel;
    public Button shadowColorButton;
    /**
     * Current shadow settings. Each shadow seek listener changes one of them and passes all four
     * to setShadowLayer, so the other three keep their last values.
     */
    public int shadowColor;
    public int shadowDx;
    public int shadowDy;
    public int shadowRadius;
    public TextView shadowXLabel;
    public TextView shadowYLabel;
    public TextView shadowLabel;
    /**
     * Every sticker added by addSticker. It is created near the end of onCreate, so addSticker
     * throws NullPointerException if it runs before then.
     */
    public ArrayList<View> stickerViews;
    /**
     * Starting colour handed to both colour picker dialogs.
     */
    public int textColor;
    public LinearLayout textInputLayout;

    /**
     * Supplies the thumbnails of the font strip built in onCreate. Position n shows the image for
     * font n, the same index the strip's click handler uses to load fonts_face/font_suit_n.
     */
    public final BaseAdapter fontAdapter;

    public Activity_Text() {
        this.textColor = -5491902;
        this.fontAdapter = new BaseAdapter() {
            @Override
            @SuppressLint({"ViewHolder", "InflateParams"})
            public View getView(final int position, View convertView, final ViewGroup parent) {
                // Inflates a fresh row on every call instead of reusing convertView, which is why
                // the ViewHolder lint warning is suppressed.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_3, null);
                final ImageView imageView = (ImageView)convertView.findViewById(R.id.btnGallery);

                // Shows the asset image font_image/font_<position>.png. A missing or unreadable
                // asset leaves the bitmap null, so the row shows only its white background.
                String assetPath = "font_image/font_" + position + ".png";
                Context c = Activity_Text.this;
                Bitmap decodeStream = null;
                try (InputStream in = c.getAssets().open(assetPath)) {
                    decodeStream = BitmapFactory.decodeStream(in);
                }catch (IOException ex){}
                imageView.setImageBitmap(decodeStream);
                imageView.setBackgroundColor(Color.parseColor("#ffffff"));
                imageView.setId(position);
                return convertView;
            }


            @Override
            public int getCount() {
                // A fixed count, so positions run from 0 to 14, matching the asset indices used
                // for thumbnails and font files.
                return 15;
            }


            @Override
            public Object getItem(int n) {
                // There are no item objects or stable ids; the click handler works from the
                // position alone.
                return null;
            }

            @Override
            public long getItemId(int n) {
                return 0L;
            }
        };
        // These defaults match the offsets and colour of the first setShadowLayer call in onCreate
        // (5, 5, black). The radius starts at 3 like the radius seek bar, while the label itself
        // starts with radius 0 until a shadow control is moved.
        this.shadowColor = Color.BLACK;
        this.shadowDx = 5;
        this.shadowDy = 5;
        this.shadowRadius = 3;
    }

    /**
     * Wraps the bitmap in a StickerView added to frameLayoutText, records it in stickerViews and
     * makes it the only sticker in edit mode. Views added later draw above earlier ones, so the
     * newest sticker lies over previewText and over older stickers.
     */
    public final void addSticker(final Bitmap imageBitmap) {
        final StickerView e = new StickerView(this);
        e.setImageBitmap(imageBitmap);
        // The anonymous listener overrides nothing.
        e.setOperationListener(new StickerView.StickerListener() {});
        // -1 is MATCH_PARENT for both sides, so the sticker view covers the whole text frame.
        this.frameLayoutText.addView(e, new RelativeLayout.LayoutParams(-1, -1));
        this.stickerViews.add(e);
        // Turning the previous sticker's edit mode off first keeps at most one sticker in edit
        // mode.
        if (Activity_Text.currentEditView != null) {
            Activity_Text.currentEditView.setInEdit(false);
        }
        Activity_Text.currentEditView = e;
        e.setInEdit(true);
    }

    /**
     * Scales the bitmap so that its shorter side is 500 pixels and puts it on a white canvas with a 20 pixel margin.
     */
    public static Bitmap addBorder(final Bitmap bitmap) {
        // Example: 1000x2000 becomes 500x1000 here; width is the shorter side, so the next scale
        // keeps it, and the result is 540x1040. 2000x1000 becomes 500x250 here and is rescaled to
        // 1000x500 below, giving 1040x540. Integer division truncates the computed side.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 500, bitmap.getHeight() * 500 / bitmap.getWidth(), false);
        if (scaledBitmap.getWidth() < scaledBitmap.getHeight()) {
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, 500, scaledBitmap.getHeight() * 500 / scaledBitmap.getWidth(), false);
        }
        else if (scaledBitmap.getWidth() > scaledBitmap.getHeight()) {
            scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth() * 500 / scaledBitmap.getHeight(), 500, false);
        }
        // The 40 extra pixels are the 20-pixel margin on each side; the new bitmap uses the scaled
        // bitmap's config.
        final Bitmap bitmap3 = Bitmap.createBitmap(scaledBitmap.getWidth() + 40, scaledBitmap.getHeight() + 40, scaledBitmap.getConfig());
        final Canvas canvas = new Canvas(bitmap3);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(scaledBitmap, 20.0f, 20.0f, null);
        return bitmap3;
    }

    /**
     * Renders the frame and everything inside it, previewText and stickers included, into a new
     * ARGB_8888 bitmap of the frame's current size. The frame must already be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException for a zero width or height.
     */
    public static Bitmap captureLayout(final FrameLayout frameLayout) {
        final Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Drawable background = frameLayout.getBackground();
        // Paints the backdrop before the children; without a background drawable the capture
        // starts from white rather than transparent.
        if (background != null) {
            background.draw(canvas);
        }
        else {
            canvas.drawColor(Color.WHITE);
        }
        frameLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Reads the MediaStore "_data" column for the file path. A null cursor falls back to the URI's
     * own path, and getColumnIndexOrThrow throws when the column is absent. The cursor is closed
     * before returning or throwing.
     */
    public final String getPath(final Uri uri) {
        final Cursor query = this.getContentResolver().query(uri, new String[] { "_data" }, null, null, null);
        if (query == null) {
            return uri.getPath();
        }
        try {
            query.moveToFirst();
            return query.getString(query.getColumnIndexOrThrow("_data"));
        } finally {
            query.close();
        }
    }

    /**
     * Dispatches on requestCode: 4 is a gallery pick that becomes a sticker, 2 is the camera shot
     * written to image.jpg, 3 is a picked picture that is blurred into backgroundImage, and 1 also
     * decodes a picked picture. Results 2000 and 4000 for request 2000 close this screen; 4000 is
     * also passed back as this activity's own result.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == 2000 && requestCode == 2000) {
            this.finish();
        }
        if (resultCode == 4000 && requestCode == 2000) {
            this.setResult(4000);
            this.finish();
        }
        // Cancelled or failed results stop here, so the branches below only see successful
        // results.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            final String path = this.getPath(data.getData());
            if (path != null) {
                final Bitmap picked = BitmapFactory.decodeFile(path);
                final float aspectRatio = picked.getWidth() / (float)picked.getHeight();
                if (picked.getWidth() > Activity_Text.screenWidth) {
                    Bitmap.createScaledBitmap(picked, Activity_Text.screenWidth,  (int) (Activity_Text.screenWidth / aspectRatio), false);
                }
            }
        }
        else if (requestCode == 2) {
            // The camera branch reads the file that CameraCaptureClickListener asked the camera
            // app to write; data is not used here.
            final File file = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
            final String absolutePath = file.getAbsolutePath();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass decodes only the bounds into outWidth and outHeight, without pixels,
            // so the sample size can be chosen before memory is spent on the full image.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            final int outHeight = options.outHeight;
            final int outWidth = options.outWidth;
            // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            int inSampleSize = 1;
            // The sample size aims at about 700 rows, then about 1000 columns. For 3000x4000 it is
            // round(4000/700) = 6, and 3000/6 = 500 is not above 1000, so it stays 6. For
            // 4000x1400 it is round(1400/700) = 2, then 4000/2 = 2000 is above 1000, so it becomes
            // round(4000/1000) = 4.
            if (outHeight > 700) {
                inSampleSize = Math.round(outHeight / 700.0f);
            }
            if (outWidth / inSampleSize > 1000) {
                inSampleSize = Math.round(outWidth / 1000.0f);
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            // The decoded photo is framed on white by addBorder and added as a new sticker in edit
            // mode.
            this.addSticker(addBorder(BitmapFactory.decodeFile(absolutePath, options)));
        }
        else if (requestCode == 3) {
            final String path = this.getPath(data.getData());
            if (path != null) {
                final Bitmap picked = BitmapFactory.decodeFile(path);
                final ImageView imageView = this.backgroundImage;
                // Forces 900x900 whatever the source's aspect ratio; the following scale by 1.0
                // keeps that size.
                final Bitmap scaledBitmap = Bitmap.createScaledBitmap(picked, 900, 900, false);
                final Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(scaledBitmap, Math.round(scaledBitmap.getWidth() * 1.0f), Math.round(scaledBitmap.getHeight() * 1.0f), false);
                // copy with true yields a mutable bitmap, which the setPixels call at the end
                // requires.
                final Bitmap copy = scaledBitmap2.copy(scaledBitmap2.getConfig(), true);
                // Stack blur with a radius of 40 pixels, first along the rows, then along the columns.
                final int width = copy.getWidth();
                final int height = copy.getHeight();
                // pixels holds packed ARGB ints row by row. reds, greens and blues hold the
                // channels after the horizontal pass, and the vertical pass reads them back from
                // there.
                final int pixelCount = width * height;
                final int[] pixels = new int[pixelCount];
                copy.getPixels(pixels, 0, width, 0, 0, width, height);
                final int widthMax = width - 1;
                final int heightMax = height - 1;
                final int[] reds = new int[pixelCount];
                final int[] greens = new int[pixelCount];
                final int[] blues = new int[pixelCount];
                // Clamped source offsets for the pixel that enters the window. They depend only on
                // x (or y), so they are filled during the first row (or column) and reused for the
                // rest.
                final int[] edgeOffsets = new int[Math.max(width, height)];
                // Each window weights its pixels 41 - |i| for i from -40 to 40. The weights total
                // 41 + 2 * (40 + 39 + ... + 1) = 1681, so this table turns a weighted sum into an
                // average. A channel sum is at most 255 * 1681 = 428655, which is below the table
                // size of 430336, so a lookup never runs past the end.
                final int[] divideTable = new int[430336];
                for (int i = 0; i < 430336; ++i) {
                    divideTable[i] = i / 1681;
                }
                // Ring buffer of the 81 = 2 * 40 + 1 colour triples currently inside the window.
                final int[][] stack = (int[][])Array.newInstance(int.class, 81, 3);
                int index = 0;
                int rowStart = 0;
                // index walks the output arrays pixel by pixel; rowStart is the offset of the
                // current row's first pixel in pixels.
                for (int y = 0; y < height; ++y) {
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOut = 0;
                    int greenOut = 0;
                    int blueOut = 0;
                    int redIn = 0;
                    int greenIn = 0;
                    int blueIn = 0;
                    // Fills the window for x = 0. Offsets below 0 or past the last column clamp to
                    // the edge pixel, so edge colours repeat. The out sums collect the left half
                    // plus the centre (i <= 0) and the in sums collect the right half.
                    for (int i = -40; i <= 40; ++i) {
                        final int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                        final int[] entry = stack[i + 40];
                        entry[0] = (pixel & 0xFF0000) >> 16;
                        entry[1] = (pixel & 0xFF00) >> 8;
                        entry[2] = pixel & 0xFF;
                        final int weight = 41 - Math.abs(i);
                        redSum += entry[0] * weight;
                        greenSum += entry[1] * weight;
                        blueSum += entry[2] * weight;
                        if (i > 0) {
                            redIn += entry[0];
                            greenIn += entry[1];
                            blueIn += entry[2];
                        }
                        else {
                            redOut += entry[0];
                            greenOut += entry[1];
                            blueOut += entry[2];
                        }
                    }
                    // stackPointer marks the slot holding the window's centre pixel.
                    int stackPointer = 40;
                    // Writes the average, then slides one pixel right. Subtracting the out sums
                    // lowers every left-side weight by one, and the oldest entry leaves. The pixel
                    // 41 to the right enters and joins the in sums, and adding the in sums raises
                    // every right-side weight. The new centre then moves from the in sums to the
                    // out sums. This keeps the triangular weights without summing 81 entries per
                    // pixel.
                    for (int x = 0; x < width; ++x) {
                        reds[index] = divideTable[redSum];
                        greens[index] = divideTable[greenSum];
                        blues[index] = divideTable[blueSum];
                        redSum -= redOut;
                        greenSum -= greenOut;
                        blueSum -= blueOut;
                        // (stackPointer - 40 + 81) % 81 is the oldest slot. With the pointer at 40
                        // it is slot 0, the entry for i = -40, and that slot is reused for the
                        // entering pixel.
                        int[] entry = stack[(stackPointer - 40 + 81) % 81];
                        redOut -= entry[0];
                        greenOut -= entry[1];
                        blueOut -= entry[2];
                        if (y == 0) {
                            // x + 41 clamped to the last column, stored only while y is 0.
                            edgeOffsets[x] = Math.min(x + 40 + 1, widthMax);
                        }
                        final int pixel = pixels[edgeOffsets[x] + rowStart];
                        entry[0] = (pixel & 0xFF0000) >> 16;
                        entry[1] = (pixel & 0xFF00) >> 8;
                        entry[2] = pixel & 0xFF;
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                        redSum += redIn;
                        greenSum += greenIn;
                        blueSum += blueIn;
                        stackPointer = (stackPointer + 1) % 81;
                        entry = stack[stackPointer % 81];
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                        redIn -= entry[0];
                        greenIn -= entry[1];
                        blueIn -= entry[2];
                        ++index;
                    }
                    rowStart += width;
                }
                // The vertical pass runs over the horizontally blurred channels one column at a
                // time, with the same sliding window, and writes its results back into pixels.
                for (int x = 0; x < width; ++x) {
                    // offset starts 40 rows above the column's top; Math.max(0, offset) maps those
                    // rows to row 0, repeating the top edge.
                    int offset = -40 * width;
                    int redSum = 0;
                    int greenSum = 0;
                    int blueSum = 0;
                    int redOut = 0;
                    int greenOut = 0;
                    int blueOut = 0;
                    int redIn = 0;
                    int greenIn = 0;
                    int blueIn = 0;
                    for (int i = -40; i <= 40; ++i) {
                        final int position = Math.max(0, offset) + x;
                        final int[] entry = stack[i + 40];
                        entry[0] = reds[position];
                        entry[1] = greens[position];
                        entry[2] = blues[position];
                        final int weight = 41 - Math.abs(i);
                        redSum += reds[position] * weight;
                        greenSum += greens[position] * weight;
                        blueSum += blues[position] * weight;
                        if (i > 0) {
                            redIn += entry[0];
                            greenIn += entry[1];
                            blueIn += entry[2];
                        }
                        else {
                            redOut += entry[0];
                            greenOut += entry[1];
                            blueOut += entry[2];
                        }
                        if (i < heightMax) {
                            offset += width;
                        }
                    }
                    int stackPointer = 40;
                    int position = x;
                    for (int y = 0; y < height; ++y) {
                        // & ~0xFFFFFF keeps each pixel's own alpha byte and replaces only red,
                        // green and blue.
                        pixels[position] = pixels[position] & ~0xFFFFFF | divideTable[redSum] << 16 | divideTable[greenSum] << 8 | divideTable[blueSum];
                        redSum -= redOut;
                        greenSum -= greenOut;
                        blueSum -= blueOut;
                        int[] entry = stack[(stackPointer - 40 + 81) % 81];
                        redOut -= entry[0];
                        greenOut -= entry[1];
                        blueOut -= entry[2];
                        if (x == 0) {
                            // Row y + 41 clamped to the last row, times width to give that row's
                            // start offset; filled only while x is 0.
                            edgeOffsets[y] = Math.min(y + 41, heightMax) * width;
                        }
                        final int source = edgeOffsets[y] + x;
                        entry[0] = reds[source];
                        entry[1] = greens[source];
                        entry[2] = blues[source];
                        redIn += entry[0];
                        greenIn += entry[1];
                        blueIn += entry[2];
                        redSum += redIn;
                        greenSum += greenIn;
                        blueSum += blueIn;
                        stackPointer = (stackPointer + 1) % 81;
                        entry = stack[stackPointer];
                        redOut += entry[0];
                        greenOut += entry[1];
                        blueOut += entry[2];
                        redIn -= entry[0];
                        greenIn -= entry[1];
                        blueIn -= entry[2];
                        position += width;
                    }
                }
                // Writes the blurred pixels into the mutable copy, which then becomes
                // backgroundImage's bitmap.
                copy.setPixels(pixels, 0, width, 0, 0, width, height);
                imageView.setImageBitmap(copy);
            }
        }
        else if (requestCode == 4) {
            final String path = this.getPath(data.getData());
            if (path != null) {
                final Bitmap picked = BitmapFactory.decodeFile(path);
                // The aspect ratio keeps proportions when narrowing to the screen: 2160x1440 on a
                // 1080-pixel-wide screen gives ratio 1.5 and 1080x720. Pictures no wider than the
                // screen go to addBorder unscaled, and addBorder rescales both kinds anyway.
                final float aspectRatio = picked.getWidth() / (float)picked.getHeight();
                if (picked.getWidth() > Activity_Text.screenWidth) {
                    this.addSticker(addBorder(Bitmap.createScaledBitmap(picked, Activity_Text.screenWidth,  (int) (Activity_Text.screenWidth / aspectRatio), false)));
                }
                else {
                    this.addSticker(addBorder(picked));
                }
            }
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The title feature must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_text);
        this.root_layout = (RelativeLayout) this.findViewById(R.id.root_layout);
        this.root_layout.setBackgroundColor(Color.parseColor("#e9e9e9"));
        this.getIntent().getIntExtra("number_frame", 0);
        this.backgroundImage = new ImageView(this);
        Bitmap decodeStream = null;
        // A missing or unreadable background_1.png leaves the bitmap null instead of failing.
        try (InputStream in = this.getAssets().open("Background/background_1.png")) {
            decodeStream = BitmapFactory.decodeStream(in);
        }catch (IOException ex){}

        this.backgroundImage.setImageBitmap(decodeStream);
        final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
        // Display.getWidth and getHeight give pixels; nearly every position and size below is
        // derived from these two values.
        Activity_Text.screenWidth = defaultDisplay.getWidth();
        Activity_Text.screenHeight = defaultDisplay.getHeight();
        this.containerLayout = new LinearLayout(this);
        // 16 / 16 makes the container square, screenWidth on each side, placed a fifth of the
        // screen height down.
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(Activity_Text.screenWidth, Activity_Text.screenWidth * 16 / 16);
        this.containerLayout.setX(0.0f);
        this.containerLayout.setY((float) (Activity_Text.screenHeight / 5));
        this.containerLayout.setLayoutParams(layoutParams);
        this.containerLayout.setBackgroundColor(0);
        this.backgroundLayout = new LinearLayout(this);
        final ActionBar.LayoutParams layoutParams1 = new ActionBar.LayoutParams(Activity_Text.screenWidth, Activity_Text.screenWidth * 16 / 16);
        this.backgroundLayout.setX(0.0f);
        this.backgroundLayout.setY(0.0f);
        this.backgroundLayout.setLayoutParams(layoutParams1);
        this.backgroundLayout.setBackgroundColor(Color.parseColor("#98cfaf"));
        this.frameLayoutText = this.findViewById(R.id.frameLayoutText);
        this.frameLayoutText.setY(0.0f);
        this.frameLayoutText.setX(0.0f);
        this.frameLayoutText.getLayoutParams().width = Activity_Text.screenWidth;
        // The text frame is screenWidth wide and three quarters as tall, at the top-left corner; a
        // 1080-pixel width gives 1080x810.
        this.frameLayoutText.getLayoutParams().height = Activity_Text.screenWidth * 3 / 4;
        this.frameLayoutText.setBackgroundColor(0);
        this.backgroundImage.setOnClickListener(new ClearEditClickListener());
        (this.behindTextImage = new ImageView(this)).setScaleType(ImageView.ScaleType.FIT_XY);
        final ActionBar.LayoutParams layoutParams2 = new ActionBar.LayoutParams(Activity_Text.screenWidth, Activity_Text.screenWidth);
        // behindTextImage is a screenWidth square, stretched by FIT_XY and shifted up by an eighth
        // of the width so its centre lines up with the frame's. For 1080 the shift is (1080 - 810)
        // / 2 = 135, so it spans -135 to 945 around the frame's 0 to 810.
        this.behindTextImage.setY((float) (-(Activity_Text.screenWidth - Activity_Text.screenWidth * 3 / 4) / 2));
        this.behindTextImage.setX(0.0f);
        this.behindTextImage.setLayoutParams(layoutParams2);
        final ImageView behindTextImage = this.behindTextImage;
        // The backdrop is chosen by the id_background_behind_text extra (default 0) and loaded
        // from Background/background_<id>.jpg; a missing asset leaves it empty.
        final int intExtra2 = this.getIntent().getIntExtra("id_background_behind_text", 0);
        final StringBuilder sb = new StringBuilder();
        sb.append("Background/background_");
        sb.append(intExtra2);
        sb.append(".jpg");
        Bitmap decodeStream1 = null;
        try (InputStream in = this.getAssets().open(sb.toString())) {
            decodeStream1 = BitmapFactory.decodeStream(in);
        }catch (IOException ex){}
        behindTextImage.setImageBitmap(decodeStream1);
        (this.sizeLabel = new TextView(this)).setText("Size");
        // Labels and seek bars form two rows at 67 to 68 and 74 to 75 percent of the screen
        // height. The left column is near 4 percent of the width (the bars at x 0) and the right
        // column near 50 to 54 percent.
        this.sizeLabel.setY((float) ((int)(Activity_Text.screenHeight * 0.74)));
        this.sizeLabel.setX((float) ((int)(Activity_Text.screenWidth * 0.54)));
        this.root_layout.addView(this.sizeLabel);
        (this.shadowLabel = new TextView(this)).setText("Shadow");
        this.shadowLabel.setY((float) ((int)(Activity_Text.screenHeight * 0.74)));
        this.shadowLabel.setX((float) ((int)(Activity_Text.screenWidth * 0.04)));
        this.root_layout.addView(this.shadowLabel);
        (this.shadowYLabel = new TextView(this)).setText("ShadowY");
        this.shadowYLabel.setY((float) ((int)(Activity_Text.screenHeight * 0.67)));
        this.shadowYLabel.setX((float) ((int)(Activity_Text.screenWidth * 0.54)));
        this.root_layout.addView(this.shadowYLabel);
        (this.shadowXLabel = new TextView(this)).setText("ShadowX");
        this.shadowXLabel.setY((float) ((int)(Activity_Text.screenHeight * 0.67)));
        this.shadowXLabel.setX((float) ((int)(Activity_Text.screenWidth * 0.04)));
        this.root_layout.addView(this.shadowXLabel);
        // The text size bar runs from 0 to 200 and starts at 70, like previewText. Progress is set
        // before the listener is attached, so the starting values of all four bars never reach
        // previewText.
        final SeekBar seekBar = new SeekBar(this);
        seekBar.setMax(200);
        seekBar.setProgress(70);
        this.root_layout.addView(seekBar);
        final RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Activity_Text.screenWidth * 48 / 100, Activity_Text.screenHeight / 20));
        seekBar.setY((float) ((int)(Activity_Text.screenHeight * 0.75)));
        seekBar.setX((float) ((int)(Activity_Text.screenWidth * 0.5)));
        seekBar.setLayoutParams(layoutParams3);
        seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener());
        // The shadow radius bar runs from 0 to 20 and starts at 3, like shadowRadius.
        final SeekBar seekBar2 = new SeekBar(this);
        seekBar2.setMax(20);
        seekBar2.setProgress(3);
        this.root_layout.addView(seekBar2);
        final RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Activity_Text.screenWidth * 48 / 100, Activity_Text.screenHeight / 20));
        seekBar2.setY((float) ((int)(Activity_Text.screenHeight * 0.75)));
        seekBar2.setLayoutParams(layoutParams4);
        seekBar2.setOnSeekBarChangeListener(new ShadowRadiusSeekListener());
        // The shadow X and Y bars run from 0 to 30. Their listeners subtract 15, giving offsets
        // from -15 to 15, so the starting 17 would mean 2.
        final SeekBar seekBar3 = new SeekBar(this);
        seekBar3.setMax(30);
        seekBar3.setProgress(17);
        this.root_layout.addView(seekBar3);
        final RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Activity_Text.screenWidth * 48 / 100, Activity_Text.screenHeight / 20));
        seekBar3.setY((float) ((int)(Activity_Text.screenHeight * 0.68)));
        seekBar3.setLayoutParams(layoutParams5);
        seekBar3.setOnSeekBarChangeListener(new ShadowXSeekListener());
        final SeekBar seekBar4 = new SeekBar(this);
        seekBar4.setMax(30);
        seekBar4.setProgress(17);
        this.root_layout.addView(seekBar4);
        final RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(Activity_Text.screenWidth * 48 / 100, Activity_Text.screenHeight / 20));
        seekBar4.setX((float) ((int)(Activity_Text.screenWidth * 0.5)));
        seekBar4.setY((float) ((int)(Activity_Text.screenHeight * 0.68)));
        seekBar4.setLayoutParams(layoutParams6);
        seekBar4.setOnSeekBarChangeListener(new ShadowYSeekListener());
        (this.previewText = new TextView(this)).setPaintFlags(0);
        this.previewText.setText("Abcd");
        this.previewText.setTextSize(70.0f);
        this.previewText.setTextColor(Color.BLACK);
        this.previewText.setGravity(Gravity.CENTER);
        this.previewText.setOnClickListener(new PreviewClickListener());
        this.previewText.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts_face/font_suit_1.ttf"));
        // Radius 0 with offsets 5 and 5 in black; later the seek listeners replace the whole
        // shadow layer.
        this.previewText.setShadowLayer(0.0f, 5.0f, 5.0f, Color.BLACK);
        // The label fills the frame, so its gravity positions the text within the whole frame.
        this.previewText.setLayoutParams(new ActionBar.LayoutParams(Activity_Text.screenWidth, Activity_Text.screenWidth * 3 / 4));
        this.previewText.setGravity(Gravity.CENTER);
        this.frameLayoutText.addView(this.previewText);
        this.galleryButton = new Button(this);
        // These buttons are a twelfth of the screen height tall and height * 400 / 237 wide. Each
        // x centres a button in one quarter of the width: on 1080x1920 the height is 160 and the
        // width 64000 / 237 = 270, exactly a quarter, so the offset inside each quarter is 0.
        final ActionBar.LayoutParams layoutParams7 = new ActionBar.LayoutParams(Activity_Text.screenHeight / 12 * 400 / 237, Activity_Text.screenHeight / 12);
        this.galleryButton.setX((float)((Activity_Text.screenWidth / 4 - Activity_Text.screenHeight / 12 * 400 / 237) / 2));
        this.galleryButton.setY(0.0f);
        this.galleryButton.setLayoutParams(layoutParams7);
        this.galleryButton.setBackgroundResource(R.drawable.img_erase_brush);
        this.galleryButton.setOnClickListener(new GalleryPickClickListener());
        this.cameraButton = new Button(this);
        this.cameraButton.setX((float)((Activity_Text.screenWidth / 4 + (Activity_Text.screenWidth / 4 - Activity_Text.screenHeight / 12 * 400 / 237) / 2)));
        this.cameraButton.setY(0.0f);
        this.cameraButton.setLayoutParams(layoutParams7);
        this.cameraButton.setBackgroundResource(R.drawable.img_erase_brush);
        this.cameraButton.setOnClickListener(new CameraCaptureClickListener());
        this.placeholderButton = new Button(this);
        this.placeholderButton.setX((float)(Activity_Text.screenWidth / 2 + (Activity_Text.screenWidth / 4 - Activity_Text.screenHeight / 12 * 400 / 237) / 2));
        this.placeholderButton.setY(0.0f);
        this.placeholderButton.setLayoutParams(layoutParams7);
        this.placeholderButton.setBackgroundResource(R.drawable.img_erase_brush);
        this.placeholderButton.setOnClickListener(new PlaceholderClickListener());
        this.saveButton = new Button(this);
        this.saveButton.setX((float)(Activity_Text.screenWidth * 3 / 4 + (Activity_Text.screenWidth / 4 - Activity_Text.screenHeight / 12 * 400 / 237) / 2));
        this.saveButton.setY(0.0f);
        this.saveButton.setLayoutParams(layoutParams7);
        this.saveButton.setBackgroundResource(R.drawable.img_erase_brush);
        // The current sticker leaves edit mode before the frame is captured, so the capture shows
        // it out of edit mode.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (Activity_Text.currentEditView != null) {
                    Activity_Text.currentEditView.setInEdit(false);
                }
                // The capture happens here on the main thread; true asks SaveImageTask to share
                // rather than only finish.
                new SaveImageTask(captureLayout(Activity_Text.this.frameLayoutText), true).execute(new Void[0]);
            }
        });
        this.shadowColorButton = new Button(this);
        // The bottom row is a thirteenth of the screen height tall and height * 400 / 218 wide,
        // starting a twelfth of the height above the bottom. Paint, shadow colour, gravity and
        // done fill quarters 0 to 3 of the width.
        final ActionBar.LayoutParams layoutParams8 = new ActionBar.LayoutParams(Activity_Text.screenHeight / 13 * 400 / 218, Activity_Text.screenHeight / 13);
        this.shadowColorButton.setX((float)(Activity_Text.screenWidth * 1 / 4 + (Activity_Text.screenWidth * 1 / 4 - Activity_Text.screenHeight / 13 * 400 / 218) / 2));
        this.shadowColorButton.setY(Activity_Text.screenHeight - Activity_Text.screenHeight / 12);
        this.shadowColorButton.setLayoutParams(layoutParams8);
        this.shadowColorButton.setBackgroundResource(R.drawable.img_txt_shadow);
        this.shadowColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The picker starts from textColor, not from the shadow colour, and its choice
                // goes to ShadowColorListener.
                new ColorPickerDialog(Activity_Text.this, Activity_Text.this.textColor, true, new ShadowColorListener(Activity_Text.this)).dialog.show();
            }
        });
        this.gravityButton = new Button(this);
        this.gravityButton.setX((float)(Activity_Text.screenWidth * 2 / 4 + (Activity_Text.screenWidth * 1 / 4 - Activity_Text.screenHeight / 13 * 400 / 218) / 2));
        this.gravityButton.setY(Activity_Text.screenHeight - Activity_Text.screenHeight / 12);
        this.gravityButton.setLayoutParams(layoutParams8);
        this.gravityButton.setBackgroundResource(R.drawable.img_gravity);
        this.gravityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final AlertDialog dialog = new AlertDialog.Builder(Activity_Text.this).create();
                dialog.setTitle("Gravity Position");
                final RightGravityListener rightListener = new RightGravityListener();
                final AlertController controller = dialog.alert;
                // Positive is RIGHT, negative CENTER and neutral LEFT; each handler only changes
                // previewText's gravity.
                controller.setButton(DialogInterface.BUTTON_POSITIVE, "RIGHT", rightListener);
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, "CENTER", new CenterGravityListener());
                controller.setButton(DialogInterface.BUTTON_NEUTRAL, "LEFT", new LeftGravityListener());
                dialog.show();
            }

            // The gravity handlers align text inside previewText, which fills the frame; they do
            // not move the label.
            public final class LeftGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public final void onClick(final DialogInterface dialogInterface, final int n) {
                    Activity_Text.this.previewText.setGravity(Gravity.LEFT);
                }
            }

            public final class CenterGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public final void onClick(final DialogInterface dialogInterface, final int n) {
                    Activity_Text.this.previewText.setGravity(Gravity.CENTER);
                }
            }

            public final class RightGravityListener implements DialogInterface.OnClickListener
            {
                @Override
                public final void onClick(final DialogInterface dialogInterface, final int n) {
                    Activity_Text.this.previewText.setGravity(Gravity.RIGHT);
                }
            }
        });
        this.doneButton = new Button(this);
        this.doneButton.setX((float)(Activity_Text.screenWidth * 3 / 4 + (Activity_Text.screenWidth * 1 / 4 - Activity_Text.screenHeight / 13 * 400 / 218) / 2));
        this.doneButton.setY(Activity_Text.screenHeight - Activity_Text.screenHeight / 12);
        this.doneButton.setLayoutParams(layoutParams8);
        this.doneButton.setBackgroundResource(R.drawable.img_done);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // false means no share, so onPostExecute finishes the screen once the bitmap is in
                // SharedState. The static flag and the preference below are set right after the
                // task starts, while its dialog is showing.
                new SaveImageTask(captureLayout(Activity_Text.this.frameLayoutText), false).execute(new Void[0]);
                Activity_Editor.showPendingResult = true;
                final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(Activity_Text.this).edit();
                // The key is the fixed string com.tai.cutout.bubble_id. followed by "true".
                edit.putBoolean("com.tai.cutout.bubble_id." + "true", true);
                edit.apply();
            }
        });
        // hscFont is the font strip; its rows come from fontAdapter and a click loads the matching
        // font.
        final HscView hscView = (HscView)this.findViewById(R.id.hscFont);
        hscView.setBackgroundColor(Color.parseColor("#ffffff"));
        hscView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Positions 0, 1, 3 to 7, 9 to 12 and 14 load fonts_face/font_suit_<n>.ttf and
                // return. Breaking out of the labelled block sends 2, 8 and 13 to the upper-case
                // .TTF name below, because asset names are case-sensitive.
                upperCaseExtension: {
                    if (position != 0 && position != 1 && position != 3 && position != 4 && position != 5 && position != 6 && position != 7 && position != 9 && position != 10 && position != 11 && position != 12) {
                        if (position != 14) {
                            break upperCaseExtension;
                        }
                    }
                    final AssetManager assets = Activity_Text.this.getAssets();
                    final StringBuilder sb = new StringBuilder();
                    sb.append("fonts_face/font_suit_");
                    sb.append(position);
                    sb.append(".ttf");
                    final Typeface fromAsset = Typeface.createFromAsset(assets, sb.toString());
                    Activity_Text.this.previewText.setTypeface(fromAsset);
                    return;
                }
                final AssetManager assets = Activity_Text.this.getAssets();
                final StringBuilder sb = new StringBuilder();
                sb.append("fonts_face/font_suit_");
                sb.append(position);
                sb.append(".TTF");
                final Typeface fromAsset = Typeface.createFromAsset(assets, sb.toString());
                Activity_Text.this.previewText.setTypeface(fromAsset);
            }
        });
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        hscView.setAdapter(this.fontAdapter);
        // This colour replaces the white set just after findViewById.
        hscView.setBackgroundColor(Color.parseColor("#fbba00"));
        // screenHeight / (heightPixels / density) is pixels per dp when both heights agree, so the
        // last term is 60 dp. On 1920 pixels at density 3 that is 1920 / 640 * 60 = 180, and y =
        // 1920 - 160 - 180 = 1580, just above the bottom button row at 1760.
        hscView.setY(Activity_Text.screenHeight - Activity_Text.screenHeight / 12 - Activity_Text.screenHeight / (displayMetrics.heightPixels / displayMetrics.density) * 60.0f);
        this.textInputLayout = new LinearLayout(this);
        // The input box is 95 percent of the width and a fifth of the height, centred: on a
        // 1080-pixel width it is 1026 wide at x 27, and y 810 places it directly under the text
        // frame.
        final ActionBar.LayoutParams layoutParams9 = new ActionBar.LayoutParams((int)(Activity_Text.screenWidth * 0.95), Activity_Text.screenHeight / 5);
        this.textInputLayout.setX((float)((int)(Activity_Text.screenWidth - Activity_Text.screenWidth * 0.95) / 2));
        this.textInputLayout.setY(Activity_Text.screenWidth * 3 / 4);
        this.textInputLayout.setLayoutParams(layoutParams9);
        this.textInputLayout.setBackgroundResource(R.drawable.a_text);
        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setBackgroundColor(0);
        editText.clearComposingText();
        editText.setLayoutParams(layoutParams9);
        editText.setHint("Enter text");
        // onTextChanged copies each edit into previewText; the other two callbacks do nothing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(final Editable editable) {
            }

            @Override
            public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                editText.setBackgroundColor(0);
                Activity_Text.this.previewText.setText(editText.getText());
            }
        });
        this.textInputLayout.addView(editText);
        this.paintButton = new Button(this);
        this.paintButton.setX((float)(Activity_Text.screenWidth * 0 / 4 + (Activity_Text.screenWidth * 1 / 4 - Activity_Text.screenHeight / 13 * 400 / 218) / 2));
        this.paintButton.setY(Activity_Text.screenHeight - Activity_Text.screenHeight / 12);
        this.paintButton.setLayoutParams(layoutParams8);
        this.paintButton.setBackgroundResource(R.drawable.img_paint);
        this.paintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new ColorPickerDialog(Activity_Text.this, Activity_Text.this.textColor, false, new TextColorListener(Activity_Text.this)).dialog.show();
            }
        });
        // Add order sets stacking, because later children of root_layout draw above earlier ones.
        this.root_layout.addView(this.shadowColorButton);
        this.root_layout.addView(this.gravityButton);
        this.root_layout.addView(this.paintButton);
        this.root_layout.addView(this.doneButton);
        this.root_layout.addView(this.behindTextImage);
        this.root_layout.addView(this.textInputLayout);
        // Removing and re-adding frameLayoutText makes it the last child, so the text and stickers
        // draw above behindTextImage and the input box.
        this.root_layout.removeView(this.frameLayoutText);
        this.root_layout.addView(this.frameLayoutText);
        this.stickerViews = new ArrayList<View>();
        // The manager lives only in this local; only its editListener is set.
        final StickerManager stickerManager = new StickerManager(this);
        stickerManager.editListener = new StickerEditListener();
        this.backgroundImage.setBackgroundColor(Color.rgb(100, 100, 50));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Asks the VM for a garbage collection, which it may ignore.
        System.gc();
    }

    /**
     * Asks a camera app to write its photo to image.jpg on external storage, using the "output"
     * extra the capture intent reads for its target. Request code 2 makes onActivityResult decode
     * that same file.
     */
    public final class CameraCaptureClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File imageUri;
            imageUri = new File(Environment.getExternalStorageDirectory() + File.separator + "image.jpg");
            intent.putExtra("output", Uri.fromFile(imageUri));

            Activity_Text.this.startActivityForResult(intent, 2);

        }
    }


    public final class PlaceholderClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {

        }
    }

    public final class PreviewClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * TextSizeSeekListener - Used to set the text size of the preview text.
     *
     */
    public final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // setTextSize(float) uses scaled pixels (sp), so progress 70 means 70 sp.
            Activity_Text.this.previewText.setTextSize((float)progress);
        }
    }

    /**
     * ShadowRadiusSeekListener - Used to set radius for the label shadow.
     *
     */
    public final class ShadowRadiusSeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int shadowRadius, final boolean b) {
            // The radius is stored so the X and Y listeners pass it along when they rebuild the
            // shadow.
            Activity_Text.this.shadowRadius = shadowRadius;
            Activity_Text.this.previewText.setShadowLayer((float)shadowRadius, (float) Activity_Text.this.shadowDx, (float) Activity_Text.this.shadowDy, Activity_Text.this.shadowColor);
        }
    }

    /**
     * ShadowXSeekListener - Used to set the shadow X position.
     *
     */
    public final class ShadowXSeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Maps progress 0 to 30 onto -15 to 15: 0 gives -15, 15 gives 0 and 30 gives 15.
            final int shadowDx = progress - 15;
            Activity_Text.this.shadowDx = shadowDx;
            Activity_Text.this.previewText.setShadowLayer((float) Activity_Text.this.shadowRadius, (float)shadowDx, (float) Activity_Text.this.shadowDy, Activity_Text.this.shadowColor);
        }
    }

    /**
     * ShadowYSeekListener - Used to set the shadow Y position.
     *
     */
    public final class ShadowYSeekListener implements SeekBar.OnSeekBarChangeListener
    {
        @Override
        public final void onStartTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onStopTrackingTouch(final SeekBar seekBar) {
        }

        @Override
        public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            // Same mapping as the X listener: progress 0 to 30 becomes an offset from -15 to 15.
            final int shadowDy = progress - 15;
            Activity_Text.this.shadowDy = shadowDy;
            Activity_Text.this.previewText.setShadowLayer((float) Activity_Text.this.shadowRadius, (float) Activity_Text.this.shadowDx, (float)shadowDy, Activity_Text.this.shadowColor);
        }
    }

    /**
     * ClearEditClickListener - Takes the sticker that is being edited out of edit mode.
     *
     */
    public final class ClearEditClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // Reads the static field shared with addSticker and the save button; nothing happens
            // when no sticker has been added.
            if(currentEditView != null)
            {
                currentEditView.setInEdit(false);
            }
        }
    }

    /**
     * GalleryPickClickListener - Lets the user pick a picture that is then added as a sticker.
     *
     */
    public final class GalleryPickClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) {
            // ACTION_PICK on the external image collection, shown through a chooser; request code
            // 4 makes onActivityResult add the result as a sticker.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            Activity_Text.this.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 4);
        }
    }

    /**
     * SaveImageTask - Hands the captured bitmap over to the shared state, then either shares the saved file or closes the screen.
     *
     */
    public final class SaveImageTask extends AsyncTask
    {
        public final Bitmap bitmap;
        public final boolean shouldShare;
        @Override
        public final Object doInBackground(final Object[] array) {
            // Runs on a worker thread and only publishes the bitmap through the static
            // SharedState.bitmap.
            SharedState.bitmap = this.bitmap;
            return null;
        }

        @Override
        public final void onPostExecute(final Object o) {
            // Runs on the main thread, so it can dismiss the dialog and start activities.
            super.onPostExecute((Void)o);
            Activity_Text.this.progressDialog.dismiss();
            final String s = Activity_Text.this.sharePath;
            // Shares only when sharePath is non-empty and shouldShare is set, sending the file as
            // a file URI with fixed subject and body text, and the screen stays open. Otherwise
            // the screen finishes.
            if (!s.equals("") && this.shouldShare) {
                final Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
                intent.putExtra("android.intent.extra.TEXT", "Here is the share content body");
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(s)));
                Activity_Text.this.startActivity(Intent.createChooser(intent, "Share via"));
            }
            else {
                Activity_Text.this.finish();
            }
        }

        /**
         * Shows the progress dialog, so the task must be created on the main thread. The bitmap
         * arrives already captured, so rendering happens before the task starts.
         */
        public SaveImageTask(final Bitmap bitmap, final boolean shouldShare) {
            this.bitmap = bitmap;
            this.shouldShare = shouldShare;
            Activity_Text.this.progressDialog = new ProgressDialog(Activity_Text.this);
            Activity_Text.this.progressDialog.setMessage("Loading..");
            Activity_Text.this.progressDialog.show();
        }
    }
}
