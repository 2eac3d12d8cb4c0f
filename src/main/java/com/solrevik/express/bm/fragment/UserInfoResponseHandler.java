/*
 * Decodes the user info reply, binds it into BaseResponseXml and posts it to
 * BmUserCenterFragment's handler. Message 3 is posted when ret is 0 and message 4 for any other
 * ret. Both carry the server text under "message".
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.h;

class UserInfoResponseHandler extends ResponseDecoder {

	private final BmUserCenterFragment userCenterFragment;
	
	UserInfoResponseHandler(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object cbExtra) {
		byte[] decodedData = (byte[]) super.a(data, httpResponse, job,
				cbExtra);

		Message message = new Message();

		// Null decoded bytes post no message.
		if (decodedData != null) {
			try {
				JSONObject jsonObj = JsonUtil
						.parse(decodedData, HmApplication
								.getInstance().getCharset());

				DebugLog.logDebug("BmUserCenterFragment",
						"getUserInfo =" + jsonObj);
				BaseResponseXml response = new BaseResponseXml();
				JsonBinder.bind(jsonObj, response);

				if (response.getRet() == 0) {
					Bundle bundle = new Bundle();
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					message.what = 3;
					userCenterFragment.handler.sendMessage(message);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					message.what = 4;
					userCenterFragment.handler.sendMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cbExtra is returned unchanged.
		return cbExtra;
	}

}
