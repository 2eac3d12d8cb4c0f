/*
 * Contract for a pluggable payment backend: check that it is available, get a pay string for an
 * order, then pay with a PayListener callback.
 */
package com.solrevik.express.util.pay;

import android.app.Activity;

public interface BmPayI {

	public static enum PayPlatForm {
		AliPay, Winxin
	}

	boolean isAvailable();

	String getPayInfo(String orderCode);

	void pay(Activity activity, String orderCode, String payInfo, PayListener listener);
}
