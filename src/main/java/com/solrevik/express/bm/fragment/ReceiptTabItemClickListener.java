/*
 * Opens the express detail screen for a tapped receipt. It passes the record's order id,
 * sexpressid and SKEY, along with the tab's current status.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrevik.express.bm.activity.BmExpressDetailFragmentActivity;
import com.solrevik.express.bm.xml.ReceiptListInfoXml;
import com.solrevik.express.util.DebugLog;

class ReceiptTabItemClickListener implements AdapterView.OnItemClickListener {
	final BmReceiptTabFragment receiptTabFragment;

	ReceiptTabItemClickListener(BmReceiptTabFragment receiptTabFragment) {
		this.receiptTabFragment = receiptTabFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DebugLog.logDebug("===position===", position + "");
		// The index is position minus one because the list's first row is not a receipt; for
		// example, tapping the first receipt gives position 1 and index 0.
		ReceiptListInfoXml record = receiptTabFragment.receipts.get(position - 1);
		Intent intent = new Intent(receiptTabFragment.getActivity(), BmExpressDetailFragmentActivity.class);
		intent.putExtra("com.solrevik.express.intent.extra.orderId", record.getOrderid());
		intent.putExtra("com.solrevik.express.intent.extra.status", receiptTabFragment.status);
		intent.putExtra("com.solrevik.express.intent.extra.sexpressid", record.getSexpressid());
		intent.putExtra("com.solrevik.express.intent.extra.skey", record.getSKEY());
		receiptTabFragment.startActivity(intent);
	}
}
