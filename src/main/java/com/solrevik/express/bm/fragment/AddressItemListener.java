/*
 * Handles a tap on a row of an AddressFragment list: it takes the entry at that position from
 * addressList and records it as the fragment's selectedAddress.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevik.express.bm.adapter.AddressChoiceCallback;
import com.solrevik.express.bm.xml.OutAddressInfoXml;

class AddressItemListener implements AddressChoiceCallback.ViewClickListener {

	final AddressFragment fragment;

	AddressItemListener(AddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewClick(View view, int position) {
		OutAddressInfoXml selectedAddressXml = fragment.addressList
				.get(position);
		if (selectedAddressXml != null) {
			fragment.selectedAddress = selectedAddressXml;

			// Only SHOW_TYPE_SELECT goes further, returning the address with RESULT_OK and
			// finishing the host activity; any other mode just keeps the selection.
			switch (fragment.showType) {
			case AddressFragment.SHOW_TYPE_SELECT:
				Intent data = new Intent();
				data.putExtra("com.solrevik.express.intent.extra.ADDR_DATA", fragment.selectedAddress);
				fragment.getActivity().setResult(Activity.RESULT_OK, data);
				fragment.getActivity().finish();
				break;

			}

		}

	}

}
