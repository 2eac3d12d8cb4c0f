/*
 * Turns the reply to an outbound order submission into at most one message on the owning
 * fragment's submitHandler. The base decoder's result is taken as the body bytes and parsed as
 * JSON in the application's charset. That JSON is bound into a BaseResponseXml, and its ret field
 * picks the success path or the error path. On the error path the fragment's activity and the
 * parsed response first go through NetRequest.handleLoginRedirect.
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

/**
 * Decodes a base response and reports to submitHandler. It posts what 1 when ret is 0, and what 2
 * with the server text under "message" otherwise.
 */
class OutExpressSubmitCallback extends ResponseDecoder {
	/**
	 * Owner whose submitHandler receives the outcome and whose activity is handed to the login
	 * check.
	 */
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressSubmitCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public Object a(byte[] resp, h httpResponse, p job, Object optData) {
		// A null result from the base decoder skips parsing entirely, so the handler then receives
		// no message.
		byte[] data = (byte[]) super.a(resp, httpResponse, job, optData);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (null != data) {
			try {
				JSONObject jsonObj = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", "" + jsonObj);
				BaseResponseXml response = new BaseResponseXml();
				JsonBinder.bind(jsonObj, response);
				// The success message carries no bundle, so only the error path hands text to the
				// handler.
				if (response.getRet() == 0) {
					msg.what = BmOutExpressOrderFragment.MSG_SUBMIT_OK;
					outExpressOrderFragment.submitHandler.sendMessage(msg);
				} else {
					// Nothing is posted when handleLoginRedirect returns false.
					if (NetRequest.handleLoginRedirect(outExpressOrderFragment.getActivity(), response)) {
						// The error message is sent only when handleLoginRedirect returns true,
						// and it carries the server's msg, which may be null, under "message".
						msg.what = BmOutExpressOrderFragment.MSG_SUBMIT_ERROR;
						bundle.putString("message", response.getMsg());
						msg.setData(bundle);
						outExpressOrderFragment.submitHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Parse failures are printed, and the handler then gets no message.
				e.printStackTrace();
			}
		}
		// optData is handed back unchanged, whatever the outcome.
		return optData;
	}
}
