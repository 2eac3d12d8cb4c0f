/*
 * Starts payment for one order and reports the outcome to a PayListener. If the caller supplies a
 * pay string, AlipayTask runs on a new thread at once. Otherwise the order code is posted to the
 * server, PayDetailCallback stores the reply in detailData, and the handler copies the pay string
 * into alipayInfo and runs the task. Every result comes back as a message to the main-looper
 * handler. The helper classes share state by reading the manager's package fields directly:
 * activity, listener, alipayInfo and detailData.
 */
package com.solrevik.express.util.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.i;
import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.pay.BmPayI.PayPlatForm;
import com.solrevik.express.util.pay.crypto.RsaSigner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class BmPayManager {
	/**
	 * These message codes are also the `what` values that PayResultHandler switches on, so both
	 * sides must change together.
	 */
	static final String TAG = "BmPayManager";
	static final int MSG_PAY_RESULT = 17;
	static final int MSG_CHECK_ACCOUNT = 18;
	static final int MSG_DETAIL_OK = 20;
	static final int MSG_DETAIL_ERROR = 21;
	
	private static volatile BmPayManager instance = null;
	
	private String orderCode;

	Activity activity;
	PayListener listener;
	public OutExpressDetailDataXml detailData;

	/**
	 * Null or empty means the pay string still has to be fetched from the server. It is set either
	 * by payOrderWithInfo or by the handler on MSG_DETAIL_OK.
	 */
	String alipayInfo;
	
	/**
	 * listener may be null, because every place that reports a result checks it first.
	 */
	public BmPayManager(Activity activity, PayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	
	/**
	 * Clearing alipayInfo makes startPay fetch a fresh pay string, even if an earlier call left
	 * one behind.
	 */
	public void payOrder(String orderCode){
		this.orderCode=orderCode;
		alipayInfo=null;
		startPay();
	}
	
	/**
	 * An empty or null info does not fail: startPay falls back to fetching the pay string from the
	 * server.
	 */
	public void payOrderWithInfo(String orderCode, String info) {
		DebugLog.logDebug(TAG, " >>>>>>>> payOrder orderCode = " + orderCode +" alipayInfo = "+info);
		this.orderCode = orderCode;
		this.alipayInfo =info;
		startPay();
	}
	
	/**
	 * With a null or empty orderCode nothing happens at all, and the listener is never called.
	 * With an order code but no pay string, the detail fetch runs first.
	 */
	final void startPay(){
		if(!StringUtils.isEmptyOrNull(orderCode)){
			if(!StringUtils.isEmptyOrNull(alipayInfo))
				runAlipayTask();
			else
				fetchPayDetail(BmPayI.PayPlatForm.AliPay, orderCode);
		}
	}
	/**
	 * Each call starts a new thread. The outcome reaches the listener only through the handler's
	 * MSG_PAY_RESULT case.
	 */
	final void runAlipayTask(){
		AlipayTask alipayTask = new AlipayTask(this);
		new Thread(alipayTask).start();
	}

	/**
	 * Bound to the main looper, so every listener call made from the handler runs on the main
	 * thread, whichever thread posted the message.
	 */
	final Handler handler = new PayResultHandler(this, Looper.getMainLooper());

	/**
	 * Only resultStatus decides the result. For example, "6001" gives PAY_CANCELLED (0x1004),
	 * while any unlisted status, including null, stays PAY_OTHER.
	 */
	int parseResultCode(String resultStatus, PayPlatForm platform) {
		int resultCode = PayListener.PAY_OTHER;
		int platCode = 0;
		switch (platform) {
		case AliPay:
			platCode = 1;
			break;
		case Winxin:
			platCode = 2;
			break;
		}
		// TextUtils.equals accepts null, so a PayResult whose status was never parsed falls
		// through to PAY_OTHER without throwing.
		if (TextUtils
				.equals(resultStatus, "9000")) {
			resultCode = PayListener.PAY_SUCCESS;
		} else if (TextUtils
				.equals(resultStatus, "8000")) {
			resultCode = PayListener.PAY_PROCESSING;
		} else if (TextUtils
				.equals(resultStatus, "4000")) {
			resultCode = PayListener.PAY_FAILED;
		} else if (TextUtils
				.equals(resultStatus, "6001")) {
			resultCode = PayListener.PAY_CANCELLED;
		} else if (TextUtils
				.equals(resultStatus, "6002")) {
			resultCode = PayListener.PAY_NETWORK_ERROR;
		}

		return resultCode;
	}

	/**
	 * Posts {"IE_ID": orderCode} to "OutExpresPay". A reply arrives in PayDetailCallback, and a
	 * request failure arrives in PayDetailErrorCallback as PAY_DETAIL_ERROR.
	 */
	private void fetchPayDetail(PayPlatForm platform, String orderCode) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("IE_ID", orderCode);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DebugLog.logDebug("===getPayDetailData JSONObject jsonObj==", ""
				+ jsonObj);
		PayDetailCallback cb = new PayDetailCallback(this);

		PayDetailErrorCallback eb = new PayDetailErrorCallback(this);

		NetRequest.postJsonData(activity, "OutExpresPay", jsonObj, NetSettings.b, eb, null, cb, null);
	
	}

	private void checkAlipayAccount() {
		AlipayAccountCheckTask checkTask = new AlipayAccountCheckTask(this);
		new Thread(checkTask).start();
	}

	public static final String EMPTY_STRING_A = "";

	public static final String EMPTY_STRING_B = "";
	public static final String EMPTY_STRING_C = "";
	public static final String EMPTY_STRING_D = "";
	/**
	 * Builds a fresh SDK object for each call and returns what its a() returns. No manager field
	 * is read or written.
	 */
	public String fetchAlipayInfo(Activity activity) {
		i alipay = new com.alipay.sdk.app.i(activity);

		return alipay.a();
	}

	private String buildOrderString(String subject, String body, String price) {
		String orderInfo = "";
		orderInfo += "partner" + "=" + "\"" + EMPTY_STRING_C + "\"";
		orderInfo += "&" + "seller_id" + "=" + "\"" + EMPTY_STRING_D + "\"";
		orderInfo += "&" + "out_trade_no" + "=" + "\"" + generateOutTradeNo() + "\"";
		orderInfo += "&" + "subject" + "=" + "\"" + subject + "\"";
		orderInfo += "&" + "body" + "=" + "\"" + body + "\"";
		orderInfo += "&" + "total_fee" + "=" + "\"" + price + "\"";
		orderInfo += "&" + "notify_url" + "=" + "\"http://notify.msp.hk/notify.htm\"";
		orderInfo += "&" + "service" + "=" + "\"mobile.securitypay.pay\"";
		orderInfo += "&" + "payment_type" + "=" + "\"1\"";
		orderInfo += "&" + "_input_charset" + "=" + "\"utf-8\"";
		orderInfo += "&" + "it_b_pay" + "=" + "\"30m\"";
		orderInfo += "&" + "return_url" + "=" + "\"m.alipay.com\"";
		return orderInfo;
	}

	private String generateOutTradeNo() {
		String out_trade_no = null;
		DateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = dateFormat.format(date);

		Random r = new Random();
		key += r.nextInt();
		out_trade_no = key;
		out_trade_no = out_trade_no.substring(0, 15);
		return out_trade_no;
	}

	private String signOrder(String content) {
		return RsaSigner.sign(content, EMPTY_STRING_A);
	}

	private String getSignType() {
		String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
		return getSignType;
	}
}
