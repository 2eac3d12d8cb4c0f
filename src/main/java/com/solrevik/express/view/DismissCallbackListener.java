/*
 * Dismisses the clicked dialog, then runs the ActionCallback if one was given; showDialog attaches
 * it to the positive button.
 */
package com.solrevik.express.view;

import android.content.DialogInterface;

import com.solrevik.express.util.DialogUtil.ActionCallback;

class DismissCallbackListener implements DialogInterface.OnClickListener {
	private final ActionCallback callback;

	DismissCallbackListener(ActionCallback cb) {
		callback = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		if (callback != null) {
			callback.onAction();
		}
	}
}
