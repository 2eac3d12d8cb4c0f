package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows the network error toast on a transport failure while the tab is attached. Success does
 * nothing.
 */
class RecordTabErrorCallback extends DefaultCallback {
	final BmOutExpressRecordTabFragment recordTabFragment;

	RecordTabErrorCallback(BmOutExpressRecordTabFragment recordTabFragment){
		this.recordTabFragment = recordTabFragment;
	}
	@Override
	public void a(int failureCode, Exception error, Object optData) {
		// a tab the user has left tells no one
		if (recordTabFragment.getActivity() == null) {
			return;
		}
		Toast.makeText(recordTabFragment.getActivity(), recordTabFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Object userData, Object optData) {

	}
}
