/*
 * Receives the push service's result for setting the alias and tags. Code 0 is logged as success,
 * 6002 schedules a retry through the fragment's aliasHandler, and any other code is only logged as
 * an error.
 */
package com.solrevik.express.bm.fragment;

import com.solrevik.express.util.DebugLog;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class HomePageAliasCallback implements TagAliasCallback {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageAliasCallback(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		
		switch (code) {
		
		case 0:
			DebugLog.logInfo("BmHomePageFragment",
					"Set tag and alias success");
			break;
			
		// On the timeout code, the same alias is queued as message 1001 on aliasHandler after
		// 1000 * 60 = 60000 ms.
		case 6002:
			DebugLog.logInfo("BmHomePageFragment", "Failed to set alias and "
					+ "tags due to timeout. Try again after 60s.");
			
			// 延迟 60 秒来调用 Handler 设置别名
			homePageFragment.aliasHandler
					.sendMessageDelayed(homePageFragment.aliasHandler
							.obtainMessage(
									1001,
									alias),
							1000 * 60);
			break;
			
		// Any other code stops here with no retry, so the alias stays unset until something calls
		// the service again.
		default:
			DebugLog.logError("BmHomePageFragment",
					"Failed with errorCode = " + code);
			
		}
		
	}
	
}
