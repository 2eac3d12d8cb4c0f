/*
 * Calls a() of the SDK object `i` off the main thread, passing the manager's alipayInfo, then
 * posts the returned string to the manager's handler as MSG_PAY_RESULT. The handler turns that
 * string into a PayListener outcome.
 */
package com.solrevik.express.util.pay;

import android.os.Message;

import com.alipay.sdk.app.i;
import com.solrevik.express.util.DebugLog;

class AlipayTask implements Runnable{

	final BmPayManager manager;
	AlipayTask(BmPayManager manager){
		this.manager=manager;
	}
	@Override
	public void run() {
		i alipay = new i(
				manager.activity);
		Message msg = new Message();
		// alipayInfo is read when the thread runs, not when the task is built, so every caller
		// must set it before runAlipayTask.
		String result = alipay.a(
				this.manager.alipayInfo);
		DebugLog.logDebug(BmPayManager.TAG, ">>>>> alipay result = "
				+ result);
		msg.what = BmPayManager.MSG_PAY_RESULT;
		msg.obj = result;
		this.manager.handler.sendMessage(msg);
	}

}
