/*
 * Pull-to-refresh listener for the order fragment's scroll view. It calls requestPay again with
 * the current express detail's IE_ID.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OutExpressOrderRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressOrderRefreshListener(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// If the view, the detail or its IE_ID is null, no request is made and this listener does
		// nothing else.
		if (null != outExpressOrderFragment.scrollView && null != outExpressOrderFragment.expressDetail
				&& null != outExpressOrderFragment.expressDetail.getIE_ID()) {
			outExpressOrderFragment.requestPay(outExpressOrderFragment.expressDetail.getIE_ID());
		}

	}
}
