/*
 * Drives the help screen with Robolectric: each of its three buttons must start HelpTotal with a
 * "content" extra. The test builds that screen from the captured intent to check its title, its
 * text and its back button. Finally it checks that the feedback button starts FeedBackActivity.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.activity.FeedBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedBackTest {

	@Test
	public void helpOpensItsThreeTextsAndFeedback() {
		HelpAndFeedBack help = Robolectric.buildActivity(HelpAndFeedBack.class).setup().get();
		// buttons[i] pairs with titles[i], so reordering one array without the other would compare
		// a screen against the wrong title.
		int[] buttons = { R.id.btn_helpandfeedback_intro, R.id.btn_helpandfeedback_private, R.id.btn_helpandfeedback_useintro };
		String[] titles = { "功能介绍", "隐私保护声明", "系统权限使用说明" };
		for (int i = 0; i < buttons.length; i++) {
			help.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(help).getNextStartedActivity();
			HelpTotal text = Robolectric.buildActivity(HelpTotal.class, next).setup().get();
			assertEquals(titles[i], ((TextView) text.findViewById(R.id.tv_helptitle)).getText().toString());
			assertEquals(next.getStringExtra("content"), ((TextView) text.findViewById(R.id.tv_helptotal_content)).getText().toString());
			// Over 50 characters rules out an empty or stub text, which the equality check above
			// would still pass.
			assertTrue(next.getStringExtra("content").length() > 50);
			text.findViewById(R.id.iv_helptotal_back).performClick();
			assertTrue(text.isFinishing());
		}
		help.findViewById(R.id.btn_helpandfeedback_feedback).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}
}
