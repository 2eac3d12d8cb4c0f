/*
 * Request callback for the address screen. Success does nothing here, since results reach the
 * screen through the response decoders. An error with any code shows the network_error toast.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class AddressRequestCallback extends DefaultCallback {
	
	final AddressFragment addressFragment;
	
	AddressRequestCallback(final AddressFragment addressFragment) {
		
		this.addressFragment = addressFragment;
		
	}
	
	@Override
	public void a(Object result, Object tag) {
		
		return;
		
	}
	
	@Override
	public void a(int code, Exception exp, Object tag) {
		
		Toast.makeText(addressFragment.getActivity(),
				addressFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
		
	}
	
}
