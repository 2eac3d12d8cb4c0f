/*
 * Decodes the reply to the name and address edit. The bytes are parsed as JSON in the app charset
 * and bound into a BaseResponseXml. activity.handler then gets what 7 when ret is 0 and what 8
 * otherwise, each with the server message under "message". Null bytes, or a parse or bind
 * exception, post nothing.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class BmUserPersonalDataPostParser extends ResponseDecoder {

	final BmUserPersonalDataActivity activity;
	
	BmUserPersonalDataPostParser(BmUserPersonalDataActivity activity){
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
					// A fresh bundle is built in each branch and attached before sendMessage,
					// because the handler reads "message" from msg.getData.
					Bundle b = new Bundle();
					b.putString("message", userXml.getMsg());
					msg.setData(b);
					msg.what = 7;
					activity.handler.sendMessage(msg);
					// The handler also shows a toast for what 7 and 8, so two toasts appear.
					Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
				} else {
					Bundle b = new Bundle();
					b.putString("message", userXml.getMsg());
					msg.setData(b);
					msg.what = 8;
					activity.handler.sendMessage(msg);
					Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
