/*
 * Dismisses the clicked dialog, then runs the optional ActionCallback; showDialog attaches it to
 * the negative button, in the same order as the positive side.
 */
package com.solrevik.express.view;

import android.content.DialogInterface;

import com.solrevik.express.util.DialogUtil.ActionCallback;

class DismissListener implements DialogInterface.OnClickListener {
	private final ActionCallback callback;

	DismissListener(ActionCallback cb) {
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
