/*
 * Dialog button listener that only dismisses the dialog; onClick never reads the fragment
 * reference it keeps.
 */
package com.solrevik.express.bm.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	DismissDialogListener(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
