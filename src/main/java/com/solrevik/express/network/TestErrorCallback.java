/*
 * Logs the result code under InterfaceTester's tag and prints the exception's stack trace; the
 * other a override does nothing.
 */
package com.solrevik.express.network;

import com.solrevik.express.util.DebugLog;

class TestErrorCallback extends DefaultCallback {

	@Override
	public void a(int resultCode, Exception ex,
			Object requestInfo) {
		DebugLog.logDebug(InterfaceTester.TAG, "<<<<<< onError  = "
				+ resultCode);
		ex.printStackTrace();
	}

	@Override
	public void a(Object result, Object tag) {
	}

}
