/*
 * Tells the user an address request failed by showing a short network-error toast on
 * AddressFragment's activity; the result callback taking an Object result is left empty.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class AddressNetErrorCallback extends DefaultCallback {

	private final AddressFragment addressFragment;
	
	AddressNetErrorCallback(AddressFragment addressFragment) {
		this.addressFragment = addressFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(addressFragment.getActivity(), addressFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
