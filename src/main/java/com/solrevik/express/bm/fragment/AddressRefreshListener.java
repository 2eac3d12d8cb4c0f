/*
 * Connects the address screen's pull-to-refresh list to AddressFragment, where a pull-down reloads
 * the address list through reloadAddressList.
 */
package com.solrevik.express.bm.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AddressRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final AddressFragment addressFragment;
	
	AddressRefreshListener(AddressFragment addressFragment) {
		this.addressFragment = addressFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		addressFragment.reloadAddressList();
	}

	/**
	 * Left empty, so pulling up starts no load.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
