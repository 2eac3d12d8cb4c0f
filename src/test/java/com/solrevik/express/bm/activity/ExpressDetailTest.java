/*
 * Opens the received-parcel detail screen as the receipt list would, from a parcel record made
 * through StandInRule.admin deposit. The first test checks that sharing before the detail loads
 * starts nothing. It then loads the detail and checks the header fields, the newest-first traces,
 * the share text and the pickup code screen. The second test uses a picked-up parcel with no
 * traces. It checks the pickup time label, that the share view and trace list are gone, and that
 * the empty view shows.
 */
package com.solrevik.express.bm.activity;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7: a received parcel's detail, its tracking, share and pickup code. */
@RunWith(RobolectricTestRunner.class)
public class ExpressDetailTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * One mobile for both tests; each signs in with it and deposits to it.
	 */
	static final String MOBILE = "13900000072";

	/** As a row of the receipt list opens it. */
	static BmExpressDetailFragmentActivity open(JSONObject parcel, String orderNo, int status) {
		// orderId and status come from the caller; sexpressid and skey come from the deposit
		// record, and optInt and optString give 0 or an empty string when they are absent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmExpressDetailFragmentActivity.class);
		intent.putExtra("com.solrevik.express.intent.extra.orderId", orderNo);
		intent.putExtra("com.solrevik.express.intent.extra.status", status);
		intent.putExtra("com.solrevik.express.intent.extra.sexpressid", parcel.optInt("sexpressid"));
		intent.putExtra("com.solrevik.express.intent.extra.skey", parcel.optString("skey"));
		return Robolectric.buildActivity(BmExpressDetailFragmentActivity.class, intent).setup().get();
	}

	@Test
	public void waitingParcelShowsItsTracesSharesAndOpensThePickupCode() {
		StandInRule.signIn(MOBILE);
		// The returned deposit record supplies the skey, sexpressid and openboxcode used below.
		JSONObject parcel = StandInRule.admin("deposit", "mobile", MOBILE, "company", "SF", "orderNo", "SF7001",
				"locker", "B-07", "storedTime", "2024-05-02 09:00:00", "code", "123456");
		StandInRule.admin("trace", "company", "SF", "orderNo", "SF7001", "station", "已揽收", "time", "2024-05-01 20:00:00");
		StandInRule.admin("trace", "company", "SF", "orderNo", "SF7001", "station", "已到达网点", "time", "2024-05-02 08:00:00");

		System.setProperty("http.proxyPort", "1"); // nothing listens there: the detail never comes
		BmExpressDetailFragmentActivity unloaded = open(parcel, "SF7001", 1);
		// Sharing before the detail has arrived starts no activity.
		unloaded.findViewById(R.id.tv_recdetail_share).performClick();
		assertNull(shadowOf(unloaded).getNextStartedActivity());
		StandInRule.port();

		// Status 1 is the waiting case, as the date label below shows; the picked-up test uses 2.
		BmExpressDetailFragmentActivity detail = open(parcel, "SF7001", 1);
		ListView traces = (ListView) detail.findViewById(R.id.lv_de_logistics);
		ImageView icon = (ImageView) detail.findViewById(R.id.iv_courier_icon);
		// Traces and the courier icon load separately, so the test waits for both.
		StandInRule.waitFor(() -> traces.getAdapter() != null && icon.getDrawable() != null);
		assertEquals("海淀黄庄网点", text(detail, R.id.tv_courier_school));
		assertEquals("北京市海淀区中关村大街27号", text(detail, R.id.tv_courier_addr));
		assertEquals("SF7001", text(detail, R.id.tv_express_name));
		// The deposit's storedTime shows as the parcel date.
		assertEquals("2024-05-02 09:00:00", text(detail, R.id.tv_express_date));
		assertEquals("待领取", text(detail, R.id.tv_courier_date));
		assertEquals(2, traces.getAdapter().getCount());
		// Newest first: the later of the two traces is row 0.
		View newest = traces.getAdapter().getView(0, null, traces);
		assertEquals("已到达网点", ((TextView) newest.findViewById(R.id.tv_logistic_info)).getText().toString());

		detail.findViewById(R.id.tv_recdetail_share).performClick();
		// Sharing starts a chooser, and the send intent is carried inside its EXTRA_INTENT.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		String shared = share.getStringExtra(Intent.EXTRA_TEXT);
		// The text holds the day part of storedTime, the company's display name, the address, the
		// mobile and the deposit code; startsWith allows more text after the code.
		assertTrue(shared, shared.startsWith("【示例快柜】嗨，帮我取一下快递2024-05-02 的顺丰速运，已经存入了 北京市海淀区中关村大街27号, "
				+ "手机号：" + MOBILE + "取件码：123456"));

		detail.findViewById(R.id.tv_check_code).performClick();
		Intent code = shadowOf(detail).getNextStartedActivity();
		assertEquals(BrcodeActivity.class.getName(), code.getComponent().getClassName());
		// The code screen receives the deposit record's openboxcode in the QRBAR_CODE extra.
		assertEquals(parcel.optString("openboxcode"), code.getStringExtra("com.solrevik.express.intent.extra.QRBAR_CODE"));
	}

	@Test
	public void pickedUpParcelWithoutTracesShowsTheEmptyView() {
		StandInRule.signIn(MOBILE);
		JSONObject parcel = StandInRule.admin("deposit", "mobile", MOBILE, "company", "YTO", "orderNo", "YT7002");
		// Marks the parcel, found by its skey, as picked up at the given time.
		StandInRule.admin("pickup", "skey", parcel.optString("skey"), "time", "2024-05-03 18:30:00");

		BmExpressDetailFragmentActivity detail = open(parcel, "YT7002", 2);
		View empty = detail.findViewById(R.id.ll_de_logistic_empty);
		// No traces were filed, so the empty view shows once loading ends.
		StandInRule.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		// The pickup time is followed by the taken-away label.
		assertEquals("2024-05-03 18:30:00 取走", text(detail, R.id.tv_courier_date));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_recdetail_share).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.lv_de_logistics).getVisibility());
	}
}
