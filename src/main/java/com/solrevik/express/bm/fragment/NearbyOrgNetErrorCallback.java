/*
 * Tells the user a nearby organisation request failed with a short network-error toast on
 * NearbyOrgListFragment's activity; the result callback taking an Object result is left empty.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class NearbyOrgNetErrorCallback extends DefaultCallback {

	private final NearbyOrgListFragment nearbyOrgFragment;
	
	NearbyOrgNetErrorCallback(NearbyOrgListFragment nearbyOrgFragment) {
		this.nearbyOrgFragment = nearbyOrgFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(nearbyOrgFragment.getActivity(), nearbyOrgFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
