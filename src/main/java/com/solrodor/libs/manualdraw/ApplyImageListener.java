/*
 * Dialog click handler that takes the image currently shown in an ImageView and makes it the
 * activity's working bitmap. It then loads that bitmap into a CutView and puts the activity's cut
 * view in rectangular mode.
 */
package com.solrodor.libs.manualdraw;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class ApplyImageListener implements DialogInterface.OnClickListener {
   public final Activity_Cut activity;
   public final ImageView imageView;
   public final CutView cutView;

   public ApplyImageListener(Activity_Cut activity, ImageView imageView, CutView cutView) {
      this.activity = activity;
      this.imageView = imageView;
      this.cutView = cutView;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ImageView imageView = this.imageView;
      imageView.invalidate();
      // The cast needs a BitmapDrawable; any other drawable throws ClassCastException.
      BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
      Activity_Cut activity = this.activity;
      activity.drawable = drawable;
      activity.bitmap = activity.drawable.getBitmap();
      this.cutView.setImageBitmap(activity.bitmap);
      // The mode change and redraw go through activity.cutView, while the bitmap went to the view
      // given to the constructor.
      activity.cutView.setDrawMode(CutController.DrawMode.RETANGULAR);
      activity.cutView.invalidate();
   }
}
