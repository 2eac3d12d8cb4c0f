/*
 * Drives the receipt tab of the home screen under Robolectric against the server that StandInRule
 * starts. The test seeds parcels through admin calls, opens the tab and checks row counts, row
 * texts and the waiting-count badge. It then pages the list by simulated pulls and checks the
 * intent that a row click starts. The helpers look up a tab fragment by its status field among
 * BmReceiptFragment's child fragments on every call, so they also see fragments created after a
 * tab switch. rows and rowText skip the list's header views, so their indexes match what the user
 * sees.
 */
package com.solrevik.express.bm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.bm.activity.BmExpressDetailFragmentActivity;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.testing.StandInRule;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J6: the receipt tab's three lists, paged by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	static final String MOBILE = "13900000071";

	@Test
	public void tabsPageTheParcelsAndCountTheWaitingOnes() {
		// Signing in before the activity is built puts the token and account in place, so the
		// tab's first request goes out as this user.
		StandInRule.signIn(MOBILE);
		// Makes 25 waiting parcels, five more than a page of 20. Their store times rise by one
		// minute each (10:01 to 10:25), which fixes their order: SF25 is the newest and SF1 the
		// oldest.
		for (int i = 1; i <= 25; i++)
			StandInRule.admin("deposit", "mobile", MOBILE, "company", "SF", "orderNo", "SF" + i, "storedTime",
					String.format("2024-05-01 10:%02d:00", i));
		// One parcel is picked up and one is returned, so the picked-up tab and the returned tab
		// each have exactly one row.
		String taken = StandInRule.admin("deposit", "mobile", MOBILE, "company", "YTO", "orderNo", "YT1").optString("skey");
		StandInRule.admin("pickup", "skey", taken, "time", "2024-05-03 18:30:00");
		String back = StandInRule.admin("deposit", "mobile", MOBILE, "company", "ZTO", "orderNo", "ZT1").optString("skey");
		StandInRule.admin("return", "skey", back);

		BmHomeFragmentActivity home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
		home.selectTab(1);
		// Both tabs are waited for because each one loads on its own. Tab 1 holds only the first
		// page of 20, though 25 parcels wait.
		StandInRule.waitFor(() -> rows(tab(home, 1)) == 20 && rows(tab(home, 2)) == 1);
		TextView badge = (TextView) home.findViewById(R.id.top_indicator).findViewById(R.id.top_item_num);
		// The badge counts all 25 waiting parcels, not the 20 rows that are loaded.
		assertEquals("25", badge.getText().toString());
		assertEquals("SF25", rowText(tab(home, 1), 0, R.id.tv_not_receipt_num));
		assertEquals("待取件", rowText(tab(home, 1), 0, R.id.tv_not_receipt));
		// The date shown is that of the pickup time set above, not that of the deposit.
		assertEquals("2024-05-03", rowText(tab(home, 2), 0, R.id.tv_receipt_date));

		// Dragging up at the bottom asks for the next page: 20 rows plus the remaining 5 give 25,
		// with the oldest, SF1, last at index 24.
		pull(list(tab(home, 1)), false);
		StandInRule.waitFor(() -> rows(tab(home, 1)) == 25);
		assertEquals("SF1", rowText(tab(home, 1), 24, R.id.tv_not_receipt_num));
		// With all 25 loaded, the test expects the list to allow pulling only from the start.
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(tab(home, 1)).getMode());
		// A pull down reloads from the first page, so the count drops back to 20.
		pull(list(tab(home, 1)), true);
		StandInRule.waitFor(() -> rows(tab(home, 1)) == 20);

		// The indicator's first child holds the tab buttons. Clicking the third creates the
		// status-8 tab, so the wait first checks that tab(home, 8) is no longer null.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.top_indicator)).getChildAt(0);
		tabs.getChildAt(2).performClick();
		StandInRule.waitFor(() -> tab(home, 8) != null && rows(tab(home, 8)) == 1);
		assertEquals("已退件", rowText(tab(home, 8), 0, R.id.tv_not_receipt));

		ListView list = list(tab(home, 8)).getRefreshableView();
		// Position 1 is the first data row, because the list's header takes position 0. The
		// started intent must carry the returned parcel's skey and status 8.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(BmExpressDetailFragmentActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(back, detail.getStringExtra("com.solrevik.express.intent.extra.skey"));
		assertEquals(8, detail.getIntExtra("com.solrevik.express.intent.extra.status", 0));
	}

	/**
	 * Gives null until a fragment for that status has been created, and callers that wait on a tab
	 * switch rely on this.
	 */
	static BmReceiptTabFragment tab(BmHomeFragmentActivity home, int status) {
		for (Object f : home.getSupportFragmentManager().getFragments())
			if (f instanceof BmReceiptFragment)
				for (Object t : ((BmReceiptFragment) f).getChildFragmentManager().getFragments())
					if (t instanceof BmReceiptTabFragment && ((BmReceiptTabFragment) t).status == status)
						return (BmReceiptTabFragment) t;
		return null;
	}

	static PullToRefreshListView list(BmReceiptTabFragment tab) {
		return (PullToRefreshListView) tab.getView().findViewById(R.id.bm_receipt_list);
	}

	/** Rows the user sees, without the list's loading header and footer. */
	static int rows(BmReceiptTabFragment tab) {
		ListView list = list(tab).getRefreshableView();
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String rowText(BmReceiptTabFragment tab, int row, int id) {
		ListView list = list(tab).getRefreshableView();
		// Builds the row afresh from the adapter instead of reading a laid-out child, so rows
		// scrolled off screen can still be read. The header count shifts the index.
		View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** A finger drag on the list: down from the top (reload) or up at the bottom (next page). */
	public static void pull(PullToRefreshListView view, boolean down) {
		ListView list = view.getRefreshableView();
		// Selecting the first or the last data row puts the list at the edge the gesture needs,
		// and the 50 ms idle lets the selection settle before the touches.
		list.setSelection(down ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// From the view's middle, ten moves of 60 px each (600 px in all) go down for a reload or
		// up for the next page. Event times advance 10 ms per move and the UP comes at 120 ms.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f, step = down ? 60 : -60;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
	}
}
