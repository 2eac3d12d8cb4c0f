package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows the network error toast on a transport failure. Success does nothing, so results are not
 * handled here.
 */
class OutExpressErrorToastCallback extends DefaultCallback {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressErrorToastCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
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
