/*
 * Broadcast receiver that reloads the record tab from its first page on any intent; the intent's
 * content is not read.
 */
package com.solrevik.express.bm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RecordTabReloadReceiver extends BroadcastReceiver {
	final BmOutExpressRecordTabFragment recordTabFragment;

	RecordTabReloadReceiver(BmOutExpressRecordTabFragment recordTabFragment) {
		this.recordTabFragment = recordTabFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		recordTabFragment.pageIndex = 0;
		recordTabFragment.loadRecords();
	}
}
