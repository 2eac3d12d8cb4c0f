package com.solrevik.express.bm.fragment;

import com.solrevik.express.bm.xml.UserDataXml;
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

/**
 * Decodes the user info response. On acceptance it stores the token, marks the account as logged
 * in, stores the user info and posts the mobile number to the home page's alias handler.
 */
class HomePageUserInfoCallback extends ResponseDecoder {
	final BmHomePageFragment homePageFragment;

	HomePageUserInfoCallback(BmHomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public Object a(byte[] resp, h httpResponse, p job, Object optData) {
		byte[] data = (byte[]) super.a(resp, httpResponse, job, optData);
		if (null != data) {
			try {

				JSONObject jsonObj = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("BmHomePageFragment", "getUserInfo =" + jsonObj);
				UserDataXml userData = new UserDataXml();
				JsonBinder.bind(jsonObj, userData);
				// Entered only when ret is 0 and user info is present.
				if (0 == userData.getRet() && null != userData.getUserInfo()) {
					String tokenStr = StringUtils.trimOrEmpty(userData.getUserInfo().getToken());
					// A blank token leaves any saved token as it was.
					if (!StringUtils.isEmptyOrNull(tokenStr)) {
						SharedPrefsUtil.saveToken(homePageFragment.getActivity(), tokenStr);
					}
					// the token itself is not written to the log
					DebugLog.logDebug("<<<<<<getUserInfo ",
							"<<<<<<<<<<token = " + (StringUtils.isEmptyOrNull(tokenStr) ? "" : "***"));
					SharedPrefsUtil.putDefaultString(homePageFragment.getActivity(), "loginType", "normalLogin");
					AccountManager.getInstance().setLoggedIn(true);
					AccountManager.getInstance().setUserInfo(userData.getUserInfo());
					// Message 1001 carries the mobile number as obj.
					homePageFragment.aliasHandler.sendMessage(homePageFragment.aliasHandler.obtainMessage(
							1001, userData.getUserInfo().getMobile()));
				}

			} catch (Exception e) {
				// Parse or bind failures are printed and dropped, and optData is returned either
				// way.
				e.printStackTrace();
			}
		}
		return optData;
	}
}
