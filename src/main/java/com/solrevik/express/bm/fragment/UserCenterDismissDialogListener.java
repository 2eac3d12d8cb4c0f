/*
 * A DialogInterface click listener built with a BmUserCenterFragment. The positive, negative and
 * neutral buttons all lead to the same dismiss call.
 */
package com.solrevik.express.bm.fragment;

import android.content.DialogInterface;

/**
 * Closes the dialog whichever button was pressed, and takes no other action.
 */
class UserCenterDismissDialogListener implements DialogInterface.OnClickListener {

	private final BmUserCenterFragment userCenterFragment;
	
	UserCenterDismissDialogListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
