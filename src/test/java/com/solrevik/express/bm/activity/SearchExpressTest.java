/*
 * Follows a parcel search from the home title bar through the company picker to the trace list. It
 * also checks that the trace screen itself refuses a blank number, and feeds a generated barcode
 * picture through CaptureActivity to fill the search field. Each next screen is built by start
 * from the intent the previous one started, and picker results are handed back with receiveResult.
 */
package com.solrevik.express.bm.activity;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.barcode.BarcodeBitmaps;
import com.solrevik.express.capture.CaptureActivity;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J8: look up a parcel by number and company, and fill the number from a scanned barcode. */
@RunWith(RobolectricTestRunner.class)
public class SearchExpressTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Looks up the started intent's component class by name and builds that activity, so the
	 * caller can take it as its concrete type; if T does not match, the unchecked cast fails with
	 * a ClassCastException where the result is assigned.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	@Test
	public void homeTitleSearchShowsTheTracesOfANumber() throws Exception {
		StandInRule.signIn("13900000073");
		// Two traces are stored for the same company and number; the later one must appear first
		// in the trace list checked at the end.
		StandInRule.admin("trace", "company", "SF", "orderNo", "SF8001", "station", "已揽收", "time", "2024-05-01 20:00:00");
		StandInRule.admin("trace", "company", "SF", "orderNo", "SF8001", "station", "派送中", "time", "2024-05-02 08:00:00");
		BmHomeFragmentActivity home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.titlebar_home_tv).performClick();
		BmSearchExpressActivity search = start(shadowOf(home).getNextStartedActivity());

		// The checks run in order, number first and then company: an empty number gets its message
		// before a missing company is noticed.
		search.findViewById(R.id.btn_bm_search_express).performClick();
		assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.tv_bm_express_number)).setText("SF8001");
		search.findViewById(R.id.btn_bm_search_express).performClick();
		assertEquals("请选择快递公司", ShadowToast.getTextOfLatestToast());

		search.findViewById(R.id.tv_bm_express_company).performClick();
		ShadowActivity.IntentForResult forCompany = shadowOf(search).getNextStartedActivityForResult();
		ExpressCompanyListActivity companies = start(forCompany.intent);
		ListView list = ((PullToRefreshListView) companies.findViewById(R.id.bm_list)).getRefreshableView();
		StandInRule.waitFor(() -> list.getCount() > 2);
		// Position 1 is the row that the assertion below expects to name the company whose code
		// the stored traces use.
		list.performItemClick(null, 1, 1);
		shadowOf(search).receiveResult(forCompany.intent, shadowOf(companies).getResultCode(),
				shadowOf(companies).getResultIntent());
		assertEquals("顺丰速运", text(search, R.id.tv_bm_express_company));

		search.findViewById(R.id.btn_bm_search_express).performClick();
		BmLogisticsListActivity logistics = start(shadowOf(search).getNextStartedActivity());
		ListView traces = (ListView) logistics.findViewById(R.id.lv_logistics);
		StandInRule.waitFor(() -> traces.getAdapter() != null);
		assertEquals("顺丰速运", text(logistics, R.id.tv_logistics_company));
		assertEquals("SF8001", text(logistics, R.id.tv_logistics_orderid));
		assertEquals(2, traces.getAdapter().getCount());
		// getView with a null convertView builds the first row fresh; it must show the later of
		// the two traces.
		View newest = traces.getAdapter().getView(0, null, traces);
		assertEquals("派送中", ((TextView) newest.findViewById(R.id.tv_logistic_info)).getText().toString());
	}

	@Test
	public void blankNumberGetsTheTrackingPagesReason() {
		// The search lets a number of spaces through; the tracking page refuses it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BmLogisticsListActivity.class);
		// These extra keys are the ones the trace screen reads its number and company code from,
		// so building it this way skips the search screen entirely.
		intent.putExtra("com.solrevik.express.intent.extra.orderId", "  ");
		intent.putExtra("com.solrevik.express.intent.extra.ecCode", "SF");
		BmLogisticsListActivity logistics = Robolectric.buildActivity(BmLogisticsListActivity.class, intent).setup().get();
		// The refusal toast comes after setup, so the test waits for the first toast before
		// reading it.
		StandInRule.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("运单号不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, logistics.findViewById(R.id.ll_logistics_empty).getVisibility());
	}

	@Test
	public void scannedBarcodeFillsTheSearch() throws Exception {
		BmSearchExpressActivity search = Robolectric.buildActivity(BmSearchExpressActivity.class).setup().get();
		search.findViewById(R.id.iv_bm_express_scan).performClick();
		CaptureActivity capture = start(shadowOf(search).getNextStartedActivity());
		ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
		// A 400×120 barcode image encoding the number is returned as the camera result's "data"
		// extra for CaptureActivity to read.
		Bitmap picture = BarcodeBitmaps.createBarcode(RuntimeEnvironment.getApplication(), "SF8002", 400, 120, false);
		shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));

		// CaptureActivity starts a search screen carrying the decoded number, and the field is
		// read from that new activity.
		BmSearchExpressActivity filled = start(shadowOf(capture).getNextStartedActivity());
		assertEquals("SF8002", text(filled, R.id.tv_bm_express_number));
	}
}
