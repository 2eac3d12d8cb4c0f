/*
 * Does-nothing BmPayI: it reports itself unavailable, returns null pay info, and its pay method
 * neither starts anything nor calls the listener.
 */
package com.solrevik.express.util.pay;

import android.app.Activity;

public class DefaultBmPay implements BmPayI {

	@Override
	public boolean isAvailable() {
		return false;
	}

	@Override
	public String getPayInfo(String orderCode) {
		return null;
	}

	@Override
	public void pay(Activity activity, String orderCode, String payInfo,
			PayListener listener) {
	}
}
