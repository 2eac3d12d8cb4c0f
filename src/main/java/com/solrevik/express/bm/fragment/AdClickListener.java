/*
 * Opens WebBrowserActivity on the ad URL fixed at construction, reaching the home page fragment
 * through the update handler that built the listener.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.activity.WebBrowserActivity;

class AdClickListener implements View.OnClickListener {
	
	/**
	 * Used only to reach homePageFragment, which supplies both the Intent context and the
	 * startActivity call.
	 */
	final HomePageUpdateHandler handler;
	
	private final String url;
	
	AdClickListener(final HomePageUpdateHandler handler,
			final String url) {
		
		this.handler = handler;
		this.url = url;
		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				this.handler.homePageFragment.getActivity(), 
				WebBrowserActivity.class);
		intent.putExtra("com.solrevik.express.intent.extra.WEB_BROWSER_URL", url);
		this.handler.homePageFragment.startActivity(intent);
	}
	
}
