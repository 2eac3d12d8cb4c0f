/*
 * Home page load callback that ends the scroll view's pull-to-refresh on both success and failure,
 * so the spinner stops even when the response decoder posts nothing. A failure also shows the
 * network_error toast.
 */
package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class HomePageLoadCallback extends DefaultCallback {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageLoadCallback(final BmHomePageFragment homePageFragment) {
		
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
