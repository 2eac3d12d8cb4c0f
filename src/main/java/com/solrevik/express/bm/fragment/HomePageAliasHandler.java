/*
 * Carries out delayed alias retries. Message 1001, which HomePageAliasCallback queues on timeout,
 * sets the alias from msg.obj with null tags and reports back to the fragment's pushCallback.
 */
package com.solrevik.express.bm.fragment;

import android.os.Handler;
import android.os.Message;

import com.solrevik.express.util.DebugLog;

import cn.jpush.android.api.JPushInterface;

class HomePageAliasHandler extends Handler {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageAliasHandler(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1001:
			DebugLog.logDebug("BmHomePageFragment",
					"Set alias in handler.");
			JPushInterface.setAliasAndTags(homePageFragment.getActivity().getApplicationContext(),
					(String) msg.obj, null, homePageFragment.pushCallback);
			break;
			
		// Codes other than 1001 are only logged.
		default:
			DebugLog.logInfo("BmHomePageFragment",
					"Unhandled msg - " + msg.what);
		}
		
	}
	
}
