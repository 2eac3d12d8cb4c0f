/*
 * Finishes the activity held in the title bar's mContext on click; if that context is not an
 * Activity, the click does nothing.
 */
package com.solrevik.express.widgets;

import android.app.Activity;
import android.view.View;

/**
 * Default back action of TitleBarView: closes the activity the title bar was created in.
 */
class BackClickListener implements View.OnClickListener {
	final TitleBarView titleBar;

	BackClickListener(TitleBarView titleBarView) {
		this.titleBar = titleBarView;
	}

	@Override
	public void onClick(View v) {
		if (titleBar.mContext instanceof Activity) {
			((Activity) titleBar.mContext).finish();
		}
	}
}
