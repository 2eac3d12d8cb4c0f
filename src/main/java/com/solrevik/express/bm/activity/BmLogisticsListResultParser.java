/*
 * Decodes the trace-list response for the logistics list screen. The bytes are parsed as JSON in
 * the app charset and bound into a fresh KuaiDataXmlConfig on activity.traceConfig. traceHandler
 * then gets MSG_TRACES when isSuccess holds and MSG_ERROR otherwise. The message carries no data,
 * so the bound trace is reachable only through the activity field.
 */
package com.solrevik.express.bm.activity;

import android.os.Message;

import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.xml.KuaiDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class BmLogisticsListResultParser extends ResponseDecoder {
	final BmLogisticsListActivity activity;
	
	BmLogisticsListResultParser(BmLogisticsListActivity activity){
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
				DebugLog.logDebug("===jsonObj==", json + "");
				// The field is replaced before binding. A bind that throws therefore leaves a
				// partly filled config in place and sends no message.
				activity.traceConfig = new KuaiDataXmlConfig();
				JsonBinder.bind(json, activity.traceConfig);
				if (activity.traceConfig.isSuccess()) {
					msg.what = BmLogisticsListActivity.MSG_TRACES;
                    activity.traceHandler.sendMessage(msg);
				} else {
					msg.what = BmLogisticsListActivity.MSG_ERROR;
                    activity.traceHandler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
