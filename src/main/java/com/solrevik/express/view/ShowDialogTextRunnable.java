/*
 * Runnable that makes a QuickAlphabeticBar's mDialogText visible again. It acts only when that
 * view exists and is INVISIBLE, so a GONE view stays hidden.
 */
package com.solrevik.express.view;

import android.view.View;

/**
 * 显示字母对话框.
 */
class ShowDialogTextRunnable implements Runnable {

	
	ShowDialogTextRunnable(QuickAlphabeticBar qlBar) {
		super();
		this.alphabeticBar = qlBar;
	}

	@Override
	public void run() {
		if (alphabeticBar.mDialogText != null) {
			if (alphabeticBar.mDialogText.getVisibility() == View.INVISIBLE) {
				alphabeticBar.mDialogText.setVisibility(View.VISIBLE);
			}
		}
	}

	private final QuickAlphabeticBar alphabeticBar;
}
