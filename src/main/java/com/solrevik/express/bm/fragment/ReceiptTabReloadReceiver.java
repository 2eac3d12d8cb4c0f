/*
 * Broadcast receiver that reloads the receipt tab from its first page for the tab's current
 * status. It does not read the received intent's content.
 */
package com.solrevik.express.bm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReceiptTabReloadReceiver extends BroadcastReceiver {
	final BmReceiptTabFragment receiptTabFragment;

	ReceiptTabReloadReceiver(BmReceiptTabFragment receiptTabFragment) {
		this.receiptTabFragment = receiptTabFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		receiptTabFragment.pageIndex = 0;
		receiptTabFragment.loadReceipts(receiptTabFragment.status);
	}
}
