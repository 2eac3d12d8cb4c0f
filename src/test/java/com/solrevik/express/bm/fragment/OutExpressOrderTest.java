/*
 * End-to-end tests of the send-order form and the records tab, together with static helpers that
 * HomePageTest and other tests reuse: placeOrder, orders, recordsTab, recordTab, rows, nameUser,
 * pickRegion and type. A picker is answered either by building the real picker activity and
 * passing its result back with receiveResult, or by handing the form a prepared result directly.
 * orders() reads what the server stored, so assertions check what the form actually sent, not just
 * what it displays. Every test signs in first, and the form refuses to open or submit until
 * nameUser has given the user a name.
 */
package com.solrevik.express.bm.fragment;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.activity.AddressListChooseActivity;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.bm.activity.BmUserPersonalDataActivity;
import com.solrevik.express.bm.activity.CityListActivity;
import com.solrevik.express.bm.activity.EditCommonActivity;
import com.solrevik.express.bm.activity.ExpressCompanyListActivity;
import com.solrevik.express.bm.activity.NearbyOrgActivity;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.bm.xml.BmRegionXml;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.testing.StandInRule;
import com.solrevik.express.util.LocationSvc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutExpressOrderTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Public because HomePageTest shares it; placeOrder and orders() always use this number.
	 */
	public static final String MOBILE = "13800138001";

	@Test
	public void orderWithPickedCompanyRegionAndOutletShowsInFirstTab() {
		StandInRule.signIn(MOBILE);
		BmOutExpressRecordsMainFragment records = recordsTab();
		// Before the user has a name, tapping new shows a dialog, and its positive button opens
		// the profile screen.
		records.getView().findViewById(R.id.titlebar_right_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请先完善您的个人资料（姓名）再寄件",
				((TextView) dialog.findViewById(R.id.coustom_dialog_message)).getText().toString());
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals(BmUserPersonalDataActivity.class.getName(),
				shadowOf(records.getActivity()).getNextStartedActivity().getComponent().getClassName());
		nameUser("张三");

		OutExpressOrderAddActivity order = openNewOrder(records);
		assertEquals("张三", text(order, R.id.tv_sender_name));
		// The fix fills the departure field with the outlet nearest to these coordinates.
		locate(116.4600, 39.9088);
		StandInRule.waitFor(() -> text(order, R.id.tv_send_place).equals("国贸网点"));

		order.findViewById(R.id.ll_send_place).performClick();
		// The picker intent is kept so its result can be routed back to the form.
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		// the outlet picker turned once after loading: the restored list is the only one
		ActivityController<NearbyOrgActivity> turned = Robolectric.buildActivity(NearbyOrgActivity.class, pick).setup();
		// The > 0 check leaves out position 0; list rows start at position 1, as the click at
		// position 1 in the rejected-order test shows.
		StandInRule.waitFor(() -> rowIndex(((PullToRefreshListView) turned.get().findViewById(R.id.bm_list)).getRefreshableView(), "五道口网点") > 0);
		NearbyOrgActivity orgs = turned.recreate().get();
		// A single child in the container proves recreate did not stack a second list on top of
		// the restored one.
		assertEquals(1, ((ViewGroup) orgs.findViewById(R.id.fragment_content)).getChildCount());
		PullToRefreshListView outlets = orgs.findViewById(R.id.bm_list);
		StandInRule.waitFor(() -> rowIndex(outlets.getRefreshableView(), "五道口网点") > 0);
		ReceiptTest.pull(outlets, false); // pull-up only stamps the time
		assertFalse(outlets.isRefreshing());
		tapRow(orgs, "五道口网点");
		// Passes the picker's own result code and intent back to the form, as the platform would.
		shadowOf(order).receiveResult(pick, shadowOf(orgs).getResultCode(), shadowOf(orgs).getResultIntent());
		order.findViewById(R.id.ll_express_cmp).performClick();
		pick = shadowOf(order).getNextStartedActivityForResult().intent;
		ExpressCompanyListActivity companies = Robolectric.buildActivity(ExpressCompanyListActivity.class, pick).setup().get();
		tapRow(companies, "中通快递");
		shadowOf(order).receiveResult(pick, shadowOf(companies).getResultCode(), shadowOf(companies).getResultIntent());
		order.findViewById(R.id.ll_receiver_addr).performClick();
		pickRegion(order, "广东省 广州市 天河区", "440106");
		type(order, R.id.tv_receiver_addr_detail, "天河路385号");
		type(order, R.id.et_receiver_name, "李四");
		type(order, R.id.et_receiver_tel, "13912345678");
		order.findViewById(R.id.btn_express_confirm).performClick();

		StandInRule.waitFor(() -> order.findViewById(R.id.view_bm_express_order_sucess).getVisibility() == View.VISIBLE);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("五道口网点", text(order, R.id.tv_nearby_store));
		JSONObject sent = orders().optJSONObject(0);
		// Joined into one string so that a mismatch shows all four sent fields at once.
		assertEquals("2 2 440106 0", sent.optInt("IE_EC_ID") + " " + sent.optInt("IE_ORG_ID") + " "
				+ sent.optString("IE_SX") + " " + sent.optInt("IE_IS_SEND"));
		// The new order appears in the first tab as unpaid, with its amount.
		StandInRule.waitFor(() -> rows(recordTab(records, 0)).contains("中通快递 待支付 12.00"));
	}

	@Test
	public void draftSurvivesLeavingAndReopening() {
		StandInRule.signIn(MOBILE);
		nameUser("张三");
		BmOutExpressRecordsMainFragment records = recordsTab();
		OutExpressOrderAddActivity order = openNewOrder(records);
		pickCompany(order);
		order.findViewById(R.id.ll_addr_layout).performClick();
		// Item 0 of the address dialog opens the saved-address list picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(AddressListChooseActivity.class.getName(), pick.getComponent().getClassName());
		OutAddressInfoXml address = new OutAddressInfoXml();
		address.setName("李四");
		address.setMobile("13912345678");
		address.setSx("440106");
		address.setSxName("广东省 广州市 天河区");
		address.setAddress("天河路385号");
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putExtra("com.solrevik.express.intent.extra.ADDR_DATA", address));
		type(order, R.id.et_express_memo, "易碎");
		// Leaving the form finishes it; the filled fields are kept as a draft.
		order.findViewById(R.id.titlebar_back_layout).performClick();
		assertTrue(order.isFinishing());

		OutExpressOrderAddActivity reopened = openNewOrder(records);
		// The reopened form restores every field of the draft.
		assertEquals("顺丰速运|广东省 广州市 天河区|天河路385号|李四|13912345678|易碎", form(reopened));
		locate(116.4600, 39.9088);
		StandInRule.waitFor(() -> text(reopened, R.id.tv_send_place).equals("国贸网点"));
		reopened.findViewById(R.id.btn_express_confirm).performClick();
		StandInRule.waitFor(() -> reopened.findViewById(R.id.view_bm_express_order_sucess).getVisibility() == View.VISIBLE);
		assertEquals("440106 易碎", orders().optJSONObject(0).optString("IE_SX") + " "
				+ orders().optJSONObject(0).optString("IE_NOTE"));
		reopened.findViewById(R.id.titlebar_back_layout).performClick();

		// After a successful submit, leaving clears the draft, so all six fields come back empty.
		assertEquals("|||||", form(openNewOrder(records)));
	}

	@Test
	public void rejectedOrderIsEditedAndResubmitted() {
		StandInRule.signIn(MOBILE);
		String id = placeOrder();
		// The server rejects the order, which moves it to the third tab.
		StandInRule.admin("order", "id", id, "action", "reject");
		BmOutExpressRecordsMainFragment records = recordsTab();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) records.getView().findViewById(R.id.top_indicator)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		BmOutExpressRecordTabFragment ended = recordTab(records, 2);
		// A rejected order shows no amount, which leaves the trailing space.
		StandInRule.waitFor(() -> rows(ended).contains("中通快递 已驳回 "));
		ListView list = ((PullToRefreshListView) ended.getView().findViewById(R.id.bm_receipt_list)).getRefreshableView();
		// Position 1 is the first order row.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(records.getActivity()).getNextStartedActivity();
		assertEquals(id, next.getStringExtra("com.solrevik.express.intent.extra.ieId"));
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class, next).setup().get();
		// The form loads the order asynchronously, so the check covers both a missing view and an
		// empty name.
		StandInRule.waitFor(() -> order.findViewById(R.id.et_receiver_name) != null
				&& text(order, R.id.et_receiver_name).equals("李四"));
		assertEquals("修改订单", text(order, R.id.btn_express_confirm));
		// The memo is empty because placeOrder sends no note.
		assertEquals("中通快递|广东省 广州市 天河区|天河路385号|李四|13912345678|", form(order));

		type(order, R.id.tv_receiver_addr_detail, "体育西路1号");
		order.findViewById(R.id.btn_express_confirm).performClick();
		StandInRule.waitFor(() -> order.findViewById(R.id.view_bm_express_order_sucess).getVisibility() == View.VISIBLE);
		JSONObject updated = orders().optJSONObject(0);
		// The same IE_ID with the new address shows that the order was updated, not placed again.
		assertEquals(id + " 0 体育西路1号", updated.optString("IE_ID") + " " + updated.optInt("IE_IS_SEND") + " "
				+ updated.optString("IE_ADDRESS"));
		StandInRule.waitFor(() -> rows(recordTab(records, 0)).contains("中通快递 待支付 12.00"));
	}

	@Test
	public void eachMissingOrWrongFieldShowsItsMessage() {
		StandInRule.signIn(MOBILE);
		// Built without an intent and before the user has a name, so the very first check fails.
		OutExpressOrderAddActivity nameless = Robolectric.buildActivity(OutExpressOrderAddActivity.class).setup().get();
		StandInRule.settle(100);
		nameless.findViewById(R.id.btn_express_confirm).performClick();
		assertEquals("发件人姓名不能为空,请去个人中心完善自己的信息", ShadowToast.getTextOfLatestToast());

		nameUser("张三");
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class).setup().get();
		StandInRule.settle(100);
		// The checks run in a fixed order; each step fills one field so that the next message
		// shows.
		assertConfirmSays(order, "出发地不能为空!");
		locate(116.4600, 39.9088);
		StandInRule.waitFor(() -> text(order, R.id.tv_send_place).equals("国贸网点"));
		assertConfirmSays(order, "意向快递公司不能为空,请选择快递公司!");
		pickCompany(order);
		assertConfirmSays(order, "收件人地址省市区不能为空,请选择省市区!");
		order.findViewById(R.id.ll_receiver_addr).performClick();
		pickRegion(order, "广东省 广州市 天河区", "440106");
		assertConfirmSays(order, "收件人详细地址不能为空!");
		type(order, R.id.tv_receiver_addr_detail, "天河路385号");
		assertConfirmSays(order, "收件人姓名不能为空!");
		type(order, R.id.et_receiver_name, "李四");
		assertConfirmSays(order, "收件人电话不能为空!");
		// Eleven digits are still refused, so the phone check does more than test the length.
		type(order, R.id.et_receiver_tel, "12345678901");
		assertConfirmSays(order, "收件人电话不正确!");
		// None of the refused submits reached the server.
		assertEquals(0, orders().length());
	}

	/**
	 * Reads the latest toast; a click that shows nothing leaves the previous message, which fails
	 * the assertion whenever the expected text differs.
	 */
	private static void assertConfirmSays(Activity order, String message) {
		order.findViewById(R.id.btn_express_confirm).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** The CityListActivity just started for a result answers the region as it answers (CityListActivityTest drives it). */
	static void pickRegion(Activity screen, String fullName, String code) {
		IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(CityListActivity.class.getName(), picker.intent.getComponent().getClassName());
		BmRegionXml region = new BmRegionXml();
		// The short name is the part after the last space: "广东省 广州市 天河区" gives "天河区". With no
		// space, lastIndexOf returns -1 and the whole name is used.
		region.setName(fullName.substring(fullName.lastIndexOf(' ') + 1));
		region.setFullName(fullName);
		region.setCodeValue(code);
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra("com.solrevik.express.intent.extra.REGION", region));
	}

	/** Taps the company field and answers the picker with 顺丰速运. */
	private static void pickCompany(Activity order) {
		// No picker activity is built; the form receives the company as the result of the picker
		// its click started.
		order.findViewById(R.id.ll_express_cmp).performClick();
		ExpressCmpInfoXml company = new ExpressCmpInfoXml();
		company.setId(1);
		company.setTitle("顺丰速运");
		company.setEcCode("SF");
		shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("com.solrevik.express.intent.extra.EXPRESS_CMP", company));
	}

	/** The signed-in user's name set as the app sets it (MemberUpdate from EditCommonActivity). */
	public static void nameUser(String name) {
		EditCommonActivity edit = Robolectric.buildActivity(EditCommonActivity.class).setup().get();
		type(edit, R.id.et_common_text, name);
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		// The edit screen finishes only after the server has answered, so the test waits for that.
		StandInRule.waitFor(edit::isFinishing);
	}

	/** The home screen on its 寄快件 tab. */
	public static BmOutExpressRecordsMainFragment recordsTab() {
		BmHomeFragmentActivity home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
		// Index 2 is the 寄快件 tab; settle lets its fragment attach before the search below.
		home.selectTab(2);
		StandInRule.settle(100);
		for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof BmOutExpressRecordsMainFragment)
				return (BmOutExpressRecordsMainFragment) f;
		throw new AssertionError("no records tab");
	}

	public static BmOutExpressRecordTabFragment recordTab(BmOutExpressRecordsMainFragment records, int index) {
		ViewPager pager = records.getView().findViewById(R.id.bm_view_pager);
		// Asks the pager's adapter for the fragment at that index instead of searching the
		// fragment manager.
		return (BmOutExpressRecordTabFragment) pager.getAdapter().instantiateItem(pager, index);
	}

	/** Each row as the user reads it: company, state label, amount (shown for unpaid orders). */
	public static List<String> rows(BmOutExpressRecordTabFragment tab) {
		ListView list = ((PullToRefreshListView) tab.getView().findViewById(R.id.bm_receipt_list)).getRefreshableView();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter. Rows without tv_receipt_name, such as a
			// header, are skipped, and a hidden amount leaves a trailing space.
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.tv_receipt_name) != null) {
				TextView money = row.findViewById(R.id.tv_out_express_money);
				rows.add(text(row, R.id.tv_receipt_name) + " " + text(row, R.id.tv_outexpress_type) + " "
						+ (money.getVisibility() == View.VISIBLE ? money.getText() : ""));
			}
		}
		return rows;
	}

	private static OutExpressOrderAddActivity openNewOrder(BmOutExpressRecordsMainFragment records) {
		// Expects the user to be named already; otherwise the click opens a dialog instead of the
		// form.
		records.getView().findViewById(R.id.titlebar_right_layout).performClick();
		Intent next = shadowOf(records.getActivity()).getNextStartedActivity();
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class, next).setup().get();
		// Gives the form time to start its location service and load its first data.
		StandInRule.settle(100);
		return order;
	}

	/** The location service the form started gets a GPS fix (the location manager's shadow is the device). */
	private static void locate(double longitude, double latitude) {
		// The form must have started LocationSvc; getNextStartedService consumes that intent, so
		// each call needs a newly started service.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(LocationSvc.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(LocationSvc.class, service).create().startCommand(0, 1);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(longitude);
		fix.setLatitude(latitude);
		// The GPS fix is simulated only after the service has been created and started.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
	}

	private static String form(Activity order) {
		// Six fields joined by "|", so an empty form reads "|||||".
		return text(order, R.id.tv_express_cmp) + "|" + text(order, R.id.tv_receiver_addr) + "|"
				+ text(order, R.id.tv_receiver_addr_detail) + "|" + text(order, R.id.et_receiver_name) + "|"
				+ text(order, R.id.et_receiver_tel) + "|" + text(order, R.id.et_express_memo);
	}

	/** The signed-in user's new order (中通快递 from 五道口网点 to 李四, 天河区), sent as the form sends it. */
	public static String placeOrder() {
		JSONObject order = new JSONObject();
		try {
			// put declares the checked JSONException, which is turned into an AssertionError.
			order.put("IE_EC_ID", 2).put("IE_ORG_ID", 2).put("IE_SEND_NAME", "张三").put("IE_SEND_MOBILE", MOBILE)
					.put("IE_RECEIVE_NAME", "李四")
					.put("IE_RECEIVE_MOBILE", "13912345678").put("IE_SX", "440106").put("IE_ADDRESS", "天河路385号")
					.put("IE_COUNT", 1);
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
		// No callbacks are passed; instead of reading the reply, the method polls orders() until
		// the order shows up.
		NetRequest.postJsonData(RuntimeEnvironment.getApplication(), "OutExpressNew", order, null, null, null, null,
				null);
		StandInRule.waitFor(() -> orders().length() > 0);
		// Index 0 is the order just placed when it is the user's only one.
		return orders().optJSONObject(0).optString("IE_ID");
	}

	public static JSONArray orders() {
		// optJSONArray returns null if the reply has no "list" key.
		return StandInRule.admin("orders", "mobile", MOBILE).optJSONArray("list");
	}

	private static void tapRow(Activity picker, String name) {
		ListView list = ((PullToRefreshListView) picker.findViewById(R.id.bm_list)).getRefreshableView();
		// Waits until the row has loaded, then clicks it with the row view its adapter builds.
		StandInRule.waitFor(() -> rowIndex(list, name) > 0);
		int position = rowIndex(list, name);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static int rowIndex(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (shows(list.getAdapter().getView(i, null, list), name))
				return i;
		// Returns -1 when no row shows the name.
		return -1;
	}

	/**
	 * A depth-first search that needs the full text to match exactly, at any depth of the row.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString().equals(text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * Sets the text directly, without key events; the cast throws if the view is not an EditText.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

}
