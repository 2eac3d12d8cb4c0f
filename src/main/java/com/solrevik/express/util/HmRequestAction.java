/*
 * Turns a string command into an in-app action. performAction maps the text to an Action constant
 * and runs the matching private helper, returning that helper's success flag. Unknown names become
 * NON and fall to the default branch, which returns false. Every helper casts the given Context to
 * Activity, so callers must pass an Activity.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.AddressListActivity;
import com.solrevik.express.sys.AccountManager;

import java.util.Map;

public class HmRequestAction {

	public enum Action {
		USERCONSIGNEE, USERCENTER, BACK, CLOSE, NON;
		private String action;

		/**
		 * 获取对应的枚举值，如果不存在名字为param的枚举，则返回 Action.NON
		 * 
		 * @param param
		 *            枚举名称
		 * @return 枚举对象
		 */
		public static Action getAction(String param) {
			Action action = null;
			try {
				// The name is upper-cased first, so "back" and "Back" both give BACK. A null param
				// throws inside the try and also ends as NON.
				action = Action.valueOf(Action.class, param.toUpperCase());
			} catch (Exception e) {
				e.printStackTrace();
				action = Action.NON;
			}
			return action;
		}
	}

	/**
	 * 带参数执行动作，当前为空实现
	 */
	public static void performActionWithParams(Activity activity, String action, 
			Map<String, String[]> actionParams) {
	}

	public static boolean performAction(Context context,
			String action) {
		boolean isStartSuccess = false;
		// TextUtils.isEmpty covers both null and "", so either returns false before any lookup.
		if (TextUtils.isEmpty(action)) {
			return isStartSuccess;
		}

			Action act = HmRequestAction.Action.getAction(action);

		switch (act) {

		/**
		 * 收货人地址
		 */
		case USERCONSIGNEE:
			isStartSuccess = openConsigneeList((Activity)context);
			break;

		/** 会员中心 */
		case USERCENTER:
			// USERCENTER never opens anything: it only shows the not-logged-in toast and reports
			// false.
			isStartSuccess = showNotLoggedIn((Activity)context);
			break;
		case BACK:
			isStartSuccess = sendBackKey((Activity)context);
			break;
		case CLOSE:
			isStartSuccess = finishActivity((Activity)context);
			break;

		default:
			break;
		}
		
		return isStartSuccess;
	}

	/**
	 * 关闭
	 * 
	 * @param activity
	 */
	private static boolean finishActivity(Activity activity ) {
		activity.finish();
		return true;
	}

	/**
	 * 后退：在新线程中启动 BackKeySender
	 */
	private static boolean sendBackKey(Activity context){
		// Returns true as soon as the thread starts, without waiting for it to finish.
		BackKeySender sender = new BackKeySender();
		sender.start();
		return true;
    }

	private static boolean openConsigneeList(Activity activity) {
		// Without a logged-in account the list is not opened and false is returned. Otherwise
		// IntentUtils.startActivityForResult is called with request code 1.
		boolean ishasLoginIn = AccountManager.getInstance().isLoggedIn(); 
		if(!ishasLoginIn){
			Toast.makeText(activity, activity.getString(R.string.you_not_login), Toast.LENGTH_LONG).show();
			return false;
		}
		IntentUtils.startActivityForResult(activity, AddressListActivity.class, 1);
		return true;
	}
	
	/**
	 * 未登录
	 * @param activity
	 * @return false
	 */
	private static boolean showNotLoggedIn(Activity activity){
		Toast.makeText(activity, activity.getString(R.string.you_not_login), Toast.LENGTH_LONG).show();
		return false;
	}
}
