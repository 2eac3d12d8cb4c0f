/*
 * Pull-to-refresh listener for the record tab's list in both directions.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordTabRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BmOutExpressRecordTabFragment recordTabFragment;

	RecordTabRefreshListener(BmOutExpressRecordTabFragment recordTabFragment) {
		this.recordTabFragment = recordTabFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets pageIndex to 0 to reload from the first page.
		recordTabFragment.pageIndex = 0;
		recordTabFragment.loadRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up keeps pageIndex, so loadRecords continues from the current page.
		recordTabFragment.loadRecords();

	}

}
