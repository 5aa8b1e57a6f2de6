package common;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Builds the cells of the editor's horizontal pickers: a frame in the picker's row with an image
 * centred in it.
 */
public final class ViewFactory {

    public static FrameLayout createFrame(Context context, int width, int height) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return frame;
    }

    public static ImageView createImageView(Context context, int width, int height) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        return imageView;
    }
}
