/*
 * Bound to the profile activity for its base context and string resources. The error overload
 * ignores resultCode, exception and tag, so every failure shows one identical network_error toast
 * and changes nothing on the screen.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * A failed request shows a short network-error toast. Success does nothing.
 */
class BmUserPersonalDataNetworkErrorCallback extends DefaultCallback {

	final BmUserPersonalDataActivity activity;
	
	BmUserPersonalDataNetworkErrorCallback(BmUserPersonalDataActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(Object result, Object tag) {
		
	}

	@Override
	public void a(int resultCode, Exception ex, Object tag) {
		Toast.makeText(
				activity.getBaseContext(),
				activity.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}
}
