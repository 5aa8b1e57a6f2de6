// Stand-in for Glide's CenterCrop transformation (outside code, shrunk name a3.j_2): the image fills the view, the overflow cut off.
package a3;

import android.widget.ImageView;

public final class j_2 {

    public final ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
}
