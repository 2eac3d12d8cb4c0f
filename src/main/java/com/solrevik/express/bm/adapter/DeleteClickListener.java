/*
 * Reports a tap on a row's delete button to the adapter's itemActionListener as ACTION_DELETE with
 * the captured position; without a listener the tap is ignored.
 */
package com.solrevik.express.bm.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final AddrSingleChoiceAdapter adapter;
	private final int position;

	DeleteClickListener(AddrSingleChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemActionListener != null) {
			adapter.itemActionListener.onItemAction(position, v,
					AddressChoiceCallback.ItemActionListener.ACTION_DELETE);
		}
	}
}
