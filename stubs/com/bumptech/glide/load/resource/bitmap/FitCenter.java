// Stand-in for Glide's FitCenter transformation (outside code): the whole image fits in the view, centred.
package com.bumptech.glide.load.resource.bitmap;

import android.widget.ImageView;

public final class FitCenter {

    public final ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
}
