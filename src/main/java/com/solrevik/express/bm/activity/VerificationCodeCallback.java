/*
 * Decodes the response body through the base decoder, parses it as JSON in the application
 * charset, binds it onto a BaseResponseXml and turns its return code into a Message for the login
 * screen's codeHandler. The incoming state is returned unchanged whatever the outcome.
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

/**
 * Handles the verification code response and reports the result to the
 * login screen: what 1 on success, what 2 with the server message otherwise.
 */
class VerificationCodeCallback extends ResponseDecoder {
	final BmLoginActivity activity;

	VerificationCodeCallback(BmLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object a(byte[] data, h httpResponse, p job, Object state) {
		// When the base decoder yields null, no message is posted at all, so the login screen
		// hears nothing.
		byte[] decodeData = (byte[]) super.a(data, httpResponse, job, state);
		
		Message msg = new Message();

		if (decodeData != null) {
			try {
				JSONObject jsonObj = JsonUtil.parse(
						decodeData,
						HmApplication.getInstance().getCharset());

				DebugLog.logDebug(
						"BmLoginActivity",
						"========>>>>>>>>>=getVerificationCode==jsonObj==="
								+ jsonObj.toString());

				BaseResponseXml baseResponseXml = new BaseResponseXml();

				JsonBinder.bind(jsonObj, baseResponseXml);
				
				// Only a return code of exactly 0 counts as success; any other value, negative
				// included, takes the failure branch.
				if (baseResponseXml.getRet() == 0) {
					DebugLog.logDebug(
							"BmLoginActivity",
							"========>>>>>>>>>=getVerificationCode  RESULT_CODE_SUCESS");
					msg.what = BmLoginActivity.MSG_CODE_SENT;
					
					activity.codeHandler.sendMessage(msg);
				} else {
					msg.what = BmLoginActivity.MSG_CODE_FAILED;
					Bundle bundle = new Bundle();
					// The handler must read the server text back under the key "message".
					bundle.putString("message", baseResponseXml.getMsg());
					msg.setData(bundle);
					
					activity.codeHandler.sendMessage(msg);
				}

			} catch (Exception e) {
				// A parse or bind failure is only printed, so, as with a null body, no message
				// reaches the screen.
				e.printStackTrace();
			}
		}

		return state;
	}
}
