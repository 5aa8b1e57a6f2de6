// Stand-in for Glide's CenterCrop transformation (outside code): the image fills the view, the overflow cut off.
package com.bumptech.glide.load.resource.bitmap;

import android.widget.ImageView;

public final class CenterCrop {

    public final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
}
