/*
 * Turns the login response into the login screen's outcome. The base decoder's bytes are parsed as
 * JSON in the app charset and bound into a UserDataXml. A nonzero ret with no user info counts as
 * a failure. Every other response stores the session, posts the mobile number and closes the
 * screen.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.UserDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.SharedPrefsUtil;
import com.solrevik.express.util.StringUtils;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class BmLoginResultParser extends ResponseDecoder {

	final BmLoginActivity activity;
	
	BmLoginResultParser(BmLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public Object a(byte[] data, h httpResponse, p job,
			Object tag) {
		// The superclass step runs first and its returned bytes replace the raw input. When they
		// are null, all parsing is skipped and only tag is returned.
		data = (byte[])super.a(data, httpResponse, job, tag);
		JSONObject json = null;
		Message msg = new Message();
		Bundle b = new Bundle();
		if(data!=null){
			try {
				json = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("BmLoginActivity", "login response received");
				UserDataXml userDataXml = new UserDataXml();
				JsonBinder.bind(json, userDataXml);
				// Failure needs both a nonzero ret and a missing user info. A nonzero ret that
				// still carries user info takes the success branch.
				if (userDataXml.getRet() != 0
						&& userDataXml.getUserInfo() == null) {
					// The failure message goes to codeHandler only when handleLoginRedirect
					// returns true.
					if (NetRequest.handleLoginRedirect(activity, userDataXml)) {
						msg.what = BmLoginActivity.MSG_LOGIN_FAILED;
						b.putString("message", userDataXml.getMsg());
						msg.setData(b);
						activity.codeHandler.sendMessage(msg);
					}
				} else {
					String token = StringUtils.trimOrEmpty(userDataXml.getUserInfo()
							.getToken());
					// The token is saved only when trimOrEmpty gives a non-empty value.
					if (!StringUtils.isEmptyOrNull(token))
						SharedPrefsUtil.saveToken(activity.getApplicationContext(), token);
					DebugLog.logDebug("<<<<<<user Login ","<<<<<<<<<<token received");
					SharedPrefsUtil.putDefaultString(activity, "loginType", "normalLogin");
					AccountManager.getInstance().setLoggedIn(true);
					AccountManager.getInstance().setUserInfo(userDataXml.getUserInfo());
					// Message 1001 carries the mobile number as obj. It goes to activity.handler,
					// not to the codeHandler used on failure.
					activity.handler.sendMessage(activity.handler.obtainMessage(
							1001, userDataXml.getUserInfo()
									.getMobile()));
					if(activity.startHome){
						Intent i = new Intent(activity,
								BmHomeFragmentActivity.class);
						activity.startActivity(i);
					}
					// finish runs whether or not startHome opened the home screen, so the login
					// screen closes after every success.
					activity.finish();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return tag;
	}
}
