/*
 * Runnable that shows the crop dialog for the activity's cut view, then puts that view in
 * rectangular mode and redraws it.
 */
package com.solrodor.libs.manualdraw;

import android.net.Uri;

public final class ImageLoadTask implements Runnable {
   public final Activity_Cut activity;

   public ImageLoadTask(Activity_Cut activity, Uri imageUri) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Activity_Cut activity = this.activity;

      try {
         Activity_Cut.showCropDialog(activity, activity.cutView);
         activity.cutView.setDrawMode(CutController.DrawMode.RETANGULAR);
         activity.cutView.invalidate();
      } catch (Throwable e) {
         e.printStackTrace();
         activity.showError(e, true);
      }

   }
}
