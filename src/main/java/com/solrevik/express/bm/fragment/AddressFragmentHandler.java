/*
 * Turns each result code posted to the address fragment into list changes, follow-up requests or
 * toasts. A loaded list replaces the shared addressList in place. A successful set-default or
 * delete triggers a reload. Failed operations show a fixed prefix followed by the server text. A
 * failed list load or a refresh-complete code only stops the pull-to-refresh spinner.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.R;

import java.util.ArrayList;

class AddressFragmentHandler extends Handler {
	
	final AddressFragment addressFragment;
	
	AddressFragmentHandler(final AddressFragment addressFragment) {
		
		this.addressFragment = addressFragment;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		Bundle bundle = msg.getData();
		Intent intent = new Intent();
		
		switch (msg.what) {
		
		case AddressFragment.MSG_LIST_LOADED: // 获取地址簿成功
			ArrayList addList = new ArrayList();
			// A null obj counts as an empty list, so the screen is cleared rather than left
			// showing stale entries.
			if (null != msg.obj) {
				
				addList = (ArrayList) msg.obj;
				
			}
			
			// Clearing and refilling keeps the same addressList object, so anything holding a
			// reference to it sees the new rows before refreshSelection runs.
			addressFragment.addressList.clear();
			addressFragment.addressList.addAll(addList);
			addressFragment.refreshSelection();
			break;
			
		case AddressFragment.MSG_SET_DEFAULT: // 设置默认投递
			
			addressFragment.setDefaultAddress();
			break;
			
		// On success the list is fetched again, so the new default shows up without a manual
		// refresh.
		case AddressFragment.MSG_SET_DEFAULT_SUCCESS: // 设置成功
			
			Toast.makeText(addressFragment.getActivity(), 
					addressFragment.getResources().getString(R.string.address_setdefault_success), Toast.LENGTH_SHORT).show();
			
			// 重新获取地址簿
			addressFragment.reloadAddressList();
			break;
			
		case AddressFragment.MSG_DELETE_SUCCESS: // 操作成功
			addressFragment.reloadAddressList();
			break;
			
			
		// The toast text is the string resource followed directly by the bundle's "message"
		// string, with no separator between them.
		case AddressFragment.MSG_SET_DEFAULT_FAILED: // 设置失败
			
			Toast.makeText(
					addressFragment.getActivity(),
					addressFragment.getResources().getString(
							R.string.address_setdefault_failed)
							+ bundle.getString("message"),
					Toast.LENGTH_SHORT).show();
			break;
			
		case AddressFragment.MSG_DELETE_FAILED: // 删除失败
			
			Toast.makeText(addressFragment.getActivity(),
					addressFragment.getResources().getString(
							R.string.delete_failed)
							+ bundle.getString("message"),
					Toast.LENGTH_SHORT).show();
			
			break;
			
		// A failed list load leaves addressList as it was and only ends the refresh; the "message"
		// extra in the bundle is not shown.
		case AddressFragment.MSG_LIST_FAILED:
			addressFragment.pullToRefreshList.onRefreshComplete();
			break;
			
		case AddressFragment.MSG_REFRESH_COMPLETE:
			
			addressFragment.pullToRefreshList.onRefreshComplete();
			break;
			
		
		}
		
	}
	
}
