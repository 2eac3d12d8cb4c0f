/*
 * Ties the nearby list's pull-to-refresh to NearbyOrgListFragment. Pulling down and pulling up
 * both call the fragment's requestLocation, and this class makes no data request itself.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NearbyOrgRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final NearbyOrgListFragment nearbyOrgFragment;
	
	NearbyOrgRefreshListener(NearbyOrgListFragment nearbyOrgFragment) {
		this.nearbyOrgFragment = nearbyOrgFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		nearbyOrgFragment.requestLocation();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		nearbyOrgFragment.requestLocation();
	}

}
