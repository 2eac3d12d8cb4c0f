/*
 * Checks the feedback screen. An empty submit shows the empty-input toast. A filled submit waits
 * for the success toast and then reads the kept feedback list through StandInRule.admin.
 */
package com.solrevik.express.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void feedbackReachesTheServer() throws Exception {
		// A separate instance for the empty case, so the filled submit starts from a new screen.
		FeedBackActivity empty = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		empty.findViewById(R.id.titlebar_right_layout).performClick();
		assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());

		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.feedbackContentEdit)).setText("取件码短信收不到");
		feedback.findViewById(R.id.titlebar_right_layout).performClick();
		StandInRule.waitFor(() -> "提交成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		JSONArray kept = StandInRule.admin("feedback").getJSONArray("list");
		// Exactly one kept entry also shows that the empty submit sent nothing.
		assertEquals(1, kept.length());
		assertEquals("取件码短信收不到", kept.getJSONObject(0).getString("content"));
	}
}
