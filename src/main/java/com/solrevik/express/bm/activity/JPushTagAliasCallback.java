/*
 * Logs the result of setting the push alias and tags for BmLoginActivity and schedules a retry
 * after a timeout.
 */
package com.solrevik.express.bm.activity;

import com.solrevik.express.util.DebugLog;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

class JPushTagAliasCallback implements TagAliasCallback {
    final BmLoginActivity activity;

    JPushTagAliasCallback(BmLoginActivity bmLoginActivity) {
        this.activity = bmLoginActivity;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                DebugLog.logInfo("BmLoginActivity", "Set tag and alias success");
                break;
            // 6002 is the timeout case. It re-posts code 1001 with the same alias after 1000 * 60
            // = 60000 ms, the code that LoginHandler answers by calling setAliasAndTags again.
            case 6002:
                DebugLog
                        .logInfo(
                                "BmLoginActivity",
                                "Failed to set alias and tags due to timeout. Try again after 60s.");
                activity.handler.sendMessageDelayed(activity.handler.obtainMessage(
                        1001, alias),
                        1000 * 60);
                break;
            // Any other non-zero code is only logged, with no retry.
            default:
                DebugLog
                        .logError("BmLoginActivity", "Failed with errorCode = " + code);
                break;
        }
    }
}
