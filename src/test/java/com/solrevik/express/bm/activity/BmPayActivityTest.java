/*
 * Follows an unpaid order from the records tab to the pay screen and through three pay attempts.
 * Tapping the order row reopens the order screen. Its confirm button shows the amount and starts
 * the pay screen with the order id. The first attempt ends cancelled and the order stays unsent.
 * The second fails on the network while http.proxyPort points at a closed port. The third, after
 * i.setNextResultStatus, shows the success toast and closes the screen.
 */
package com.solrevik.express.bm.activity;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alipay.sdk.app.i;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.BmOutExpressRecordTabFragment;
import com.solrevik.express.bm.fragment.BmOutExpressRecordsMainFragment;
import com.solrevik.express.bm.fragment.OutExpressOrderTest;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BmPayActivityTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void unpaidAnswerShowsItsMessageAndAPaidOneClosesTheScreen() {
		StandInRule.signIn(OutExpressOrderTest.MOBILE);
		String id = OutExpressOrderTest.placeOrder();
		BmOutExpressRecordsMainFragment records = OutExpressOrderTest.recordsTab();
		BmOutExpressRecordTabFragment tab = OutExpressOrderTest.recordTab(records, 0);
		// An unpaid row shows the pending status and the amount 12.00.
		StandInRule.waitFor(() -> OutExpressOrderTest.rows(tab).contains("中通快递 待支付 12.00"));
		((PullToRefreshListView) tab.getView().findViewById(R.id.bm_receipt_list)).getRefreshableView()
				.performItemClick(null, 1, 1);
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class,
				shadowOf(records.getActivity()).getNextStartedActivity()).setup().get();
		// The button's text carries the amount only after the order loads, so the test waits for
		// the label and not just for the view.
		StandInRule.waitFor(() -> order.findViewById(R.id.btn_express_confirm) != null
				&& text(order, R.id.btn_express_confirm).equals("支付12.00元"));
		order.findViewById(R.id.btn_express_confirm).performClick();
		Intent next = shadowOf(order).getNextStartedActivity();
		// The pay screen gets the placed order's id in the ieId extra.
		assertEquals(id, next.getStringExtra("com.solrevik.express.intent.extra.ieId"));

		BmPayActivity pay = Robolectric.buildActivity(BmPayActivity.class, next).setup().get();
		StandInRule.waitFor(() -> text(pay, R.id.tv_bm_pay_cash).length() > 0);
		// Amount, carriage, discount and total, each with a leading plus: 12.0 carriage with a 0.0
		// discount gives a 12.0 total.
		assertEquals("+12.0 +12.0 +0.0 +12.0", text(pay, R.id.tv_bm_pay_cash) + " " + text(pay, R.id.tv_bm_carriage_cash)
				+ " " + text(pay, R.id.tv_bm_preferential_cash) + " " + text(pay, R.id.tv_bm_total_cash));
		Button payButton = pay.findViewById(R.id.btn_bm_pay);
		assertEquals(View.VISIBLE, payButton.getVisibility());

		payButton.performClick();
		// The first attempt ends in the cancelled toast and the screen stays open.
		StandInRule.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
		// The first listed order still has IE_IS_SEND 0 after the cancelled attempt.
		assertEquals(0, OutExpressOrderTest.orders().optJSONObject(0).optInt("IE_IS_SEND"));
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		payButton.performClick();
		StandInRule.waitFor(() -> "网络连接出错，支付失败".equals(ShadowToast.getTextOfLatestToast()));
		StandInRule.port();

		i.setNextResultStatus("9000");
		payButton.performClick();
		StandInRule.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		// Finishing can come after the toast, so it is awaited on its own.
		StandInRule.waitFor(pay::isFinishing);
	}
}
