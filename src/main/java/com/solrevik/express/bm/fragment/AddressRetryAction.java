package com.solrevik.express.bm.fragment;

import com.solrevik.express.util.DialogUtil;

/**
 * Dialog callback that calls deleteAddress with the index captured when the callback was built.
 */
class AddressRetryAction implements DialogUtil.ActionCallback {
	
	final AddressFragment addressFragment;
	
	private final int index;
	
	AddressRetryAction(final AddressFragment addressFragment,
			final int index) {
		
		this.addressFragment = addressFragment;
		this.index = index;
		
	}
	
	@Override
	public void onAction() {
		addressFragment.deleteAddress(index);
	}
	
}
