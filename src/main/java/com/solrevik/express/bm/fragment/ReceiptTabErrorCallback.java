package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows the network error toast on a transport failure while the tab is attached. Success does
 * nothing.
 */
class ReceiptTabErrorCallback extends DefaultCallback {
	final BmReceiptTabFragment receiptTabFragment;

	ReceiptTabErrorCallback(BmReceiptTabFragment receiptTabFragment) {
		this.receiptTabFragment = receiptTabFragment;
	}

	@Override
	public void a(int failureCode, Exception error, Object optData) {
		// a tab the user has left tells no one
		if (receiptTabFragment.getActivity() == null) {
			return;
		}
		Toast.makeText(receiptTabFragment.getActivity(), receiptTabFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Object userData, Object optData) {

	}
}
