package com.solrevik.express.util.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.i;
import com.solrevik.express.util.pay.crypto.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid answer from the billing SDK reaches the listener as a success, with the raw result parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
	int code;
	String message;
	PayResult payResult;

	@Test
	public void paidOrderIsReportedAsSuccess() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		BmPayManager manager = new BmPayManager(activity, new PayListener() {
			public void onPayResult(int resultCode, String resultMessage, Object detailObj) {
				code = resultCode;
				message = resultMessage;
				payResult = (PayResult) detailObj;
			}
		});
		i.setNextResultStatus("9000");
		manager.payOrderWithInfo("20240101", "out_trade_no=\"20240101\"");
		for (int waited = 0; payResult == null && waited < 5000; waited += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(PayListener.PAY_SUCCESS, code);
		assertEquals("支付成功", message);
		assertEquals("9000", payResult.resultStatus);
		assertEquals("out_trade_no=\"20240101\"&success=\"true\"", payResult.result);
	}
}
