package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * A failed trace request on the detail screen shows a short network-error toast. Success does
 * nothing.
 */
class BmOutExpressDetailNetworkErrorCallback extends DefaultCallback {

	final BmOutExpressDetailFragmentActivity activity;
	
	BmOutExpressDetailNetworkErrorCallback(BmOutExpressDetailFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(Object result, Object tag) {
	}

	@Override
	public void a(int resultCode, Exception ex, Object tag) {
		Toast.makeText(activity, activity.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}
}
