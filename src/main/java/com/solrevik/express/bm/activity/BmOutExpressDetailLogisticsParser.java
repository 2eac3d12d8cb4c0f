/*
 * Parses the base decoder's bytes as JSON in the app charset and binds them into a new
 * KuaiDataXmlConfig held in activity.traceConfig. It then posts an empty message whose what is
 * chosen by isSuccess. Null bytes, or any exception while parsing or binding, end the call with no
 * message, so the screen gets no trace signal.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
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

/**
 * Maps the trace for the detail screen. It shares activity.handler with the detail parser, so it
 * uses MSG_TRACES_LOADED and MSG_TRACES_EMPTY to stay apart from the detail's codes.
 */
class BmOutExpressDetailLogisticsParser extends ResponseDecoder {

	final BmOutExpressDetailFragmentActivity activity;
	
	BmOutExpressDetailLogisticsParser(BmOutExpressDetailFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object tag) {
		data = (byte[]) super.a(data, httpResponse, job, tag);
		JSONObject json = null;
		Message msg = new Message();
		Bundle b = new Bundle();
		if (data != null) {
			try {
				json = JsonUtil.parse(data, HmApplication
						.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", json + "");
				// Each response replaces traceConfig, so after two replies the field holds the
				// later one.
				activity.traceConfig = new KuaiDataXmlConfig();
				JsonBinder.bind(json, activity.traceConfig);
				if (activity.traceConfig.isSuccess()) {
					msg.what = BmOutExpressDetailFragmentActivity.MSG_TRACES_LOADED;
					activity.handler.sendMessage(msg);
				} else {
					msg.what = BmOutExpressDetailFragmentActivity.MSG_TRACES_EMPTY;
					activity.handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
