// Stand-in for Glide's FitCenter transformation (outside code, shrunk name a3.v_2): the whole image fits in the view, centred.
package a3;

import android.widget.ImageView;

public final class v_2 {

    public final ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
}
