/*
 * Decodes the reply to the request whose result is reported as MSG_SET_DEFAULT_SUCCESS or
 * MSG_SET_DEFAULT_FAILED, binds its JSON into a BaseResponseXml and posts the outcome to
 * AddressFragment's handler. When ret is 0 the success message is posted. Any other ret posts the
 * failure message only when NetRequest.handleLoginRedirect returns true.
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
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.h;

class AddressResponseHandler extends ResponseDecoder {

	private final AddressFragment addressFragment;
	
	AddressResponseHandler(AddressFragment addressFragment) {
		this.addressFragment = addressFragment;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object cbExtra) {
		byte[] decodedData = (byte[]) super.a(data, httpResponse, job,
				cbExtra);

		Message message = new Message();
		Bundle bundle = new Bundle();

		// Null decoded bytes post no message, so the fragment hears nothing about this reply.
		if (decodedData != null) {
			try {
				JSONObject jsonObj = JsonUtil
						.parse(decodedData, HmApplication
								.getInstance().getCharset());

				DebugLog.logDebug("===jsonObj==", "" + jsonObj);

				BaseResponseXml response = new BaseResponseXml();
				JsonBinder.bind(jsonObj, response);

				if (response.getRet() == 0) {
					message.what = AddressFragment.MSG_SET_DEFAULT_SUCCESS;

					// Both branches put the server's msg text under the key "message" so the
					// handler can read it through getData().
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					addressFragment.handler.sendMessage(message);
				} else if (NetRequest.handleLoginRedirect(addressFragment.getActivity(), response)){
					message.what = AddressFragment.MSG_SET_DEFAULT_FAILED;
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					addressFragment.handler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The callback extra is returned unchanged whatever the outcome.
		return cbExtra;
	}

}
