/*
 * Sequences login-screen animations from the watched animation's start and end. Its start launches
 * slideInAnimation on packageImage1 and packageImage2, and its end launches slideOutAnimation on
 * treeImage. The listener keeps no state beyond its three constructor references.
 */
package com.solrevik.express.bm.activity;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

class BmLoginSlideOutAnimationListener implements AnimationListener {

	final BmLoginActivity activity;
	
	private final TranslateAnimation slideInAnimation;
	private final TranslateAnimation slideOutAnimation;
	
	BmLoginSlideOutAnimationListener(BmLoginActivity activity, TranslateAnimation slideInAnimation, TranslateAnimation slideOutAnimation){
		this.activity = activity;
		this.slideInAnimation = slideInAnimation;
		this.slideOutAnimation = slideOutAnimation;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// One animation instance runs on both images, so they share the same timing.
		activity.packageImage1.startAnimation(slideInAnimation);
		activity.packageImage2.startAnimation(slideInAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.treeImage.startAnimation(slideOutAnimation);
	}
}
