/*
 * Opens a screen for a tapped outgoing record, passing its IE_ID as the ieId extra. Which screen
 * opens depends on the record's IE_IS_SEND value.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrevik.express.bm.activity.BmOutExpressDetailFragmentActivity;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.bm.xml.ReceiptListInfoXml;

class RecordTabItemClickListener implements AdapterView.OnItemClickListener {
	final BmOutExpressRecordTabFragment recordTabFragment;

	RecordTabItemClickListener(BmOutExpressRecordTabFragment recordTabFragment) {
		this.recordTabFragment = recordTabFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is position minus one because the list's first row is not a record; tapping
		// the first record gives position 1 and index 0.
		ReceiptListInfoXml record = recordTabFragment.receipts.get(position - 1);
		Intent intent;
		// IE_IS_SEND values other than 0, 8 and 9 open the detail screen, while those three reopen
		// the order entry screen. For example, 3 goes to the detail screen and 8 goes to entry.
		if (0 != record.getIE_IS_SEND() && 8 != record.getIE_IS_SEND() && 9 != record.getIE_IS_SEND()) {
			intent = new Intent(recordTabFragment.getActivity(), BmOutExpressDetailFragmentActivity.class);
			intent.putExtra("com.solrevik.express.intent.extra.ieId", record.getIE_ID());

		} else {
			intent = new Intent(recordTabFragment.getActivity(), OutExpressOrderAddActivity.class);
			intent.putExtra("com.solrevik.express.intent.extra.ieId", record.getIE_ID());
		}
		recordTabFragment.startActivity(intent);
	}
}
