package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * A transport failure of the nearby lookup shows the network error toast. Success does nothing.
 */
class OutExpressNearbyErrorCallback extends DefaultCallback {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressNearbyErrorCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public void a(int failureCode, Exception error, Object optData) {
		Toast.makeText(outExpressOrderFragment.getActivity(), outExpressOrderFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Object userData, Object optData) {

	}

}
