/*
 * Handles the Cancel button of the download progress dialog: it closes the dialog and raises the
 * manager's cancelled flag, which ends DownloadRunnable's read loop.
 */
package com.solrevik.express.util;

import android.content.DialogInterface;

class CancelUpdateListener implements DialogInterface.OnClickListener {

	final UpdateManager manager;

	CancelUpdateListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 设置取消状态
		manager.cancelled = true;
	}
}
