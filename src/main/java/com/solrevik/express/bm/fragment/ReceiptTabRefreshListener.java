/*
 * Pull-to-refresh listener for the receipt tab's list, in both directions, using the tab's current
 * status.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceiptTabRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final BmReceiptTabFragment receiptTabFragment;

	ReceiptTabRefreshListener(BmReceiptTabFragment receiptTabFragment) {
		this.receiptTabFragment = receiptTabFragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets pageIndex to 0 to reload from the first page.
		receiptTabFragment.pageIndex = 0;
		receiptTabFragment.loadReceipts(receiptTabFragment.status);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up leaves pageIndex as it is, so loadReceipts carries on from the current page.
		receiptTabFragment.loadReceipts(receiptTabFragment.status);

	}
}
