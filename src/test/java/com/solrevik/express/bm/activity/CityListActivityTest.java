/*
 * Checks the region picker that drills from province to city to district. The activity is
 * recreated once after its first load, and the test checks that only one content fragment remains.
 * It taps down the levels and checks the buttons that show the chosen province and city. It uses
 * those buttons to climb back up, then picks a district and checks the returned region's name,
 * full name and code. tap and rows both read the list field, which must be set before either is
 * called.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.BmRegionXml;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Taken from the recreated activity; tap and rows read it.
	 */
	private ListView list;

	@Test
	public void drillsToADistrictAndReturnsIt() {
		// turned once after loading: the restored list is the only one
		ActivityController<CityListActivity> turned = Robolectric.buildActivity(CityListActivity.class).setup();
		StandInRule.waitFor(() -> ((ListView) turned.get().findViewById(R.id.citylist_listview)).getCount() > 0);
		CityListActivity activity = turned.recreate().get();
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_content)).getChildCount());
		list = activity.findViewById(R.id.citylist_listview);
		Button province = activity.findViewById(R.id.citylist_provinceBtn);
		Button city = activity.findViewById(R.id.citylist_cityBtn);

		tap("广东省", "广州市");
		// Choosing a province reveals its button, labelled with the province's name.
		assertEquals(View.VISIBLE, province.getVisibility());
		assertEquals("广东省", province.getText().toString());
		tap("广州市", "天河区");
		assertEquals("广州市", city.getText().toString());
		// The city level lists all of that city's districts, not just the one awaited.
		assertTrue(rows().contains("荔湾区"));

		// The city button climbs back to the province's city list and hides itself.
		city.performClick();
		StandInRule.waitFor(() -> rows().contains("深圳市"));
		assertEquals(View.GONE, city.getVisibility());
		// The province button climbs to the province list and hides itself too.
		province.performClick();
		StandInRule.waitFor(() -> rows().contains("北京市"));
		assertEquals(View.GONE, province.getVisibility());

		tap("广东省", "深圳市");
		tap("深圳市", "南山区");
		// A district is the last level, so there is no next row to wait for; the tap finishes the
		// screen with a result.
		tap("南山区", null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		BmRegionXml region = (BmRegionXml) shadowOf(activity).getResultIntent()
				.getSerializableExtra("com.solrevik.express.intent.extra.REGION");
		assertEquals("南山区", region.getName());
		// The full name joins the three levels with spaces; the code belongs to the chosen
		// district.
		assertEquals("广东省 深圳市 南山区", region.getFullName());
		assertEquals("440305", region.getCodeValue());
	}

	/** Taps the row named name once it shows; with next, waits for the row the next level shows. */
	private void tap(String name, String next) {
		// Waits first because each level's rows arrive after the tap that asked for them.
		StandInRule.waitFor(() -> rows().contains(name));
		int position = rows().indexOf(name);
		// Passes a freshly built row view as the clicked view, so a listener that reads the view
		// gets a real one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Waiting for next to appear and for name to disappear together shows that the new level
		// has replaced the old one.
		if (next != null)
			StandInRule.waitFor(() -> rows().contains(next) && !rows().contains(name));
	}

	private List<String> rows() {
		List<String> names = new ArrayList<>();
		// Builds a fresh view for each position and reads its text, so rows that are off screen
		// are included.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.citylistItemText))
					.getText().toString());
		return names;
	}
}
