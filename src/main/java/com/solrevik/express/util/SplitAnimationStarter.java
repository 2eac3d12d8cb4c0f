/*
 * A Runnable that slides apart the two views held in ActivitySplitAnimationUtil's static topView
 * and bottomView. It stores a fresh AnimatorSet in that class's static field, moves the top view
 * up and the bottom view down, each by its own height, over the given duration, and attaches a
 * SplitAnimationListener for the activity. run reads the views' current heights, so both views
 * must be set and laid out before it runs.
 */
package com.solrevik.express.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

class SplitAnimationStarter implements Runnable {

    private final TimeInterpolator interpolator;
    private final int duration;
    private final Activity activity;

    SplitAnimationStarter(TimeInterpolator interpolator, int duration, Activity activity ) {
        this.interpolator = interpolator;
        this.duration = duration;
        this.activity = activity;
    }

    @Override
    public void run() {
    	ActivitySplitAnimationUtil.animatorSet = new AnimatorSet();
    	// Hardware layers let each view be redrawn from its cached layer while only its
    	// translation changes.
    	ActivitySplitAnimationUtil.topView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    	ActivitySplitAnimationUtil.bottomView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    	ActivitySplitAnimationUtil.animatorSet.addListener(new SplitAnimationListener(this, activity));

        Animator topAnimator = ObjectAnimator.ofFloat(ActivitySplitAnimationUtil.topView, "translationY", new float[] { -1 * ActivitySplitAnimationUtil.topView.getHeight() });
        Animator bottomAnimator = ObjectAnimator.ofFloat(ActivitySplitAnimationUtil.bottomView, "translationY", new float[] { ActivitySplitAnimationUtil.bottomView.getHeight() });
        // A null interpolator leaves each animator with its default timing.
        if (interpolator != null) {
            topAnimator.setInterpolator(interpolator);
            bottomAnimator.setInterpolator(interpolator);
        }
        ActivitySplitAnimationUtil.animatorSet.setDuration(duration);
        ActivitySplitAnimationUtil.animatorSet.playTogether(topAnimator, bottomAnimator);
        ActivitySplitAnimationUtil.animatorSet.start();
    }
}
