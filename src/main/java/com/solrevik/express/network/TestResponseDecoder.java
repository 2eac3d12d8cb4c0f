/*
 * Passes the bytes through the base a, hands non-null bytes and the app charset to l.a, and logs
 * the string form of what comes back.
 */
package com.solrevik.express.network;

import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.h;
import yjc.toolkit.util.l;

class TestResponseDecoder extends ResponseDecoder {
	@Override
	public Object a(byte[] urlData, h httpResponse,
			p job, Object requestInfo) {
		urlData = (byte[]) super.a(urlData, httpResponse, job,
				requestInfo);
		if (urlData != null) {
			Object json;
			try {
				HmApplication app = HmApplication.getInstance();
				json = l.a(urlData,app.getCharset());
				DebugLog.logDebug(InterfaceTester.TAG, "<<<<<< json  = "
						+ json.toString());
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.logDebug(InterfaceTester.TAG, "<<<<<< urlData  = null");
			}
		}
		// Returns the request info it was given, not the bytes or the l.a result; exceptions are
		// printed and logged, never rethrown.
		return requestInfo;
	}
}
