/*
 * Checks the detail screen of a shipped outgoing order. The test signs in, places an order with
 * OutExpressOrderTest's helper, sends pay, accept and ship through StandInRule.admin, and files
 * two traces under the tracking number. It then opens the records tab, waits for the order row to
 * show its in-transit status, and taps it. The detail activity is built from the started intent,
 * and the test checks its header fields, the hidden empty view and the trace list.
 */
package com.solrevik.express.bm.activity;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class BmOutExpressDetailActivityTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void shippedOrderOpensItsDetailWithTraces() {
		StandInRule.signIn(OutExpressOrderTest.MOBILE);
		String id = OutExpressOrderTest.placeOrder();
		// Actions go in the order pay, accept, ship; ship carries the tracking number that the
		// traces below are filed under.
		for (String action : new String[] { "pay", "accept" })
			StandInRule.admin("order", "id", id, "action", action);
		StandInRule.admin("order", "id", id, "action", "ship", "no", "ZTO7001");
		// Two traces for the same company code and number; the later one is expected as the first
		// row.
		StandInRule.admin("trace", "company", "ZTO", "orderNo", "ZTO7001", "station", "五道口网点 已揽件", "time",
				"2026-03-01 09:00:00");
		StandInRule.admin("trace", "company", "ZTO", "orderNo", "ZTO7001", "station", "广州天河 派送中", "time",
				"2026-03-02 15:30:00");

		BmOutExpressRecordsMainFragment records = OutExpressOrderTest.recordsTab();
		BmOutExpressRecordTabFragment tab = OutExpressOrderTest.recordTab(records, 0);
		// The row reads company, in-transit status and an empty amount once the ship action has
		// taken effect.
		StandInRule.waitFor(() -> OutExpressOrderTest.rows(tab).contains("中通快递 运输中 "));
		((PullToRefreshListView) tab.getView().findViewById(R.id.bm_receipt_list)).getRefreshableView()
				.performItemClick(null, 1, 1);
		// The tap starts the detail screen; its intent is read back and used to build it.
		Intent next = shadowOf(records.getActivity()).getNextStartedActivity();
		assertEquals(BmOutExpressDetailFragmentActivity.class.getName(), next.getComponent().getClassName());
		BmOutExpressDetailFragmentActivity detail = Robolectric.buildActivity(BmOutExpressDetailFragmentActivity.class,
				next).setup().get();

		ListView traces = detail.findViewById(R.id.lv_out_express_logistics);
		// Traces arrive after setup, so the test waits for the adapter.
		StandInRule.waitFor(() -> traces.getAdapter() != null);
		// Company, tracking number, receiver name, mobile and address, joined by spaces, as given
		// by the placed order.
		assertEquals("中通快递 ZTO7001 李四 13912345678 天河路385号", text(detail, R.id.tv_out_express_company) + " "
				+ text(detail, R.id.tv_out_express_orderid) + " " + text(detail, R.id.tv_out_express_name) + " "
				+ text(detail, R.id.tv_out_express_mobil) + " " + text(detail, R.id.tv_out_express_addr));
		// With traces present, the empty view is gone.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_out_express_logistics_empty).getVisibility());
		assertEquals(2, traces.getAdapter().getCount());
		// Newest first: the second trace filed is row 0.
		assertEquals("广州天河 派送中", ((TextView) traces.getAdapter().getView(0, null, traces)
				.findViewById(R.id.tv_logistic_info)).getText().toString());
	}
}
