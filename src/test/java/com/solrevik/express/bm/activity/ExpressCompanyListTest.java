/*
 * Checks the company picker: the order of its full list, the company it returns, and a recent list
 * of three. The recent list puts the latest pick first, drops the oldest, and moves a repeated
 * pick to the front. open builds a fresh picker and waits for the full list, and picked reads the
 * returned company. The test ends by making a refresh fail on the network and checking the toast
 * and that refreshing stopped.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.ReceiptTest;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J13a: the express company picker and its three recent picks. */
@RunWith(RobolectricTestRunner.class)
public class ExpressCompanyListTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	ExpressCompanyListActivity picker;
	/**
	 * Set by open, so every pick acts on the newest picker.
	 */
	ListView all, recent;

	void open() {
		picker = Robolectric.buildActivity(ExpressCompanyListActivity.class).setup().get();
		all = ((PullToRefreshListView) picker.findViewById(R.id.bm_list)).getRefreshableView();
		recent = (ListView) picker.findViewById(R.id.bm_Lately_list);
		// More than two rows is taken as the full list having loaded.
		StandInRule.waitFor(() -> all.getCount() > 2);
	}

	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		// Rows with a null item are skipped, so a list position is not an index into the returned
		// titles.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) != null)
				titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_cmp_name)).getText()
						.toString());
		return titles;
	}

	ExpressCmpInfoXml picked() {
		// Asserts RESULT_OK before reading, so a pick that set no result fails here.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		return (ExpressCmpInfoXml) shadowOf(picker).getResultIntent()
				.getSerializableExtra("com.solrevik.express.intent.extra.EXPRESS_CMP");
	}

	@Test
	public void companyPickedAgainComesFirstInRecents() {
		// turned once after loading: the restored list is the only one
		ActivityController<ExpressCompanyListActivity> turned = Robolectric.buildActivity(ExpressCompanyListActivity.class).setup();
		StandInRule.waitFor(() -> ((PullToRefreshListView) turned.get().findViewById(R.id.bm_list)).getRefreshableView().getCount() > 2);
		assertEquals(1, ((ViewGroup) turned.recreate().get().findViewById(R.id.fragment_content)).getChildCount());

		open();
		assertEquals(List.of("顺丰速运", "中通快递", "圆通速递", "申通快递", "韵达速递", "EMS", "百世快递", "京东物流"), titles(all));
		assertEquals(List.of(), titles(recent));
		// In the full list, position n picks the nth title; position 2 is the second title, whose
		// code is checked next.
		all.performItemClick(null, 2, 2);
		assertEquals("ZTO", picked().getEcCode());

		open();
		all.performItemClick(null, 3, 3);
		open();
		all.performItemClick(null, 4, 4);
		open();
		// After picks at positions 2, 3 and 4, the recents run newest first: the 4th, 3rd and 2nd
		// titles.
		assertEquals(List.of("申通快递", "圆通速递", "中通快递"), titles(recent));
		// The recent list has no offset: position 2 is its third row, the oldest pick.
		recent.performItemClick(null, 2, 2);
		assertEquals("中通快递", picked().getTitle());

		open();
		// Picking it again moves it to the front without a duplicate, so there are still three.
		assertEquals(List.of("中通快递", "申通快递", "圆通速递"), titles(recent));
		all.performItemClick(null, 5, 5);
		open();
		// A new company pushes out the oldest, leaving three.
		assertEquals(List.of("韵达速递", "中通快递", "申通快递"), titles(recent));

		// a refresh whose request fails ends with the network toast
		System.setProperty("http.proxyPort", "1"); // nothing listens there
		PullToRefreshListView list = picker.findViewById(R.id.bm_list);
		ReceiptTest.pull(list, true);
		StandInRule.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		// The failed refresh must also end the refreshing state.
		assertFalse(list.isRefreshing());
	}
}
