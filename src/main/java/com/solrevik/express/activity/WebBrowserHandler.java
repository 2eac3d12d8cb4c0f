/*
 * Handles message 1 for WebBrowserActivity. When the activity's loadEnabled is false, it may award
 * share points through ShareProductResult for the last action. If the intent that started the
 * activity carries a non-zero product id, it also queues the activity's ProductTask on
 * DbTaskExecutor. Other message codes are ignored.
 */
package com.solrevik.express.activity;

import android.os.Handler;
import android.os.Message;

import com.solrevik.express.pager.data.ShareProductResult;
import com.solrevik.express.sqlite.DbTaskExecutor;

class WebBrowserHandler extends Handler {
    final WebBrowserActivity activity;

    WebBrowserHandler(WebBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        msg.getData();

        switch (msg.what) {
        case 1:
            // Nothing happens while loadEnabled is true.
            if (!activity.loadEnabled) {
                // With no last action recorded, the share step is skipped, but the product task
                // check below still runs.
                if (activity.lastAction != null) {
                    ShareProductResult result = new ShareProductResult(
                            activity, activity.messageHandler);
                    // shouldShare decides from the last load time, the last action and the load
                    // count. sharePoints then gets those values, the activity's pending URL and
                    // the activity's two message codes.
                    if (result.shouldShare(activity.lastLoadTime,
                            activity.lastAction, activity.loadCount)) {
                        result.sharePoints(activity.loadCount,
                                11,
                                activity.lastLoadTime, activity.lastAction,
                                activity.pendingUrl, WebBrowserActivity.MSG_POINTS,
                                WebBrowserActivity.MSG_NOTIFY);
                    }
                }
                // The default of 0 means an intent without the product id extra skips the task.
                if (activity
                        .getIntent()
                        .getIntExtra(
                                "com.solrevik.express.intent.extra.productId", 0) != 0) {
                    // ProductTask is an inner class, so it is created on the activity instance and
                    // keeps its state.
                    DbTaskExecutor.getInstance().execute(activity.new ProductTask());
                }
            }
            break;
        }
    }
}
