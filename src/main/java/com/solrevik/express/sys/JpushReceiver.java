/*
 * Receives broadcasts from the push library and acts on them by action. Every intent is first
 * logged with all its extras. A received notification is rebroadcast locally as
 * receipt_express_update, and an opened notification starts WelcomeActivity with the
 * notification's extras. The other known actions are only logged.
 */
package com.solrevik.express.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.express.bm.activity.WelcomeActivity;

public class JpushReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d(LOG_TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// The registration id is only logged here, not stored.
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(LOG_TAG, "[JpushReceiver] 接收Registration Id : " + regId);
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			// The local broadcast carries no extras and reaches only receivers registered in this
			// process with LocalBroadcastManager for that action.
			LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
			Intent mIntent = new Intent();
			mIntent.setAction("receipt_express_update");
			manager.sendBroadcast(mIntent);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[JpushReceiver] 用户点击打开了通知");
			// 打开自定义的Activity
			JPushInterface.g(context);
			Intent i = new Intent(context, WelcomeActivity.class);
			i.putExtras(bundle);
			// NEW_TASK is needed because a receiver context is not an activity; CLEAR_TOP closes
			// any activities above an existing WelcomeActivity in the task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(LOG_TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			// Defaults to false when the extra is absent.
			Log.e(LOG_TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(LOG_TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		// The notification id is read as an int and the connection flag as a boolean, because they
		// are stored with those types. Every other key is read as a string, and a value of another
		// type gives null.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
