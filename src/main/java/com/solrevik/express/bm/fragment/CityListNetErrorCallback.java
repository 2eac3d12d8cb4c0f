/*
 * Tells the user a city list request failed with a short network-error toast on CityListFragment's
 * activity; the result callback taking an Object result is left empty.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class CityListNetErrorCallback extends DefaultCallback {

	private final CityListFragment cityListFragment;
	
	CityListNetErrorCallback(CityListFragment cityListFragment) {
		this.cityListFragment = cityListFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(cityListFragment.getActivity(), cityListFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
