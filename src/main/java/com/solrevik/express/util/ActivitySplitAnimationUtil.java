/*
 * Static state shared with SplitAnimationStarter: the two half views and the AnimatorSet that
 * moves them. cleanUp must be given the activity whose decor view holds the halves, so that
 * removeView finds them there.
 */
package com.solrevik.express.util;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the two halves of the split-screen animation (see SplitAnimationStarter) while it runs.
 */
public class ActivitySplitAnimationUtil {

	static View topView;
	static View bottomView;
	static AnimatorSet animatorSet;

	/**
	 * Takes both halves off the activity's window once the animation has ended or was cancelled.
	 */
	public static void cleanUp(Activity activity) {
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		if (topView != null) {
			decorView.removeView(topView);
			topView = null;
		}
		if (bottomView != null) {
			decorView.removeView(bottomView);
			bottomView = null;
		}
		// Every field is nulled, so a second cleanUp does nothing and the statics hold no views or
		// animator from an ended run.
		animatorSet = null;
	}
}
