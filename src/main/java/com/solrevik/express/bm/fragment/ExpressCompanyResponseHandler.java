/*
 * Decodes the express company list response, binds it into ExpressCmpDataXml and hands the outcome
 * to ExpressCompanyListFragment's handler. When ret is 0, message 1 carries the list in obj. For
 * any other ret, message 2 carries the server text under "message", but only when
 * NetRequest.handleLoginRedirect returns true.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.ExpressCmpDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.h;

class ExpressCompanyResponseHandler extends ResponseDecoder {

	private final ExpressCompanyListFragment expressCompanyFragment;
	
	ExpressCompanyResponseHandler(ExpressCompanyListFragment expressCompanyFragment) {
		this.expressCompanyFragment = expressCompanyFragment;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job, Object cbExtra) {
		byte[] decodedData = (byte[]) super.a(data, httpResponse, job, cbExtra);
		Message message = new Message();
		Bundle bundle = new Bundle();
		// Null decoded bytes post neither message 1 nor message 2.
		if (decodedData != null) {
			try {
				JSONObject jsonObj = JsonUtil.parse(decodedData, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", "" + jsonObj);
				ExpressCmpDataXml response = new ExpressCmpDataXml();
				JsonBinder.bind(jsonObj, response);
				if (response.getRet() == 0) {
					message.what = 1;
					message.obj = response.getList();
					expressCompanyFragment.handler.sendMessage(message);
				} else if (NetRequest.handleLoginRedirect(expressCompanyFragment.getActivity(), response)){
					message.what = 2;
					bundle.putString("message", response.getMsg());
					message.setData(bundle);
					expressCompanyFragment.handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// cbExtra is returned unchanged.
		return cbExtra;
	}

}
