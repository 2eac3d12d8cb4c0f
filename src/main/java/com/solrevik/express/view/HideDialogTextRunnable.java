/*
 * Runnable that makes a QuickAlphabeticBar's mDialogText invisible. It does nothing when that view
 * is null or not currently visible, so running it repeatedly has no further effect.
 */
package com.solrevik.express.view;

import android.view.View;

/**
 * 隐藏字母对话框.
 */
class HideDialogTextRunnable implements Runnable {

	
	HideDialogTextRunnable(QuickAlphabeticBar qlBar) {
		super();
		this.alphabeticBar = qlBar;
	}

	@Override
	public void run() {
		if (alphabeticBar.mDialogText != null) {
			if (alphabeticBar.mDialogText.getVisibility() == View.VISIBLE) {
				alphabeticBar.mDialogText.setVisibility(View.INVISIBLE);
			}
		}
		
	}

	private final QuickAlphabeticBar alphabeticBar;
}
