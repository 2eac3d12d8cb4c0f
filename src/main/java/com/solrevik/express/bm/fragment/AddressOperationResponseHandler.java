/*
 * Decodes the reply to an address operation and posts the outcome to the address fragment's
 * handler. The body from the base decoder is parsed with the app charset and bound into
 * BaseResponseXml, so only ret and msg are read. callBack is returned unchanged on every path.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class AddressOperationResponseHandler extends ResponseDecoder {
	
	final AddressFragment addressFragment;
	
	AddressOperationResponseHandler(final AddressFragment addressFragment) {
		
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
				
				BaseResponseXml addressXml = new BaseResponseXml();
				
				JsonBinder.bind(jsonObj, addressXml);
				
				// Every ret of 0 maps to MSG_DELETE_SUCCESS. AddressFragmentHandler answers that
				// code by reloading the list, and it does not read the "message" extra for it.
				if (addressXml.getRet() == 0) {
					
					msg.what = AddressFragment.MSG_DELETE_SUCCESS;
					data.putString("message", addressXml.getMsg());
					msg.setData(data);
					addressFragment.handler.sendMessage(msg);
				} else {
					// A non-zero ret posts MSG_DELETE_FAILED only when handleLoginRedirect returns
					// true.
					if (NetRequest.handleLoginRedirect(
							addressFragment.getActivity(), addressXml)) {
						msg.what = AddressFragment.MSG_DELETE_FAILED;
						data.putString("message",
								addressXml.getMsg());
						msg.setData(data);
						addressFragment.handler.sendMessage(msg);
					}
				}
				
			} catch (Exception e) {
				// On a parse or bind error nothing is posted, so the screen gets neither a toast
				// nor a reload.
				e.printStackTrace();
			}
		}
		
		return callBack;
		
	}
	
}
