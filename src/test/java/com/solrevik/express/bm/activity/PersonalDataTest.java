/*
 * Walks the personal-data screen end to end, using StandInRule's sign-in and admin calls. A known
 * last location decides the school list order, and the picked school comes back through an
 * activity result and is saved at once. The form save is refused until a detail address is set.
 * The final state is read back from the server record through StandInRule.admin, so both the
 * screen and the stored fields are checked.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.ReceiptTest;
import com.solrevik.express.bm.xml.SchoolInfoXml;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.testing.StandInRule;
import com.solrevik.express.view.SideBar;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void schoolNameAndAddressAreSavedToTheServer() throws Exception {
		StandInRule.signIn("13911110201");
		// The network provider's last known location is what the school list orders by distance
		// from, so this point fixes which school comes first in the asserted order.
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(116.3105);
		here.setLatitude(39.9929);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		BmUserPersonalDataActivity data = Robolectric.buildActivity(BmUserPersonalDataActivity.class).setup().get();
		assertEquals("13911110201", ((TextView) data.findViewById(R.id.tv_bm_mobile)).getText().toString());

		data.findViewById(R.id.ll_bm_userinfo_credits).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
		SchoolListActivity schools = Robolectric.buildActivity(SchoolListActivity.class, pick.intent).setup().get();
		ListView rows = ((PullToRefreshListView) schools.findViewById(R.id.bm_list)).getRefreshableView();
		// Rows load asynchronously; waiting for more than two rows avoids reading the list before
		// the load lands.
		StandInRule.waitFor(() -> rows.getAdapter().getCount() > 2);
		PullToRefreshListView schoolList = schools.findViewById(R.id.bm_list);
		ReceiptTest.pull(schoolList, false); // pull-up only stamps the time
		assertFalse(schoolList.isRefreshing());
		List<String> names = new ArrayList<>();
		// Only SchoolInfoXml items are collected, so any other row objects the list returns drop
		// out of the name list.
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (rows.getItemAtPosition(i) instanceof SchoolInfoXml)
				names.add(((SchoolInfoXml) rows.getItemAtPosition(i)).getName());
		// nearest, the next four by distance, then by pinyin letter
		assertEquals(List.of("北京大学", "清华大学", "中国人民大学", "北京林业大学", "北京理工大学", "北京航空航天大学", "北京邮电大学",
				"北京师范大学", "对外经济贸易大学", "中国农业大学"), names);

		SideBar bar = schools.findViewById(R.id.sidrbar);
		long t = SystemClock.uptimeMillis();
		// The touch lands in the middle of the 27th of 28 equal bands of the bar: on a bar 280
		// pixels high, y = 280 × 26.5 / 28 = 265.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 26.5f / 28, 0));
		assertEquals("中国农业大学", ((SchoolInfoXml) rows.getItemAtPosition(rows.getSelectedItemPosition())).getName());

		// indexOf gives the place among the school names; adding the header view count turns it
		// into the list position that performItemClick expects.
		shadowOf(rows).performItemClick(names.indexOf("北京理工大学") + rows.getHeaderViewsCount());
		assertTrue(schools.isFinishing());
		// Activities built separately are not linked, so the picker's result is handed back to the
		// data screen by hand; that result is what leads to the save toast awaited next.
		shadowOf(data).receiveResult(pick.intent, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
		StandInRule.waitFor(() -> "资料保存成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertEquals("北京理工大学", ((TextView) data.findViewById(R.id.tv_bm_addr)).getText().toString());

		((EditText) data.findViewById(R.id.ed_bm_loginname)).setText("张三");
		data.findViewById(R.id.btn_userdata_save).performClick(); // no address yet: nothing is saved
		assertNotEquals("张三", AccountManager.getInstance().getUserInfo().getName());
		((EditText) data.findViewById(R.id.ed_bm_addr_detail)).setText("学院路5号");
		data.findViewById(R.id.btn_userdata_save).performClick();
		StandInRule.waitFor(data::isFinishing);
		assertEquals("资料修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", AccountManager.getInstance().getUserInfo().getName());
		// The stored record must show the name and detail from this save alongside the school
		// saved after the pick.
		JSONObject user = StandInRule.admin("user", "mobile", "13911110201").getJSONObject("user");
		assertEquals(List.of("张三", "学院路5号", "北京理工大学", 5), List.of(user.get("EC_NAME"), user.get("EC_ADDRESS"),
				user.get("EC_SCHOOL_NAME"), user.get("EC_ADDRESSC_CODE")));
	}
}
