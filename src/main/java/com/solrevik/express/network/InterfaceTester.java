/*
 * Sends one ad-hoc request for a named API. The name and parameter string are joined with &,
 * passed through ApiUtil.buildUrl, logged, and sent with shared settings, the logging
 * TestErrorCallback and the logging TestResponseDecoder.
 */
package com.solrevik.express.network;

import android.content.Context;

import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.DebugLog;

import yjc.toolkit.sys.q;
import yjc.toolkit.sys.r;
import yjc.toolkit.util.NetSettings;

public class InterfaceTester {
    static final String TAG = "<<<<<<<<NwInterfaceTest>>>>>>>";
	
    private static NetSettings settings;
	
	private static r responseDecoder = 
			new TestResponseDecoder();

    private static q callback =
			new TestErrorCallback();
	
	public static void requestInterface(Context context,
			String apiName, String paramsStr) {
		String uri = apiName + "&" + paramsStr;
		uri = ApiUtil.buildUrl(context, uri, "");
		DebugLog.logDebug(TAG, "<<<<<<url = " + uri);
		NetRequest.sendRequest(context, uri, getSettings(), callback, null,
				responseDecoder, null);
	}

	private static NetSettings getSettings() {
		if (settings == null) {
			// Built once on first use and reused by every later request.
			settings = new NetSettings(NetSettings.b);
			settings.c(false);
			settings.d(false);
		}
		return settings;
	}
}
