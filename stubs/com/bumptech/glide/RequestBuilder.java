// Stand-in for Glide's RequestBuilder (outside code): decodes a file, content or asset image into an ImageView.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class RequestBuilder<T> {

    private static final String ASSET_PREFIX = "/android_asset/";

    public final Glide glide;
    public final RequestManager manager;
    public final Class<T> transcodeClass;
    public final Context context;
    private Uri model;
    private DownsampleStrategy downsample = DownsampleStrategy.CENTER_OUTSIDE;
    private ImageView.ScaleType scaleType;

    public RequestBuilder(Glide glide, RequestManager manager, Class<T> transcodeClass, Context context) {
        this.glide = glide;
        this.manager = manager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    /** A file path, or a Uri in text form. */
    public RequestBuilder<T> load(String path) {
        return load(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
    }

    public RequestBuilder<T> load(Uri uri) {
        this.model = uri;
        return this;
    }

    /** Centre crop: downsampled with the given strategy, shown filling the view. */
    public RequestBuilder<T> transform(DownsampleStrategy strategy, CenterCrop transformation) {
        // Only the view's scale type changes here, whereas the library's CenterCrop crops the
        // bitmap itself.
        this.downsample = strategy;
        this.scaleType = transformation.scaleType;
        return this;
    }

    /** Fit centre: downsampled with the given strategy, shown whole inside the view. */
    public RequestBuilder<T> scaleOnlyTransform(DownsampleStrategy strategy, FitCenter transformation, boolean required) {
        this.downsample = strategy;
        this.scaleType = transformation.scaleType;
        return this;
    }

    /** Decodes the image, sampled down to the view's size when that is known, and shows it. */
    public void into(ImageView view) {
        // Decodes on the calling thread with no cache, while the library loads in the background;
        // when the view has no size yet, the library waits for layout instead of decoding at full
        // size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = params != null && params.width > 0 ? params.width : view.getWidth();
        int height = params != null && params.height > 0 ? params.height : view.getHeight();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (width > 0 && height > 0) {
                options.inJustDecodeBounds = true;
                decode(options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = downsample.sampleSize(options.outWidth, options.outHeight, width, height);
            }
            // The EXIF orientation is not applied here, unlike the library's decoder, which
            // rotates the bitmap to match it.
            Bitmap bitmap = decode(options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + model);
            }
            if (scaleType != null) {
                view.setScaleType(scaleType);
            }
            view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
        } catch (IOException e) {
            Log.w("Glide", "Load failed for " + model, e);
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        String path = model.getPath();
        InputStream in = "file".equals(model.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : context.getContentResolver().openInputStream(model);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
