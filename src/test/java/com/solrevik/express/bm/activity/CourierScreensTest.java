/*
 * Walks courier screens that open one another. The approval screen's button opens the courier
 * form, which shows the signed-in mobile. The task square lists six tasks; tapping one shows a
 * confirm dialog whose confirm starts the task detail, and the detail's back image finishes it.
 * Each next screen is built from the intent its opener started.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CourierScreensTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void courierScreensOpenOneAnother() {
		StandInRule.signIn("13911110501");
		ApproveMsgActivity approve = Robolectric.buildActivity(ApproveMsgActivity.class).setup().get();
		approve.findViewById(R.id.btn_apptovebrother).performClick();
		Intent next = shadowOf(approve).getNextStartedActivity();
		ApproveBrother brother = Robolectric.buildActivity(ApproveBrother.class, next).setup().get();
		// The mobile shown is the one used to sign in above.
		assertEquals("13911110501", ((TextView) brother.findViewById(R.id.tv_brother_phone)).getText().toString());

		TaskSquareActivity square = Robolectric.buildActivity(TaskSquareActivity.class).setup().get();
		ListView tasks = square.findViewById(R.id.lv_task_square);
		assertEquals(6, tasks.getAdapter().getCount());
		// Item 2 of the six; the dialog it shows is the latest one.
		shadowOf(tasks).performItemClick(2);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming starts the detail screen that is read back next.
		confirm.findViewById(R.id.ll_dcr_sure).performClick();
		next = shadowOf(square).getNextStartedActivity();
		BmTaskDetail detail = Robolectric.buildActivity(BmTaskDetail.class, next).setup().get();
		detail.findViewById(R.id.img_task_detail_back).performClick();
		assertTrue(detail.isFinishing());
	}
}
