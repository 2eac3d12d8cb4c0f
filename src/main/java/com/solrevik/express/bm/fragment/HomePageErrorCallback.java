/*
 * Home page request callback that ignores success and shows the network_error toast on any failure
 * code. Unlike the load and refresh callbacks, it does not end the pull-to-refresh.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class HomePageErrorCallback extends DefaultCallback {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageErrorCallback(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void a(Object result, Object tag) {
		
		return;
		
	}
	
	@Override
	public void a(int code, Exception exp, Object tag) {
		
		Toast.makeText(homePageFragment.getActivity(),
				homePageFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
		
	}
	
}
