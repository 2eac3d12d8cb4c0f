/*
 * Keeps WebBrowserActivity's title, progress bar and refresh button in step with page loading.
 * Below 100 the bar is shown and refresh is disabled with its pressed image. At 100 the bar is
 * hidden and refresh is enabled again. The first time the counter reaches 1 on a completed load,
 * message 1 is posted to the activity's handler one second later.
 */
package com.solrevik.express.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.solrevik.express.R;

class WebBrowserChromeClient extends WebChromeClient {
    final WebBrowserActivity activity;

    WebBrowserChromeClient(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);

        if (newProgress == 100) {
            // retryCount goes up on every progress report of 100. Only the step from 0 to 1 posts
            // the message, so later completions do not send it again.
            activity.retryCount++;
            if (activity.retryCount == 1) {
                Message message = new Message();
                message.what = 1;
                activity.handler.sendMessageDelayed(message, 1000);
            }
            activity.refreshImage
                    .setImageResource(R.drawable.mini_webview_refresh);
            activity.refreshButton.setEnabled(true);
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Visibility is changed only when the bar is hidden, rather than on every progress
            // tick.
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }

            // Refresh stays disabled for as long as a load is in progress.
            activity.refreshButton.setEnabled(false);
            activity.refreshImage
                    .setImageResource(R.drawable.mini_webview_refresh_click);
        }
    }
}
