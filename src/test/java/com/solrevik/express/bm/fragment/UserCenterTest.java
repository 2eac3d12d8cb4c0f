/*
 * Checks the user center tab of the home screen under Robolectric. One test reads the signed-in
 * account's mobile and identity prompt, clicks every entry and matches each click to the activity
 * it starts. The other test walks the avatar flow from picking a gallery image, through the crop,
 * to the upload and the image cache, and then starts the camera path. openUserCenter signs in
 * through StandInRule before UsersIdTypeTest builds the activity, and userCenterView then finds
 * the fragment's view in the support fragment manager.
 */
package com.solrevik.express.bm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.activity.AboutActivity;
import com.solrevik.express.bm.activity.AddressListActivity;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.bm.activity.UsersIdTypeTest;
import com.solrevik.express.bm.activity.BmUserPersonalDataActivity;
import com.solrevik.express.bm.activity.HelpAndFeedBack;
import com.solrevik.express.bm.activity.RecommendFriendActivity;
import com.solrevik.express.bm.activity.UsersIdType;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.testing.StandInRule;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/** The home screen as a signed-in user opens it (MemberGet fills the account), on tab 3. */
	static BmHomeFragmentActivity openUserCenter(String mobile) {
		// Sign-in must come before the activity is built, so that its first member request carries
		// this mobile's token.
		StandInRule.signIn(mobile);
		return UsersIdTypeTest.openUserCenter().get();
	}

	static View userCenterView(BmHomeFragmentActivity home) {
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof BmUserCenterFragment)
				return f.getView();
		// Failing here instead of returning null makes a missing fragment show up as a plain
		// assertion, not as a NullPointerException further on.
		throw new AssertionError("no user center");
	}

	@Test
	public void userCenterShowsTheAccountAndOpensEachScreen() {
		BmHomeFragmentActivity home = openUserCenter("13911110101");
		View center = userCenterView(home);
		assertEquals("13911110101", ((TextView) center.findViewById(R.id.tv_usercenter_tel)).getText().toString());
		assertEquals("点击进入实名认证", ((TextView) center.findViewById(R.id.tv_users_id)).getText().toString());

		// The two arrays pair up by index. Both the identity text and its icon lead to
		// UsersIdType.
		int[] buttons = { R.id.btn_usercenter_opinion, R.id.btn_usercenter_addr, R.id.btn_usercenter_contact,
				R.id.btn_usercenter_about, R.id.tv_users_id, R.id.iv_usercenter_id_type, R.id.titlebar_right_layout };
		Class<?>[] screens = { HelpAndFeedBack.class, AddressListActivity.class, RecommendFriendActivity.class,
				AboutActivity.class, UsersIdType.class, UsersIdType.class, BmUserPersonalDataActivity.class };
		ShadowActivity shadow = shadowOf(home);
		// Clearing first drops the activities started while the screen opened, so each
		// getNextStartedActivity below belongs to the click just made.
		shadow.clearNextStartedActivities();
		for (int i = 0; i < buttons.length; i++) {
			center.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}
		center.findViewById(R.id.iv_user_head).performClick();
		// Clicking the avatar opens a list dialog, and the test expects picking from the album as
		// its first item.
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从相册选择", menu.getListView().getAdapter().getItem(0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarIsPickedCroppedAndUploaded() throws Exception {
		BmHomeFragmentActivity home = openUserCenter("13911110102");
		View center = userCenterView(home);
		ShadowActivity shadow = shadowOf(home);
		shadow.clearNextStartedActivities();
		center.findViewById(R.id.iv_user_head).performClick();
		// Item 0 picks from the gallery. The result handed back holds a content URI for the chosen
		// image.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
		// The crop request is expected to be square (aspect 1) and capped at 400 px, so the test
		// writes a 400 by 400 bitmap.
		assertEquals(400, crop.intent.getIntExtra("max_x", 0));
		assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap square = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		square.eraseColor(0xFF3366CC);
		// The test plays the crop screen: it writes the JPEG to the output path the app asked for,
		// then returns that URI.
		try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
			square.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		// The upload finishes asynchronously, so the test waits for the success toast instead of
		// asserting at once.
		StandInRule.waitFor(() -> "头像上传成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		// The server's record and the app's account must hold the same image URL, and the image
		// loader must end up with it cached on disk.
		String url = StandInRule.admin("user", "mobile", "13911110102").getJSONObject("user").getString("EC_IMG");
		assertTrue(url, url.startsWith("http://app.example/img/avatar/"));
		assertEquals(url, AccountManager.getInstance().getUserInfo().getImgPath());
		StandInRule.waitFor(() -> ImageLoader.getInstance().getDiskCache().get(url).exists());

		// A device's media scanner turns the camera's file:// output into a content URI for apps below R; Robolectric
		// has none, so the app is taken as targeting R here (it reads headIconUri itself either way).
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 30;
		// Item 1 takes a photo. The camera result carries no data, so the next crop request must
		// carry the output URI that the app chose itself.
		shadow.clearNextStartedActivities();
		center.findViewById(R.id.iv_user_head).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(photo, shadow.getNextStartedActivityForResult().intent.getData());
	}
}
