/*
 * Code 1001 carries the alias as a String in obj, and the result of setting it goes to
 * activity.pushCallback. Every other code is only logged.
 */
package com.solrevik.express.bm.activity;

import android.os.Handler;
import android.os.Message;

import com.solrevik.express.util.DebugLog;

import cn.jpush.android.api.JPushInterface;

/**
 * 处理设置推送别名的消息。
 */
class LoginHandler extends Handler {
    final BmLoginActivity activity;

    LoginHandler(BmLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                DebugLog.logDebug("BmLoginActivity", "Set alias in handler.");
                // Tags are passed as null. An obj that is not a String makes this cast throw.
                JPushInterface.setAliasAndTags(activity.getApplicationContext(), (String) msg.obj,
                        null, activity.pushCallback);
                JPushInterface.b(activity.getApplicationContext());
                break;
            default:
                DebugLog.logInfo("BmLoginActivity", "Unhandled msg - " + msg.what);
        }
    }
}
