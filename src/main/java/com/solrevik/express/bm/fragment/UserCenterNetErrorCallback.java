/*
 * Tells the user a user center request failed with a short network-error toast on
 * BmUserCenterFragment's activity; the result callback taking an Object result is left empty.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class UserCenterNetErrorCallback extends DefaultCallback {

	private final BmUserCenterFragment userCenterFragment;
	
	UserCenterNetErrorCallback(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(userCenterFragment.getActivity(), userCenterFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
	}

}
