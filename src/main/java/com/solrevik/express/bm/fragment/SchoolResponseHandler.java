/*
 * Decodes the school list response, binds it into SchoolDataXml and posts the outcome to
 * SchoolListFragment's handler. When ret is 0, MSG_LOAD_DATA carries the list in obj. For any
 * other ret, MSG_REFRESH carries the server text under "message", but only when
 * NetRequest.handleLoginRedirect returns true.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.SchoolDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.h;

class SchoolResponseHandler extends ResponseDecoder {

	private final SchoolListFragment schoolListFragment;
	
	SchoolResponseHandler(SchoolListFragment schoolListFragment) {
		this.schoolListFragment = schoolListFragment;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job, Object cbExtra) {
		byte[] decodedData = (byte[]) super.a(data, httpResponse, job, cbExtra);
		Message message = new Message();
		Bundle bundle = new Bundle();
		// Null decoded bytes post no message.
		if (decodedData != null) {
			try {
				JSONObject jsonObj = JsonUtil.parse(decodedData, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", "" + jsonObj);
				SchoolDataXml response = new SchoolDataXml();
				JsonBinder.bind(jsonObj, response);
				if (response.getRet() == 0) {
					message.what = schoolListFragment.MSG_LOAD_DATA;
					message.obj = response.getList();
					schoolListFragment.handler.sendMessage(message);
				} else if (NetRequest.handleLoginRedirect(schoolListFragment.getActivity(), response)){
					message.what = schoolListFragment.MSG_REFRESH;
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					schoolListFragment.handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cbExtra is returned unchanged.
		return cbExtra;
	}

}
