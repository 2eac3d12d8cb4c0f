/*
 * Makes the tapped row the adapter's selection, redraws the list and reports the change to
 * checkedListener. Tapping the row that is already selected does nothing, so the listener hears
 * each new selection once.
 */
package com.solrevik.express.bm.adapter;

import android.view.View;

class DefaultClickListener implements View.OnClickListener {
	final AddrSingleChoiceAdapter adapter;
	private final int position;
	private final AddrSingleChoiceAdapter.AddrViewHolder holder;

	DefaultClickListener(AddrSingleChoiceAdapter adapter, int position,
			AddrSingleChoiceAdapter.AddrViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedPosition != position) {
			adapter.selectedPosition = position;
			adapter.notifyDataSetChanged();
			if (adapter.checkedListener != null) {
				adapter.checkedListener.onCheckedChanged(holder.checkBox,
						position);
			}
		}
	}
}
