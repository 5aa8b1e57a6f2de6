package com.obdeMex.Replace.Photo.Background.backgrounderaser;

import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * EditorView's action listener: when a lasso path is closed, the offset bar hides and the cut
 * inside / cut outside choices pulse until the user picks one (Activity_Erase_Auto.onClick).
 */
public class CutPath {
    public final Activity_Erase_Auto activity;

    public CutPath(Activity_Erase_Auto activity) {
        this.activity = activity;
    }

    public void onPathClosed() {
        activity.offsetRelativeLayout.setVisibility(View.INVISIBLE);
        activity.cutInsideLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_anim));
        activity.cutOutsideLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.scale_anim));
    }
}
