/*
 * Handles the add-order button on the records main fragment. It reads the current user's name from
 * the shared account: a non-empty name opens the order entry screen, while a missing name shows a
 * confirm dialog whose confirm action, through UpdateUserInfoDialogCallback, opens the personal
 * data screen.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.view.CustomDialog;

class AddOrderClickListener implements View.OnClickListener {
	final BmOutExpressRecordsMainFragment recordsMainFragment;

	AddOrderClickListener(BmOutExpressRecordsMainFragment recordsMainFragment) {
		this.recordsMainFragment = recordsMainFragment;
	}

	@Override
	public void onClick(final View v) {
		String userName = StringUtils.trimOrEmpty(AccountManager.getInstance().getUserInfo().getName());
		// The name is trimmed first, so a name made only of spaces counts as missing and leads to
		// the update-info dialog instead of the order screen.
		if (StringUtils.isEmptyOrNull(userName)) {
			CustomDialog.showDialog(android.R.drawable.ic_dialog_alert, recordsMainFragment.getActivity(),
					recordsMainFragment.getString(R.string.global_comfirm),
					recordsMainFragment.getString(R.string.global_cancel), "提醒",
					recordsMainFragment.getString(R.string.bm_update_user_info), new UpdateUserInfoDialogCallback(this),
					null);
		} else {
			// Only a user with a name reaches this branch; the intent is built from the fragment's
			// activity field and carries no extras.
			Intent intent = new Intent(recordsMainFragment.activity, OutExpressOrderAddActivity.class);
			recordsMainFragment.startActivity(intent);
		}
	}
}
