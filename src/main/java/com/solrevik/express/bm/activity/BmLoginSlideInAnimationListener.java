/*
 * Chains the login screen's decorative animations. When the watched animation starts, both package
 * images begin slideInAnimation, and when it ends, the tree image begins slideOutAnimation.
 * Repeats trigger nothing.
 */
package com.solrevik.express.bm.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

class BmLoginSlideInAnimationListener implements AnimationListener{

	final BmLoginActivity activity;
	private final TranslateAnimation slideInAnimation;
	private final TranslateAnimation slideOutAnimation;
	
	
	BmLoginSlideInAnimationListener(BmLoginActivity activity, TranslateAnimation slideInAnimation, TranslateAnimation slideOutAnimation){
		this.activity = activity;
		this.slideInAnimation = slideInAnimation;
		this.slideOutAnimation = slideOutAnimation;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		activity.packageImage1.startAnimation(slideInAnimation);
		activity.packageImage2.startAnimation(slideInAnimation);
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// The tree slide starts on end, so it follows the watched animation instead of running
		// beside it.
		activity.treeImage.startAnimation(slideOutAnimation);
	}
	
}
