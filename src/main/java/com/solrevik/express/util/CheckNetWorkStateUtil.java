/*
 * Reports whether the device has a usable network. showNetworkStatus checks isNetworkAvailable
 * with the context kept from construction; it only logs when a network is up and shows a toast
 * otherwise. isNetworkAvailable reads the active network from ConnectivityManager and yields false
 * for a null context or when no network is active.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.solrevik.express.R;

public class CheckNetWorkStateUtil {

	private Context context;

	public CheckNetWorkStateUtil(Context context) {
		this.context = context;
	}

	/**
	 * 检查网络状态
	 */
	public void showNetworkStatus() {
		if (isNetworkAvailable(context)) {
			Log.d(context.getResources().getString( R.string.network_state), context.getResources().getString(
					R.string.network_available));
			return;
		}
		Toast.makeText(context, context.getResources().getString(R.string.network_not_connected), 1000).show();
	}
	
	/**
	 * 检查网络（是否连接）是否启用
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}
}
