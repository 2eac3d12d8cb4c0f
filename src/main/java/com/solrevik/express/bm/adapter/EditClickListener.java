/*
 * Reports a tap on a row's edit button to the adapter's itemActionListener as ACTION_EDIT with the
 * captured position; without a listener the tap is ignored.
 */
package com.solrevik.express.bm.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final AddrSingleChoiceAdapter adapter;
	private final int position;

	EditClickListener(AddrSingleChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemActionListener != null) {
			adapter.itemActionListener.onItemAction(position, v,
					AddressChoiceCallback.ItemActionListener.ACTION_EDIT);
		}
	}

}
