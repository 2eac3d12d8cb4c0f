/*
 * Routes the edit and delete actions reported by the address list adapter back to AddressFragment,
 * looking up the address by its position in the fragment's addressList.
 */
package com.solrevik.express.bm.fragment;

import android.view.View;

import com.solrevik.express.bm.adapter.AddressChoiceCallback;

class AddressActionListener implements AddressChoiceCallback.ItemActionListener {

	private final AddressFragment addressFragment;
	
	AddressActionListener(AddressFragment addressFragment) {
		this.addressFragment = addressFragment;
	}
	
	@Override
	public void onItemAction(int position, View targetView, int action) {
		// Any other action value matches no case and does nothing.
		switch (action) {
		// 编辑
		case ACTION_EDIT:
			
			addressFragment.startEditAddress(addressFragment.addressList.get(position));
			break;
			
		// 删除
		case ACTION_DELETE:

			addressFragment.showDeleteDialog(addressFragment.addressList.get(position).getId());
			break;
		}
	}

}
