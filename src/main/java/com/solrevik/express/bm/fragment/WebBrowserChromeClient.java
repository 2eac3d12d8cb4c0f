/*
 * Drives WebBrowserFragment's loading UI from WebView progress updates, with the progress bar
 * following each value. At 100 the bar hides and the refresh button is enabled with its normal
 * icon. Below 100 the bar is shown and the button is disabled with its clicked icon.
 */
package com.solrevik.express.bm.fragment;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solrevik.express.R;

class WebBrowserChromeClient extends WebChromeClient {

	private final WebBrowserFragment webBrowserFragment;
	
	WebBrowserChromeClient(WebBrowserFragment webBrowserFragment) {
		this.webBrowserFragment = webBrowserFragment;
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		webBrowserFragment.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			// progress counts loads that reached 100. From the second one on, message 1 goes to
			// the fragment's handler after 300 ms: the first load gives 1 and no message, the
			// second gives 2 and sends it.
			webBrowserFragment.progress += 1;
			if (webBrowserFragment.progress > 1) {
				Message m = new Message();
				m.what = 1;
				webBrowserFragment.handler.sendMessageDelayed(m, 300);
			}
			webBrowserFragment.refreshIcon
					.setImageResource(R.drawable.mini_webview_refresh);
			webBrowserFragment.refreshButton.setEnabled(true);
			webBrowserFragment.progressBar.setVisibility(View.GONE);
		} else {
			if (webBrowserFragment.progressBar.getVisibility() == View.GONE) {
				webBrowserFragment.progressBar.setVisibility(View.VISIBLE);
			}
			webBrowserFragment.refreshButton.setEnabled(false);
			webBrowserFragment.refreshIcon
					.setImageResource(R.drawable.mini_webview_refresh_click);
		}

	}

}
