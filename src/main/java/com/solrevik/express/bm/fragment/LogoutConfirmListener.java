/*
 * Runs once the user confirms logout in the dialog and starts a LogoutTask, which reaches the user
 * center fragment through this listener's field.
 */
package com.solrevik.express.bm.fragment;

import com.solrevik.express.util.DialogUtil;

class LogoutConfirmListener implements DialogUtil.ActionCallback {

	final BmUserCenterFragment userCenterFragment;
	
	LogoutConfirmListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void onAction() {
		LogoutTask task = new LogoutTask(this);
		task.execute("");
	}
}
