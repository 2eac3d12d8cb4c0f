// Stand-in for the Alipay billing SDK's pay task (com.alipay.sdk.app.i, obfuscated name), obfuscated members as
// the app calls them: a(String) = pay, b() = account check, a() = SDK version. No payment is ever made: pay
// answers "not paid" (6001, cancelled) unless a test has set the next status with setNextResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class i {
	public static final String STATUS_CANCELLED = "6001";
	private static volatile String nextStatus;

	/**
	 * The activity is ignored and no payment screen opens, unlike the Alipay SDK, which starts its
	 * payment flow from it.
	 */
	public i(Activity activity) {
	}

	/**
	 * Tests only: the next pay call (one call) answers with this resultStatus, e.g. "9000" paid, "8000", "4000",
	 * "6002". Without it, pay answers 6001.
	 */
	public static void setNextResultStatus(String status) {
		nextStatus = status;
	}

	/** Blocking pay: returns "resultStatus={X};memo={...};result={...}". */
	public String a(String orderInfo) {
		String status;
		synchronized (i.class) {
			status = nextStatus != null ? nextStatus : STATUS_CANCELLED;
			nextStatus = null;
		}
		boolean paid = "9000".equals(status);
		String memo = paid ? "" : STATUS_CANCELLED.equals(status) ? "用户中途取消" : "支付未完成";
		String result = paid ? orderInfo + "&success=\"true\"" : "";
		return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
	}

	/** Whether an Alipay account is signed in on this device: none is. */
	public boolean b() {
		return false;
	}

	/** SDK version. */
	public String a() {
		return "stand-in 1.0";
	}
}
