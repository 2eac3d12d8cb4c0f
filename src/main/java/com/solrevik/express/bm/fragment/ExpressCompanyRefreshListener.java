/*
 * Ties the express company list's pull-to-refresh to ExpressCompanyListFragment. Pulling down and
 * pulling up both call loadCompanies, so either gesture reloads the same company list.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ExpressCompanyRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final ExpressCompanyListFragment expressCompanyFragment;
	
	ExpressCompanyRefreshListener(ExpressCompanyListFragment expressCompanyFragment) {
		this.expressCompanyFragment = expressCompanyFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		expressCompanyFragment.loadCompanies();
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		expressCompanyFragment.loadCompanies();		
	}

}
