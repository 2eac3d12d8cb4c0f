/*
 * Opens the pay screen for the current order with the express detail's IE_ID as the ieId extra,
 * then clears the fragment's launchingActivity flag.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.bm.activity.BmPayActivity;

class PayClickListener implements View.OnClickListener {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	PayClickListener(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(outExpressOrderFragment.getActivity(), BmPayActivity.class);
		// expressDetail must be set before this click, because it is dereferenced without a null
		// check.
		intent.putExtra("com.solrevik.express.intent.extra.ieId", outExpressOrderFragment.expressDetail.getIE_ID());
		outExpressOrderFragment.startActivity(intent);
		outExpressOrderFragment.launchingActivity = false;
	}

}
