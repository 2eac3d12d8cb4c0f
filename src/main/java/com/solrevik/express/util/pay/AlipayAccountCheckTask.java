/*
 * Runs on a worker thread: it builds the SDK object `i` from the manager's activity, calls b(),
 * and posts the returned boolean to the manager's handler as MSG_CHECK_ACCOUNT.
 */
package com.solrevik.express.util.pay;

import android.os.Message;

import com.alipay.sdk.app.i;

class AlipayAccountCheckTask implements Runnable {
	final BmPayManager manager;

	AlipayAccountCheckTask(BmPayManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		i alipay = new i(
				manager.activity);
		boolean hasAccount = alipay.b();
		Message msg = new Message();
		msg.what = BmPayManager.MSG_CHECK_ACCOUNT;
		// The boolean is autoboxed here. PayResultHandler casts it back to Boolean, calls startPay
		// when it is true, and reports PAY_NO_ALIPAY when it is false.
		msg.obj = hasAccount;
		this.manager.handler.sendMessage(msg);
	}

}
