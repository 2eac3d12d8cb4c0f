/*
 * Exercises the address book screens: adding, choosing the default, editing and deleting
 * addresses, the edit form's checks, the full-book limit, and choosing an address for a new order.
 * The list field holds the controller of the list screen in use, and the private helpers read rows
 * through its unwrapped adapter, so each test must set list before calling them. Addresses are
 * added either through the edit screen or directly through NetRequest with seed.
 */
package com.solrevik.express.bm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.activity.AddressEditActivity;
import com.solrevik.express.bm.activity.AddressListActivity;
import com.solrevik.express.bm.activity.AddressListChooseActivity;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.testing.StandInRule;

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

import yjc.toolkit.util.NetSettings;

@RunWith(RobolectricTestRunner.class)
public class AddressFragmentTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Set by each test to the list or choose screen; openEdit, save and the row helpers all read
	 * it.
	 */
	private ActivityController<? extends Activity> list;

	@Test
	public void addsTwoSetsTheSecondDefaultEditsOneDeletesOne() {
		StandInRule.signIn("13900000001");
		BmHomeFragmentActivity home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
		home.selectTab(3);
		StandInRule.settle(0);
		home.findViewById(R.id.btn_usercenter_addr).performClick();
		list = Robolectric.buildActivity(AddressListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		// A new account has no addresses, so the empty view with its own new-address button is
		// shown.
		StandInRule.waitFor(() -> list.get().findViewById(R.id.ll_addr_empty).getVisibility() == View.VISIBLE);

		// The first address is added from the empty view's button, the second from the bottom
		// bar's button.
		AddressEditActivity edit = openEdit(R.id.btn_empty_new_addr, "com.solrevik.express.intent.action.ADDR_NEW");
		fill(edit, "张三", "13800138000", "望京街1号");
		pickRegion(edit, "北京市 朝阳区", "110105");
		save(edit);
		StandInRule.waitFor(() -> rows() == 1);
		edit = openEdit(R.id.btn_bottom_addr, "com.solrevik.express.intent.action.ADDR_NEW");
		fill(edit, "李四", "13900139000", "天河路1号");
		pickRegion(edit, "广东省 广州市 天河区", "440106");
		save(edit);
		StandInRule.waitFor(() -> rows() == 2);
		assertEquals("李四", text(1, R.id.tv_addr_name));
		assertEquals("广东省 广州市 天河区  天河路1号", text(1, R.id.tv_addr_detail));
		// The first address saved stays the default; its option shows the default label and is
		// checked.
		assertEquals("默认地址", text(0, R.id.rb_addr_list_option_checkbox));
		assertTrue(((RadioButton) row(0).findViewById(R.id.rb_addr_list_option_checkbox)).isChecked());

		// Tapping the second row's option makes it the default, and the first row switches back to
		// the set-default label.
		row(1).findViewById(R.id.rb_addr_list_option_checkbox).performClick();
		StandInRule.waitFor(() -> "默认地址".equals(text(1, R.id.rb_addr_list_option_checkbox)));
		assertEquals("设为默认", text(0, R.id.rb_addr_list_option_checkbox));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("设置默认地址"));

		// 0 is not a view id on the list screen, so openEdit taps row 0's edit button, and the
		// form must open filled with that row's data.
		edit = openEdit(0, "com.solrevik.express.intent.action.ADDR_EDIT");
		assertEquals("张三", ((TextView) edit.findViewById(R.id.et_addr_name)).getText().toString());
		assertEquals("北京市 朝阳区", ((TextView) edit.findViewById(R.id.et_addr_area)).getText().toString());
		fill(edit, "张三丰", "13800138000", "望京街2号");
		save(edit);
		StandInRule.waitFor(() -> "张三丰".equals(text(0, R.id.tv_addr_name)));
		assertEquals("北京市 朝阳区  望京街2号", text(0, R.id.tv_addr_detail));
		assertEquals(2, rows());

		// Row 1 is the current default; after it is deleted, the remaining address shows as the
		// default.
		row(1).findViewById(R.id.btn_addr_list_option_del).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除这个地址吗？", ((TextView) ask.findViewById(R.id.coustom_dialog_message)).getText().toString());
		ask.findViewById(R.id.positiveButton).performClick();
		StandInRule.waitFor(() -> rows() == 1);
		assertEquals("张三丰", text(0, R.id.tv_addr_name));
		assertEquals("默认地址", text(0, R.id.rb_addr_list_option_checkbox));
	}

	@Test
	public void editChecksShowTheirMessagesAndSendNothing() {
		StandInRule.signIn("13900000002");
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class,
				new Intent("com.solrevik.express.intent.action.ADDR_NEW")).setup().get();
		// Each step fills name, mobile and detail and names the expected message; every step
		// passes the checks before it and fails at exactly one. The ten-digit mobile fails the
		// mobile check, while the landline-style number passes it and reaches the region check.
		String[][] steps = { { "", "", "", "请输入收件人姓名" }, { "张 三", "", "", "姓名只能包含中文、字母或数字" },
				{ "张三", "", "", "请输入手机号码" }, { "张三", "1380013800", "", "请输入正确的手机号码" },
				{ "张三", "0755-12345678", "", "请选择所在地区" } };
		for (String[] step : steps) {
			fill(edit, step[0], step[1], step[2]);
			edit.findViewById(R.id.titlebar_right_layout).performClick();
			assertEquals(step[3], ShadowToast.getTextOfLatestToast());
		}
		pickRegion(edit, "北京市 朝阳区", "110105");
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
		// After 300 ms the form must still be open, and 6 toasts (the five steps plus the
		// missing-detail one) show that no save went through.
		StandInRule.settle(300);
		assertFalse(edit.isFinishing());
		assertEquals(6, ShadowToast.shownToastCount());
	}

	@Test
	public void aFullBookOpensNoNewAddress() throws Exception {
		StandInRule.signIn("13900000003");
		// Twenty addresses; each mobile is a ten-digit prefix plus i % 10, so i = 1 ends in 1,
		// while i = 10 and i = 20 both end in 0.
		for (int i = 1; i <= 20; i++)
			seed("收件人" + i, "1380013800" + (i % 10), "路" + i);
		list = Robolectric.buildActivity(AddressListActivity.class).setup();
		StandInRule.waitFor(() -> rows() == 20);
		// turned once: the restored book is the only one
		assertEquals(1, ((ViewGroup) list.recreate().get().findViewById(R.id.fragment_content)).getChildCount());
		StandInRule.waitFor(() -> rows() == 20);
		list.get().findViewById(R.id.btn_bottom_addr).performClick();
		assertEquals("地址数量已达上限", ShadowToast.getTextOfLatestToast());
		// At the limit the add button only shows its message and starts nothing.
		assertNull(shadowOf(list.get()).getNextStartedActivity());

		// an address gone from the server meanwhile cannot become the default
		JSONObject gone = new JSONObject().put("MA_ID", ((OutAddressInfoXml) adapter().getItem(19)).getId());
		NetRequest.postJsonData(RuntimeEnvironment.getApplication(), "MemberAddressDelete", gone, NetSettings.b,
				null, null, null, null);
		row(19).findViewById(R.id.rb_addr_list_option_checkbox).performClick();
		StandInRule.waitFor(() -> "设置默认地址失败：地址不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theAddressChosenForANewOrderFillsTheReceiver() {
		StandInRule.signIn("13900000004");
		seed("张三", "13800138000", "望京街1号");
		seed("李四", "13900139000", "天河路1号");
		OutExpressOrderAddActivity order = Robolectric.buildActivity(OutExpressOrderAddActivity.class).setup().get();
		order.findViewById(R.id.ll_addr_layout).performClick();
		// Item 0 of the dialog that the address field opens leads to the address chooser, started
		// for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult choose = shadowOf(order).getNextStartedActivityForResult();
		list = Robolectric.buildActivity(AddressListChooseActivity.class, choose.intent).setup();
		StandInRule.waitFor(() -> rows() == 2);
		// On the choose screen the row option reads as a choice label instead of showing the
		// default state.
		assertEquals("选择", text(1, R.id.rb_addr_list_option_checkbox));

		// Tapping a row's content ends the chooser with that address as its result, which is
		// passed to the order screen by hand because separately built activities are not linked.
		row(1).findViewById(R.id.tv_addr_content).performClick();
		assertTrue(list.get().isFinishing());
		shadowOf(order).receiveResult(choose.intent, shadowOf(list.get()).getResultCode(),
				shadowOf(list.get()).getResultIntent());
		assertEquals("李四", ((TextView) order.findViewById(R.id.et_receiver_name)).getText().toString());
		assertEquals("13900139000", ((TextView) order.findViewById(R.id.et_receiver_tel)).getText().toString());
		assertEquals("广东省 广州市 天河区", ((TextView) order.findViewById(R.id.tv_receiver_addr)).getText().toString());
		assertEquals("天河路1号", ((TextView) order.findViewById(R.id.tv_receiver_addr_detail)).getText().toString());
	}

	/** Stores an address through the app's request path (one worker thread, so it lands before later calls). */
	private void seed(String name, String mobile, String detail) {
		JSONObject address = new JSONObject();
		try {
			// MA_SX and MA_SX_NAME hold the region code and its full name, matching the region
			// that the later assertions expect.
			address.put("MA_TYPE", 2).put("MA_NAME", name).put("MA_MOBILE", mobile).put("MA_SX", "440106")
					.put("MA_SX_NAME", "广东省 广州市 天河区").put("MA_ADDRESS", detail);
		} catch (JSONException e) {
			// JSONObject.put declares JSONException; turning it into an AssertionError keeps the
			// helper free of a throws clause.
			throw new AssertionError(e);
		}
		NetRequest.postJsonData(RuntimeEnvironment.getApplication(), "MemberAddressNew", address, NetSettings.b,
				null, null, null, null);
	}

	/** Taps the add button (or edits row n when no view has that id) and builds the screen the intent resolves to. */
	private AddressEditActivity openEdit(int viewOrRow, String action) {
		View add = list.get().findViewById(viewOrRow);
		if (add != null)
			add.performClick();
		else
			row(viewOrRow).findViewById(R.id.btn_addr_list_option_edit).performClick();
		// The intent is checked by action and then resolved through the package manager, so the
		// manifest must route that action to AddressEditActivity.
		Intent intent = shadowOf(list.get()).getNextStartedActivityForResult().intent;
		assertEquals(action, intent.getAction());
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(AddressEditActivity.class.getName(), target.activityInfo.name);
		// Pausing the list here pairs with the resume in save, which is when the list reloads.
		list.pause();
		return Robolectric.buildActivity(AddressEditActivity.class, intent).setup().get();
	}

	private void fill(AddressEditActivity edit, String name, String mobile, String detail) {
		((TextView) edit.findViewById(R.id.et_addr_name)).setText(name);
		((TextView) edit.findViewById(R.id.et_addr_phone)).setText(mobile);
		((TextView) edit.findViewById(R.id.et_addr_detail)).setText(detail);
	}

	/** Taps the region field and answers the picker. */
	private void pickRegion(AddressEditActivity edit, String fullName, String code) {
		edit.findViewById(R.id.et_addr_area).performClick();
		// Passes the full region name and its code to OutExpressOrderTest.pickRegion, which
		// answers the picker opened by the tap above.
		OutExpressOrderTest.pickRegion(edit, fullName, code);
	}

	/** Saves and waits for the screen to close; the list reloads when it comes back to the front. */
	private void save(AddressEditActivity edit) {
		edit.findViewById(R.id.titlebar_right_layout).performClick();
		StandInRule.waitFor(edit::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		list.resume();
	}

	private ListAdapter adapter() {
		ListView view = ((PullToRefreshListView) list.get().findViewById(R.id.list_addr)).getRefreshableView();
		ListAdapter adapter = view.getAdapter();
		// Unwrapping a HeaderViewListAdapter makes positions count from the first address rather
		// than from any header views.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private int rows() {
		return adapter().getCount();
	}

	private View row(int position) {
		// Builds a fresh view for the position rather than using the one on screen, so clicks on
		// it go through whatever handlers getView attaches.
		return adapter().getView(position, null, null);
	}

	private String text(int position, int id) {
		return ((TextView) row(position).findViewById(id)).getText().toString();
	}
}
