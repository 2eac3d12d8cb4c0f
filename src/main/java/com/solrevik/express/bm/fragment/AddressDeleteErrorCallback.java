/*
 * Network-failure callback for the address delete request. It keeps the AddressFragment it was
 * built with and uses it for both the toast context and the message text.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows a short toast when the address delete request fails at the network level.
 */
class AddressDeleteErrorCallback extends DefaultCallback {

	private final AddressFragment addressListFragment;
	
	AddressDeleteErrorCallback(AddressFragment addressListFragment) {
		this.addressListFragment = addressListFragment;
	}
	
	/**
	 * A successful result is handled elsewhere, so this does nothing.
	 */
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	/**
	 * errorType and the exception are not read; every failure shows network_error.
	 */
	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		// getActivity supplies the context and getString supplies the text, both from the same
		// fragment.
		Toast.makeText(addressListFragment.getActivity(), addressListFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
