/*
 * Runs after the base decoder. When its returned bytes are not null, they are parsed as JSON in
 * the app charset and bound into a new OutExpressDetailDataXml on the activity before
 * activity.handler is told. Null bytes, or an exception while parsing or binding, send nothing,
 * and the exception is only printed.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

/**
 * Maps the order detail into activity.detailData. ret 0 sends MSG_DETAIL_LOADED, and other codes
 * send MSG_TOAST with the server message.
 */
class BmOutExpressDetailResultParser extends ResponseDecoder {

	final BmOutExpressDetailFragmentActivity activity;
	
	BmOutExpressDetailResultParser(BmOutExpressDetailFragmentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object tag) {
		data = (byte[])super.a(data, httpResponse, job, tag);
		JSONObject json = null;
		Message msg = new Message();
		Bundle b = new Bundle();
		if(data!=null){
			try {
				json = JsonUtil.parse(data, HmApplication
						.getInstance().getCharset());
				DebugLog.logDebug("===OutExpress jsonObj==", json+"");
				// detailData is replaced before binding, so it is set even when ret is nonzero.
				// The MSG_TOAST branch reads its message from this field.
				activity.detailData = new OutExpressDetailDataXml();
				JsonBinder.bind(json, activity.detailData);
				if(activity.detailData.getRet()==0){
					msg.what = BmOutExpressDetailFragmentActivity.MSG_DETAIL_LOADED;
					activity.handler.sendMessage(msg);
				}
				else {
					// The toast message is sent only when handleLoginRedirect returns true. When
					// it returns false, nothing is posted from here.
					if (NetRequest.handleLoginRedirect(activity,
							activity.detailData)) {
						msg.what = BmOutExpressDetailFragmentActivity.MSG_TOAST;
						b.putString("message", activity.detailData.getMsg());
						msg.setData(b);
						activity.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
