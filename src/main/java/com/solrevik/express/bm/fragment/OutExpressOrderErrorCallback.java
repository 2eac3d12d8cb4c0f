/*
 * Callback for an order fragment request that ends the scroll view's pull-to-refresh state on both
 * outcomes. On a transport failure it also shows the network error toast.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class OutExpressOrderErrorCallback extends DefaultCallback {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressOrderErrorCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public void a(int failureCode, Exception error, Object optData) {
		outExpressOrderFragment.scrollView.onRefreshComplete();
		Toast.makeText(outExpressOrderFragment.getActivity(), outExpressOrderFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Object userData, Object optData) {
		// On success this callback only stops the refresh indicator and does not read the result.
		outExpressOrderFragment.scrollView.onRefreshComplete();
	}
}
