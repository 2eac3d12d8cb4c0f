/*
 * Holds one address id, fixed when the dialog is built, and deletes that address through
 * AddressFragment.deleteAddress only when the dialog calls onAction, so later list changes cannot
 * change the target.
 */
package com.solrevik.express.bm.fragment;

import com.solrevik.express.util.DialogUtil;

/**
 * Dialog callback that calls deleteAddress with the address id captured when the callback was built.
 */
class AddressDeleteAction implements DialogUtil.ActionCallback {
	
	final AddressFragment addressFragment;
	
	private final int addressId;
	
	AddressDeleteAction(final AddressFragment addressFragment,
			final int addressId) {
		
		this.addressFragment = addressFragment;
		this.addressId = addressId;
		
	}
	
	@Override
	public void onAction() {
		addressFragment.deleteAddress(addressId);
	}
	
}
