/*
 * Broadcast receiver that does the same reset as a pull-to-refresh: it clears the three home
 * lists, zeroes pageCount and reloads the home page, for any intent it receives.
 */
package com.solrevik.express.bm.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePageResetReceiver extends BroadcastReceiver {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageResetReceiver(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		homePageFragment.adList.clear();
		homePageFragment.receiveList.clear();
		homePageFragment.sendList.clear();
		homePageFragment.pageCount = 0;
		
		homePageFragment.loadHomePage();
		
	}
	
}
