/*
 * Declares the selection and listener contract that address choice adapters such as
 * AddrSingleChoiceAdapter implement, plus the three callback interfaces their row taps report
 * through.
 */
package com.solrevik.express.bm.adapter;

import android.view.View;
import android.widget.CompoundButton;

public interface AddressChoiceCallback {
	void setCheckedListener(CompoundButtonListener checkedListener);

	void setItemActionListener(ItemActionListener itemActionListener);

	int getSelectedPosition();

	void setSelectedPosition(int position);

	Object getSelectedItem();

	public static interface CompoundButtonListener {
		void onCheckedChanged(CompoundButton buttonView, int position);
	}

	public static interface ItemActionListener {

		/**
		 * Passed as the flags argument of onItemAction to tell delete taps from edit taps.
		 */
		public static final int ACTION_DELETE = 1;
		public static final int ACTION_EDIT = 2;

		void onItemAction(int position, View v, int flags);

	}
	
	public static interface ViewClickListener {
		void onViewClick(View v, int position);
	}
}
