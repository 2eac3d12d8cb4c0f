/*
 * Confirm action of the missing-name dialog shown by AddOrderClickListener. It reaches the records
 * main fragment through that listener and opens the personal data screen from the fragment's
 * activity field.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;

import com.solrevik.express.bm.activity.BmUserPersonalDataActivity;
import com.solrevik.express.util.DialogUtil;

class UpdateUserInfoDialogCallback implements DialogUtil.ActionCallback {
	final AddOrderClickListener clickListener;

	UpdateUserInfoDialogCallback(AddOrderClickListener addOrderClickListener) {
		this.clickListener = addOrderClickListener;
	}

	@Override
	public void onAction() {
		Intent intent = new Intent(clickListener.recordsMainFragment.activity, BmUserPersonalDataActivity.class);
		clickListener.recordsMainFragment.startActivity(intent);
	}
}
