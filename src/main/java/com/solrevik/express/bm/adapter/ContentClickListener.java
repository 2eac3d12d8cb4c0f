/*
 * Forwards a tap on a row's content area to the adapter's viewClickListener with the position
 * captured at bind time, and does nothing when no listener is set.
 */
package com.solrevik.express.bm.adapter;

import android.view.View;

class ContentClickListener implements View.OnClickListener {
	final AddrSingleChoiceAdapter adapter;
	private final int position;

	ContentClickListener(AddrSingleChoiceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.viewClickListener != null) {
			adapter.viewClickListener.onViewClick(v, position);
		}
	}

}
