/*
 * Decodes the reply to a school change on the personal data screen. The bytes are parsed as JSON
 * in the app charset and bound into a BaseResponseXml. They reach activity.handler as what 1 when
 * ret is 0 and what 2 otherwise, each carrying the server message under "message". Null bytes, or
 * a parse or bind failure, post nothing and leave any pending school pick in place.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class BmUserPersonalDataSaveParser extends ResponseDecoder {

	final BmUserPersonalDataActivity activity;
	
	BmUserPersonalDataSaveParser(BmUserPersonalDataActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object tag) {
		data = (byte[]) super.a(data, httpResponse, job, tag);
		JSONObject json = null;
		Message msg = new Message();
		if (data != null) {
			try {
				json = JsonUtil.parse(data, HmApplication
						.getInstance().getCharset());
				DebugLog.logDebug("UserPersonalDataActivity", "postUserInfo =" + json);
				BaseResponseXml userXml = new BaseResponseXml();
				JsonBinder.bind(json, userXml);
				if (userXml.getRet() == 0) {
					Bundle b = new Bundle();
					b.putString("message", userXml.getMsg());
					msg.setData(b);
					// what 1 makes the handler copy the picked school into currentUser. Its
					// "message" is carried along but not read there.
					msg.what = 1;
					activity.handler.sendMessage(msg);
				}
				else {
					Bundle b = new Bundle();
					b.putString("message", userXml.getMsg());
					msg.setData(b);
					msg.what = 2;
					activity.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
