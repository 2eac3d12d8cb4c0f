/*
 * Decodes the address-book reply and reports the outcome to the address fragment's handler as a
 * Message. The body returned by the base decoder is parsed with the app charset and bound into
 * OutAddressDataXml. The result is mapped to MSG_LIST_LOADED or MSG_LIST_FAILED, the codes
 * AddressFragmentHandler switches on. The callBack argument is returned unchanged on every path.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.OutAddressDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class AddressListResponseHandler extends ResponseDecoder {
	
	final AddressFragment addressFragment;
	
	AddressListResponseHandler(final AddressFragment addressFragment) {
		
		this.addressFragment = addressFragment;
		
	}
	
	@Override
	public Object a(byte[] body, h httpResponse,
			p job, Object callBack) {
		body = (byte[]) super.a(body, httpResponse, job,
				callBack);
		Message msg = new Message();
		Bundle data = new Bundle();
		if (null != body) {
			
			try {
				JSONObject jsonObj = JsonUtil.parse(body,
						HmApplication.getInstance().getCharset());
				
				DebugLog.logDebug("===jsonObj==", jsonObj + "");
				
				OutAddressDataXml addressXml = new OutAddressDataXml();
				
				JsonBinder.bind(jsonObj, addressXml);
				
				// A ret of 0 is not enough: data and its list must both be present, or the reply
				// is reported as a failure carrying the server msg.
				if (addressXml.getRet() == 0) {
					if ((addressXml.getData() != null)
							&& (addressXml.getData().getList() != null)) {
						
						msg.what = AddressFragment.MSG_LIST_LOADED;
						// The bound list itself becomes msg.obj; AddressFragmentHandler copies its
						// elements into addressList.
						msg.obj = addressXml.getData().getList();
						addressFragment.handler.sendMessage(msg);
						
					} else {
						
						msg.what = AddressFragment.MSG_LIST_FAILED;
						data.putString("message",
								addressXml.getMsg());
						msg.setData(data);
						addressFragment.handler.sendMessage(msg);
						
					}
				} else {
					
					// For a non-zero ret the failure is posted only when handleLoginRedirect
					// returns true; when it returns false, nothing is sent.
					if (NetRequest.handleLoginRedirect(
							addressFragment.getActivity(), addressXml)) {
						msg.what = AddressFragment.MSG_LIST_FAILED;
						data.putString("message",
								addressXml.getMsg());
						msg.setData(data);
						addressFragment.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// A parse or bind error is only printed, so no message is posted and the refresh
				// is not ended from here.
				e.printStackTrace();
			}
			
		}
		
		return callBack;
		
	}
	
}
