/*
 * Dims scanIcon to alpha 100 while the view is pressed and restores it to 255 on release.
 */
package com.solrevik.express.bm.fragment;

import android.view.MotionEvent;
import android.view.View;

class TitleTouchListener implements View.OnTouchListener {

	private final TitleFragment titleFragment;
	
	TitleTouchListener(TitleFragment titleFragment) {
		this.titleFragment = titleFragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			titleFragment.scanIcon.setAlpha(100);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			titleFragment.scanIcon.setAlpha(255);
		}
		// Returning false leaves the event unconsumed, so the view's own click handling still
		// runs.
		return false;

	}

}
