/*
 * Handles the choice in the order fragment's address source dialog. Item 0 opens the address book
 * chooser and item 1 opens the phone contact list, each for a result. Any other index does
 * nothing. Both real choices set the fragment's launchingActivity flag before starting the screen.
 */
package com.solrevik.express.bm.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrevik.express.activity.ContactListActivity;
import com.solrevik.express.bm.activity.AddressListChooseActivity;

class AddressSourceDialogListener implements DialogInterface.OnClickListener {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	AddressSourceDialogListener(BmOutExpressOrderFragment outExpressOrderFragment){
		this.outExpressOrderFragment = outExpressOrderFragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// 从通讯簿
		case 0:
			outExpressOrderFragment.launchingActivity = true;

			Intent intent = new Intent();
			intent.setClass(outExpressOrderFragment.getActivity(), AddressListChooseActivity.class);
			// The request code is what lets the fragment's result handling tell which of the two
			// screens answered.
			outExpressOrderFragment.startActivityForResult(intent, BmOutExpressOrderFragment.REQUEST_ADDR);

			break;
		// 从手机通讯录
		case 1:
			outExpressOrderFragment.launchingActivity = true;
			Intent intent_contact = new Intent(outExpressOrderFragment.getActivity(), ContactListActivity.class);
			outExpressOrderFragment.startActivityForResult(intent_contact, BmOutExpressOrderFragment.REQUEST_ACCOUNT);

			break;
		default:
			break;
		}

	}
}
