/*
 * Ties the school list's pull-to-refresh to SchoolListFragment. Pulling down and pulling up both
 * call the fragment's requestLocation, and this class makes no data request itself.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SchoolRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final SchoolListFragment schoolListFragment;
	
	SchoolRefreshListener(SchoolListFragment schoolListFragment) {
		this.schoolListFragment = schoolListFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		schoolListFragment.requestLocation();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		schoolListFragment.requestLocation();
	}

}
