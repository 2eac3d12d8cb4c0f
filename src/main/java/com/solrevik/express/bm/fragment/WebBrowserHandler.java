/*
 * Handler for WebBrowserFragment; handleMessage reads the message data and takes the default
 * branch for every what value.
 */
package com.solrevik.express.bm.fragment;

import android.os.Handler;
import android.os.Message;

class WebBrowserHandler extends Handler {

	private final WebBrowserFragment webBrowserFragment;
	
	WebBrowserHandler(WebBrowserFragment webBrowserFragment) {
		this.webBrowserFragment = webBrowserFragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		msg.getData();
		switch (msg.what) {
		default:
			break;
		}

	}

}
