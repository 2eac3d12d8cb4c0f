/*
 * Reacts to an address row's compound button by storing that address in
 * AddressFragment.selectedAddress and then acting on the fragment's showType. With SHOW_TYPE_NEW
 * it asks the fragment's handler, through MSG_SET_DEFAULT, to make the address the default. With
 * SHOW_TYPE_SELECT it hands the address back to the calling activity and closes it.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.solrevik.express.bm.adapter.AddressChoiceCallback;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.util.DebugLog;

class AddressSelectListener implements AddressChoiceCallback.CompoundButtonListener {

	private final AddressFragment addressFragment;
	
	AddressSelectListener(AddressFragment addressFragment) {
		this.addressFragment = addressFragment;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, int position) {
		
		OutAddressInfoXml addr = addressFragment.addressList.get(position);
		
		// A null entry at that position is ignored, and selectedAddress keeps its earlier value.
		if (addr != null)
		{
			addressFragment.selectedAddress = addr;
			DebugLog.logDebug("--", "----mCurrentSelectedAddr---"+ addressFragment.selectedAddress.getSx()) ;
			
			switch (addressFragment.showType) {
			case AddressFragment.SHOW_TYPE_NEW:
				addressFragment.handler.sendEmptyMessage(AddressFragment.MSG_SET_DEFAULT);
				break;
				
			//最终选取地址
			case AddressFragment.SHOW_TYPE_SELECT:
				Intent intent = new Intent();
				// The caller reads the address back from this extra key, and setResult has to come
				// before finish for the result to be delivered.
				intent.putExtra("com.solrevik.express.intent.extra.ADDR_DATA", addressFragment.selectedAddress);
				addressFragment.getActivity().setResult(Activity.RESULT_OK, intent);
				addressFragment.getActivity().finish();
				
				break;

			default:
				break;
			}
		}		
	}

}
