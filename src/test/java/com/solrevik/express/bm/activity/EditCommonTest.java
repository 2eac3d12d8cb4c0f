/*
 * Tests the shared edit screen, whose field depends on an int type extra: 1 edits the name and 2
 * the address here. open builds a screen for a type, and save types text and taps the title bar's
 * right button. The name test saves a new name, checks the result, the toast and the stored user
 * record, then reopens to find the name prefilled and an unchanged save cancelled. The address
 * test checks that empty and blank input keep the screen open with different toasts.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditCommonTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * Each call builds a new screen with the type in the COMMON_EDIT_TYPE extra.
	 */
	static EditCommonActivity open(int type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCommonActivity.class)
				.putExtra("com.solrevik.express.intent.extra.COMMON_EDIT_TYPE", type);
		return Robolectric.buildActivity(EditCommonActivity.class, intent).setup().get();
	}

	static void save(EditCommonActivity edit, String text) {
		((EditText) edit.findViewById(R.id.et_common_text)).setText(text);
		edit.findViewById(R.id.titlebar_right_layout).performClick();
	}

	@Test
	public void nameIsSavedAndAnUnchangedNameCancels() throws Exception {
		StandInRule.signIn("13911110301");
		EditCommonActivity edit = open(1);
		save(edit, "李四");
		// A changed name finishes only after the save completes, with RESULT_OK.
		StandInRule.waitFor(edit::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
		// The stored user record, looked up by mobile, now holds the new name under EC_NAME.
		assertEquals("李四", StandInRule.admin("user", "mobile", "13911110301").getJSONObject("user").getString("EC_NAME"));

		edit = open(1);
		assertEquals("李四", ((EditText) edit.findViewById(R.id.et_common_text)).getText().toString());
		save(edit, "李四");
		// Unchanged text finishes at once with RESULT_CANCELED, with no wait for a request.
		assertTrue(edit.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
	}

	@Test
	public void emptyAndRefusedAddressesKeepTheScreen() {
		StandInRule.signIn("13911110302");
		EditCommonActivity edit = open(2);
		// Empty text is refused at once with a toast.
		save(edit, "");
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		// Blank text gets past that check and fails later with a save-failed toast, so the test
		// waits for the second toast.
		save(edit, "  ");
		StandInRule.waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("资料保存失败地址不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
