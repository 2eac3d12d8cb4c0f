/*
 * Injects one Back key press and release through Instrumentation, run on its own thread.
 */
package com.solrevik.express.util;

import android.app.Instrumentation;
import android.view.KeyEvent;

// 发送按返回键事件的线程类
class BackKeySender extends Thread{
	@Override
	public void run() {
		//调用该函数需要在线程中执行
		Instrumentation inst = new Instrumentation();
		inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
	}
	
}
