/*
 * Tells the user a school list request failed with a short network-error toast on
 * SchoolListFragment's activity; the result callback taking an Object result is left empty.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class SchoolNetErrorCallback extends DefaultCallback {

	private final SchoolListFragment schoolListFragment;
	
	SchoolNetErrorCallback(SchoolListFragment schoolListFragment) {
		this.schoolListFragment = schoolListFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(schoolListFragment.getActivity(), schoolListFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
