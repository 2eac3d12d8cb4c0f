/*
 * Tests real-name verification from the user center. The form needs a name, an ID number and a
 * photo, which comes back through a pick result and then a crop result. The server's status drives
 * the text on the user center and on the form. Review outcomes are set with StandInRule.admin, and
 * openUserCenter rebuilds the home screen so that it reads the new status.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.testing.StandInRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/** Real-name verification: the photo is picked and cropped by the host (returned here as results). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsersIdTypeTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** The app opened again: the home screen reads the user from MemberGet; then the user center tab. */
	public static ActivityController<BmHomeFragmentActivity> openUserCenter() {
		// Clearing the cached user first means the wait below only ends once the home screen has
		// loaded the user again.
		AccountManager.getInstance().setUserInfo(null);
		ActivityController<BmHomeFragmentActivity> home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup();
		StandInRule.waitFor(() -> AccountManager.getInstance().getUserInfo() != null);
		home.get().selectTab(3);
		StandInRule.settle(100);
		// The controller is returned so that callers can pause and resume the home screen around
		// other screens.
		return home;
	}

	static String idText(ActivityController<BmHomeFragmentActivity> home) {
		TextView id = home.get().findViewById(R.id.tv_users_id);
		// A hidden field reads as "", so the verified state, where the field is hidden, compares
		// as empty text.
		return id.getVisibility() == View.VISIBLE ? id.getText().toString() : "";
	}

	static UsersIdType fill(String name, String number) throws Exception {
		UsersIdType form = Robolectric.buildActivity(UsersIdType.class).setup().get();
		((EditText) form.findViewById(R.id.et_idtype_name)).setText(name);
		((EditText) form.findViewById(R.id.et_idtype_number)).setText(number);
		// The photo tap starts a picker for a result. Answering it with an image URI makes the
		// form start a crop, whose EXTRA_OUTPUT names the file the form later reads.
		form.findViewById(R.id.iv_idtype_photo).performClick();
		ShadowActivity shadow = shadowOf(form);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// An 80×50 grey bitmap is written as JPEG at quality 90 to the crop output path before the
		// crop result is delivered, so the file exists when the form reads it.
		Bitmap photo = Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xFF808080);
		try (OutputStream out = new FileOutputStream(output.getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		return form;
	}

	@Test
	public void submittedIdIsPendingThenVerified() throws Exception {
		StandInRule.signIn("13911110401");
		ActivityController<BmHomeFragmentActivity> home = openUserCenter();
		assertEquals("点击进入实名认证", idText(home));
		home.get().findViewById(R.id.tv_users_id).performClick();
		assertEquals(UsersIdType.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
		// Pausing home while the form is open and resuming it afterwards lets the resumed user
		// center show the new pending status.
		home.pause();

		UsersIdType form = fill("张三丰", "11010519900101123X");
		form.findViewById(R.id.btn_idtype_submit).performClick();
		StandInRule.waitFor(form::isFinishing);
		home.resume();
		assertEquals("实名认证待审核", idText(home));
		JSONObject user = StandInRule.admin("user", "mobile", "13911110401").getJSONObject("user");
		// After the submit, the stored record holds status 0 and the submitted number.
		assertEquals(List.of(0, "11010519900101123X"), List.of(user.get("EC_ID_STATUS"), user.get("EC_ID_CARD")));

		StandInRule.admin("identity", "mobile", "13911110401", "result", "verify");
		home = openUserCenter();
		// Once verified, the ID text is hidden, so idText returns "", and the verified badge and
		// the name show instead.
		assertEquals("", idText(home));
		assertEquals(View.VISIBLE, home.get().findViewById(R.id.iv_usercenter_id_type).getVisibility());
		assertEquals("张三丰", ((TextView) home.get().findViewById(R.id.tv_usercenter_name)).getText().toString());
	}

	@Test
	public void refusedAndRejectedSubmissions() throws Exception {
		StandInRule.signIn("13911110402");
		UsersIdType form = Robolectric.buildActivity(UsersIdType.class).setup().get();
		((EditText) form.findViewById(R.id.et_idtype_name)).setText("李四");
		((EditText) form.findViewById(R.id.et_idtype_number)).setText("11010519900101123X");
		// Without a photo the submit stops with a message at once, so no wait is needed before
		// reading the toast.
		form.findViewById(R.id.btn_idtype_submit).performClick();
		assertEquals("请上传手持身份证照片", ShadowToast.getTextOfLatestToast());

		form = fill("李四", "1234");
		form.findViewById(R.id.btn_idtype_submit).performClick();
		// An invalid number such as "1234" is refused in a later reply, so the test waits for the
		// failure toast before checking its full text.
		StandInRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交失败！"));
		assertEquals("提交失败！身份证号码格式不正确", ShadowToast.getTextOfLatestToast());

		form = fill("李四", "11010519900101123X");
		form.findViewById(R.id.btn_idtype_submit).performClick();
		StandInRule.waitFor(form::isFinishing);
		StandInRule.admin("identity", "mobile", "13911110402", "result", "reject");
		assertEquals("实名认证未通过，请重新提交", idText(openUserCenter()));
		// A fresh form after the rejection shows the status and keeps the submit button visible
		// for a new try.
		form = Robolectric.buildActivity(UsersIdType.class).setup().get();
		assertEquals("实名认证未通过，请重新提交", ((TextView) form.findViewById(R.id.tv_idtype_status)).getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.btn_idtype_submit).getVisibility());
	}
}
