/*
 * Covers the start path and the login session. The launcher hands on to EntranceActivity, which
 * shows a three-page guide on a first start and routes by the stored token later. Login by SMS
 * code stores the token and the push alias, and an expired or server-refused token leads back to
 * login. Logout clears the token, the login type, the account and push delivery. Screens are
 * chained by reading the intent each one started and building its target from it.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.testing.StandInRule;
import com.solrevik.express.util.SharedPrefsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** J1-J3, J21: start, guide, routing by the stored token, login by SMS code, 1003, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

	/**
	 * Extra that is expected on every login intent these tests capture, and that is passed in by
	 * hand where the login test starts the screen itself.
	 */
	private static final String START_HOME = "com.solrevik.express.intent.extra.START_HOME";
	/**
	 * Shared by the tests that start out already signed in.
	 */
	private static final String MOBILE = "13800000005";
	/** Only the login test logs this one in, so no other screen has made it the push alias. */
	private static final String NEW_USER = "13800000006";

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * The field is set per test instance, which JUnit creates anew for each test, so every test
	 * sees its own run's application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity; its update check (no newer version) hands on to EntranceActivity. */
	private Intent launch() {
		// The launch intent resolved through the package manager carries the launcher action and
		// category, as a real start would.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// The welcome screen decides asynchronously, so the test waits for it to finish before
		// reading its started intent.
		StandInRule.waitFor(welcome::isFinishing);
		Intent entrance = shadowOf(welcome).getNextStartedActivity();
		assertEquals(EntranceActivity.class.getName(), entrance.getComponent().getClassName());
		return entrance;
	}

	/**
	 * Asserting non-null turns a missing navigation into a plain assertion failure instead of a
	 * NullPointerException at the caller.
	 */
	private static Intent next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void firstStartShowsGuideToLoginAndLaterStartWithFreshTokenGoesHome() {
		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, launch()).setup().get();
		ViewPager pager = entrance.findViewById(R.id.viewpager);
		View enter = entrance.findViewById(R.id.btn_Entre_in);
		// Three guide pages; the enter button stays hidden until the last one, index 2, is shown.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(View.GONE, enter.getVisibility());
		pager.setCurrentItem(1);
		assertEquals(View.GONE, enter.getVisibility());
		// The dot for the current page uses dot_focused and the others use dot_normal, compared by
		// the drawable resource each background was created from.
		assertEquals(R.drawable.dot_focused,
				shadowOf(entrance.findViewById(R.id.iv_wel02).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal,
				shadowOf(entrance.findViewById(R.id.iv_wel01).getBackground()).getCreatedFromResId());
		pager.setCurrentItem(2);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		Intent login = next(entrance);
		assertEquals(BmLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra(START_HOME, false));
		assertTrue(entrance.isFinishing());

		// With a token stored, the same launch path goes straight to home instead of the guide.
		StandInRule.signIn(MOBILE);
		entrance = Robolectric.buildActivity(EntranceActivity.class, launch()).setup().get();
		assertEquals(BmHomeFragmentActivity.class.getName(), next(entrance).getComponent().getClassName());
		assertTrue(entrance.isFinishing());
	}

	@Test
	public void loginWithTheSmsCodeStoresTheTokenAndOpensHomeAWrongCodeShowsTheServersMessage() {
		Intent intent = new Intent(app, BmLoginActivity.class).putExtra(START_HOME, true);
		BmLoginActivity login = Robolectric.buildActivity(BmLoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.et_login_mobile)).setText(NEW_USER);
		login.findViewById(R.id.btn_login_code).performClick();
		StandInRule.waitFor(() -> login.getString(R.string.login_code_sent).equals(ShadowToast.getTextOfLatestToast()));
		String code = StandInRule.smsCode(NEW_USER);

		((EditText) login.findViewById(R.id.et_login_code)).setText(code.equals("000000") ? "000001" : "000000");
		login.findViewById(R.id.btn_login).performClick();
		StandInRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A refused code must leave the stored token empty.
		assertEquals("", SharedPrefsUtil.getToken(app));

		((EditText) login.findViewById(R.id.et_login_code)).setText(code);
		login.findViewById(R.id.btn_login).performClick();
		StandInRule.waitFor(login::isFinishing);
		// Gives work still queued after the screen finishes time to run before the stored state is
		// checked.
		StandInRule.settle(100);
		assertEquals(BmHomeFragmentActivity.class.getName(), next(login).getComponent().getClassName());
		String token = SharedPrefsUtil.getToken(app);
		assertFalse(token.isEmpty());
		// The stored token time must fall within the last minute.
		assertTrue(System.currentTimeMillis() - SharedPrefsUtil.getTokenTime(app) < 60000);
		assertEquals("normalLogin", SharedPrefsUtil.getDefaultString(app, "loginType", null));
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertEquals(NEW_USER, AccountManager.getInstance().getUserInfo().getMobile());
		assertEquals(NEW_USER, JPushInterface.getAlias());
	}

	@Test
	public void aTokenOlderThan15DaysOrARefusedOneLeadsToTheLoginScreen() {
		StandInRule.signIn(MOBILE);
		// 16 × 86400000 ms puts the token time 16 days back, one day past the 15-day limit named
		// by the test.
		SharedPrefsUtil.putDefaultLong(app, "com.solrevik.express_token_get_time",
				System.currentTimeMillis() - 16 * 86400000L);
		SharedPrefsUtil.putDefaultInt(app, "VersionCode", 1);
		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		Intent login = next(entrance);
		assertEquals(BmLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra(START_HOME, false));

		// the server forgets the session: the next call that needs it answers 1003
		StandInRule.admin("reset");
		Intent detail = new Intent(app, BmExpressDetailFragmentActivity.class)
				.putExtra("com.solrevik.express.intent.extra.skey", "K1");
		Activity screen = Robolectric.buildActivity(BmExpressDetailFragmentActivity.class, detail).setup().get();
		// peek leaves the intent in place, so next() can still consume it below.
		StandInRule.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(BmLoginActivity.class.getName(), next(screen).getComponent().getClassName());
	}

	@Test
	public void logoutFromTheUserCenterClearsTheLoginAndTheNextStartGoesToLogin() {
		StandInRule.signIn(MOBILE);
		SharedPrefsUtil.putDefaultString(app, "loginType", "normalLogin");
		BmHomeFragmentActivity home = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
		ViewGroup tabs = home.findViewById(R.id.home_tab_widget);
		// Child 3 of the tab widget is the user center tab, the same index that selectTab(3) uses
		// in the other tests.
		tabs.getChildAt(3).performClick();
		StandInRule.settle(200);
		home.findViewById(R.id.btn_bm_logout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.account_logout_confirm_msg),
				((TextView) confirm.findViewById(R.id.coustom_dialog_message)).getText().toString());
		// Confirming the dialog runs the logout; the home screen then finishes and starts login.
		confirm.findViewById(R.id.positiveButton).performClick();
		StandInRule.waitFor(home::isFinishing);
		Intent login = next(home);
		assertEquals(BmLoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(login.getBooleanExtra(START_HOME, false));
		assertEquals("", SharedPrefsUtil.getToken(app));
		assertNull(SharedPrefsUtil.getDefaultString(app, "loginType", null));
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertNull(AccountManager.getInstance().getUserInfo());
		// Once logged out, delivering a notification through JPushInterface is expected to return
		// 0.
		assertEquals(0, JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, "x"));

		SharedPrefsUtil.putDefaultInt(app, "VersionCode", 1);
		EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
		assertEquals(BmLoginActivity.class.getName(), next(entrance).getComponent().getClassName());
	}
}
