/*
 * Pull-to-refresh listener for the home page scroll view. It empties the ad, received and sent
 * lists and restarts the rotation index before calling loadHomePage.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomePageRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageRefreshListener(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		// 清空之前的数据
		homePageFragment.adList.clear();
		homePageFragment.receiveList.clear();
		homePageFragment.sendList.clear();
		// Zeroing pageCount together with clearing receiveList keeps the rotation handler's index
		// inside whatever list arrives next.
		homePageFragment.pageCount = 0; // 重置为0
		
		// 刷新主页数据
		homePageFragment.loadHomePage();
		
	}
	
}
