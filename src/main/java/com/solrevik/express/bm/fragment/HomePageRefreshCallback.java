/*
 * Home page refresh callback: success and failure both end the scroll view's pull-to-refresh, and
 * a failure with any code also shows the network_error toast. It behaves the same as
 * HomePageLoadCallback.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class HomePageRefreshCallback extends DefaultCallback {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageRefreshCallback(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void a(Object result, Object tag) {
		
		homePageFragment.scrollRefresh.onRefreshComplete();
		return;
		
	}
	
	@Override
	public void a(int code, Exception exp, Object tag) {
		
		homePageFragment.scrollRefresh.onRefreshComplete();
		Toast.makeText(homePageFragment.getActivity(),
				homePageFragment.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
		
	}
	
}
