/*
 * Robolectric tests that sign a user in through StandInRule, seed parcels and orders with its
 * admin calls, then build BmHomeFragmentActivity and poll with waitFor until the asynchronous
 * loads reach the views. Each test reads the home page through homeOf, which depends on the home
 * page being the first fragment in the manager. Clicks are followed by taking the started intent
 * and building the next activity from it, so the screens run in the order a user would meet them.
 * The tests that change http.proxyPort rely on the rule restoring it afterwards. NATIVE graphics
 * makes bitmaps hold drawn pixels, which read needs in order to decode the barcode and QR images.
 */
package com.solrevik.express.bm.fragment;

import static com.solrevik.express.testing.StandInRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrevik.express.R;
import com.solrevik.express.activity.WebBrowserActivity;
import com.solrevik.express.barcode.BarcodeBitmaps;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.bm.activity.BrcodeActivity;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.bm.activity.WelcomeActivity;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/** The home dashboard (J4) against the stand-in server, with the pickup code (J5), the ads (J25) and push (J26). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomePageTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	/**
	 * The same mobile as OutExpressOrderTest, because placeOrder and orders() there are fixed to
	 * that number and must see the user signed in here.
	 */
	private static final String MOBILE = OutExpressOrderTest.MOBILE;

	private static BmHomeFragmentActivity openHome() {
		// setup() runs the activity through create, start and resume, so the fragment views exist
		// before any test looks them up.
		return Robolectric.buildActivity(BmHomeFragmentActivity.class).setup().get();
	}

	private static BmHomePageFragment homeOf(BmHomeFragmentActivity home) {
		// Index 0 holds the home page only because it is added before any other tab; the receipt
		// tab shows up at index 1 after it is opened.
		return (BmHomePageFragment) home.getSupportFragmentManager().getFragments().get(0);
	}

	@Test
	public void homeShowsTwoWaitingParcelsInTurnAndTheOpenOrder() throws Exception {
		StandInRule.signIn(MOBILE);
		StandInRule.admin("deposit", "mobile", MOBILE, "company", "SF", "orderNo", "SF1001", "storedTime", "2024-05-01 10:00:00");
		StandInRule.admin("deposit", "mobile", MOBILE, "company", "YTO", "orderNo", "YT2002", "storedTime", "2024-05-01 11:00:00");
		// placeOrder returns only after the server lists the order, so the home page finds it on
		// its first load.
		String orderId = OutExpressOrderTest.placeOrder();

		BmHomeFragmentActivity home = openHome();
		BmHomePageFragment page = homeOf(home);
		// the parcel cards turn every 5 s once two parcels wait: then the second card holds one too
		StandInRule.waitFor(() -> text(home.getWindow().getDecorView(), R.id.tv_home_rec_num1).length() > 0);
		// Two waiting deposits and one open order give these counts.
		assertEquals("2", text(page.getView(), R.id.tv_receipt_one));
		assertEquals("1", text(page.getView(), R.id.tv_send_one));
		// The two texts are compared as a set because which parcel sits on which card depends on
		// where the rotation is when they are read.
		assertEquals(Set.of("快件单号：YT2002", "快件单号：SF1001"),
				Set.of(text(page.getView(), R.id.tv_home_rec_num), text(page.getView(), R.id.tv_home_rec_num1)));
		assertEquals(View.VISIBLE, page.nextReceiveLayout.getVisibility());
		assertEquals("取件地址：海淀黄庄网点 A-01", text(page.getView(), R.id.tv_home_rec_adr1));
		assertEquals("中通快递", text(page.getView(), R.id.tv_home_send_name));
		assertEquals("订单号：" + orderId, text(page.getView(), R.id.tv_home_send_num));
		assertEquals("收件地址：天河路385号", text(page.getView(), R.id.tv_home_send_adr));
		// three ads with the images the server serves; the second has no link ("0")
		StandInRule.waitFor(() -> page.imageViews.stream().allMatch(v -> v.getDrawable() != null));
		// Only an ad with a link gets a click listener, so the list follows the ad order: linked,
		// unlinked, linked.
		assertEquals(List.of(true, false, true),
				page.imageViews.stream().map(View::hasOnClickListeners).toList());

		// The send area opens the open order for editing and passes its id in the intent.
		page.getView().findViewById(R.id.ln_home_out).performClick();
		Intent order = shadowOf(home).getNextStartedActivity();
		assertEquals(OutExpressOrderAddActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(orderId, order.getStringExtra("com.solrevik.express.intent.extra.ieId"));

		page.getView().findViewById(R.id.iv_receipt).performClick();
		// The hide happens once the fragment transaction runs, so the test waits for it instead of
		// checking right after the click.
		StandInRule.waitFor(() -> page.isHidden());
		assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof BmReceiptFragment);
		assertTrue(home.getSupportFragmentManager().getFragments().get(1).isVisible());
	}

	@Test
	public void withTheServerUnreachableTheCardsCannotStopTheApp() {
		StandInRule.signIn(MOBILE);
		System.setProperty("http.proxyPort", "1"); // nothing listens there; the rule sets it back for the next test
		BmHomeFragmentActivity home = openHome();
		// The failed load shows up as this toast rather than as an exception.
		StandInRule.waitFor(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

		View checkCode = home.findViewById(R.id.ll_checkcode_in);
		// Without a loaded pickup code the check-code entry stays INVISIBLE.
		assertEquals(View.INVISIBLE, checkCode.getVisibility());
		home.findViewById(R.id.ln_home_out).performClick();
		// With no order loaded, clicking the send area starts nothing, and the activity keeps
		// running.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void aRecreatedHomeKeepsItsTabsWorking() throws Exception {
		StandInRule.signIn(MOBILE);
		StandInRule.admin("deposit", "mobile", MOBILE, "company", "SF", "orderNo", "SF1001");
		OutExpressOrderTest.placeOrder();
		ActivityController<BmHomeFragmentActivity> turned = Robolectric.buildActivity(BmHomeFragmentActivity.class).setup();
		// Both tabs are opened before recreate so that their fragments exist to be restored.
		turned.get().selectTab(1);
		StandInRule.settle(0);
		turned.get().selectTab(2);
		StandInRule.settle(0);

		// the restored tabs list their own parcels and orders again
		BmHomeFragmentActivity home = turned.recreate().get();
		// Polls until the restored receipt tab exists and lists exactly the one deposited parcel.
		StandInRule.waitFor(() -> ReceiptTest.tab(home, 1) != null && ReceiptTest.rows(ReceiptTest.tab(home, 1)) == 1);
		assertEquals("SF1001", ReceiptTest.rowText(ReceiptTest.tab(home, 1), 0, R.id.tv_not_receipt_num));
		// The records fragment is found by its type, because the restored order of the fragment
		// list is not relied on.
		BmOutExpressRecordsMainFragment records = null;
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof BmOutExpressRecordsMainFragment)
				records = (BmOutExpressRecordsMainFragment) f;
		BmOutExpressRecordTabFragment open = OutExpressOrderTest.recordTab(records, 0);
		StandInRule.waitFor(() -> OutExpressOrderTest.rows(open).contains("中通快递 待支付 12.00"));
		// and the restored home page still switches tabs
		for (Fragment f : home.getSupportFragmentManager().getFragments())
			if (f instanceof BmHomePageFragment)
				f.getView().findViewById(R.id.iv_send).performClick();

		// the tabs' loads fail only after the user has left: a listener that never answers, then goes away
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
			ReceiptTest.pull(ReceiptTest.list(ReceiptTest.tab(home, 1)), true);
			ReceiptTest.pull((PullToRefreshListView) open.getView().findViewById(R.id.bm_receipt_list), true);
			StandInRule.settle(100);
			turned.pause().stop().destroy();
		}
		// Lets the failed loads arrive after the views are gone; the test passes as long as
		// nothing throws.
		StandInRule.settle(300);
	}

	@Test
	public void checkCodeOpensTheDepositedCodeAsBarcodeAndQr() throws Exception {
		StandInRule.signIn(MOBILE);
		// admin returns the server's JSON reply, and the full pickup code is read from it.
		String code = StandInRule.admin("deposit", "mobile", MOBILE, "company", "SF", "orderNo", "SF1001", "code", "654321")
				.getString("openboxcode");
		BmHomeFragmentActivity home = openHome();
		View checkCode = home.findViewById(R.id.ll_checkcode_in);
		StandInRule.waitFor(() -> checkCode.getVisibility() == View.VISIBLE);

		checkCode.performClick();
		StandInRule.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(BrcodeActivity.class.getName(), started.getComponent().getClassName());
		// Building BrcodeActivity from the started intent gives it the same extras the home page
		// put in.
		BrcodeActivity screen = Robolectric.buildActivity(BrcodeActivity.class, started).setup().get();
		ImageView barcode = screen.findViewById(R.id.iv_bar_code);
		ImageView qr = screen.findViewById(R.id.qr_code);
		StandInRule.waitFor(() -> barcode.getDrawable() != null && qr.getDrawable() != null);

		assertEquals("取件码", text(screen.getWindow().getDecorView(), R.id.tv_barcode_title));
		assertEquals(code, text(screen.getWindow().getDecorView(), R.id.tv_bar_code));
		// The displayed code ends with the deposited digits but may carry more before them.
		assertTrue(code.endsWith("654321"));
		// Decoding both images back to text proves they encode the code, not merely that something
		// was drawn.
		assertEquals(code, read(barcode, BarcodeFormat.CODE_128).getText());
		assertEquals(code, read(qr, BarcodeFormat.QR_CODE).getText());
		// a code Code 128 cannot carry gives no barcode instead of ending the loader thread
		assertNull(BarcodeBitmaps.createBarcode(screen, "取件码", 400, 120, false));
	}

	/**
	 * Copies the bitmap's ARGB pixels, turns them into luminance, binarizes them with
	 * HybridBinarizer and decodes with only the expected format allowed, so a QR image cannot pass
	 * as Code 128. If no code is found, decode throws and the test fails. The drawable must be a
	 * BitmapDrawable or the cast throws.
	 */
	private static Result read(ImageView view, BarcodeFormat format) throws Exception {
		Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)));
		return new MultiFormatReader().decode(bitmap, Map.of(DecodeHintType.POSSIBLE_FORMATS, List.of(format)));
	}

	@Test
	public void adWithLinkOpensTheBrowserOnIt() {
		StandInRule.signIn(MOBILE);
		BmHomeFragmentActivity home = openHome();
		BmHomePageFragment page = homeOf(home);
		// Ads load asynchronously, so the test waits until the first one has its listener.
		StandInRule.waitFor(() -> page.imageViews.get(0).hasOnClickListeners());

		page.imageViews.get(0).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, started).setup().get();
		WebView web = browser.findViewById(R.id.webBrowserShow);
		// The browser loads the link of the first ad.
		assertEquals("http://app.example/pages/ad1.html", shadowOf(web).getLastLoadedUrl());

		page.imageViews.get(1).performClick();
		// The ad without a link starts nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void pushReloadsHomeAndOpeningItStartsWelcome() {
		Application app = RuntimeEnvironment.getApplication();
		JPushInterface.b(app);
		// The test signs in and deposits under its own mobile.
		String mobile = "13911110026";
		StandInRule.signIn(mobile);
		BmHomeFragmentActivity home = openHome();
		BmHomePageFragment page = homeOf(home);
		// home's MemberGet makes the user's mobile the push alias
		StandInRule.waitFor(() -> mobile.equals(JPushInterface.getAlias()) && text(page.getView(), R.id.tv_receipt_one).equals("0"));
		// With no parcels waiting, the address line shows this message.
		assertEquals("快件正在路上哟~", text(page.getView(), R.id.tv_home_rec_adr));

		// The deposit is made before the push, so the reload that the received notification
		// triggers finds one parcel.
		StandInRule.admin("deposit", "mobile", mobile, "company", "SF", "orderNo", "SF3003");
		assertEquals(1, JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, 7, "您有新快件"));
		StandInRule.waitFor(() -> text(page.getView(), R.id.tv_receipt_one).equals("1"));
		assertEquals("快件单号：SF3003", text(page.getView(), R.id.tv_home_rec_num));

		// Opening the notification starts WelcomeActivity from the application context, so it has
		// to carry FLAG_ACTIVITY_NEW_TASK (checked below), along with the alert text and id.
		JPushInterface.deliverNotification(app, JPushInterface.ACTION_NOTIFICATION_OPENED, 7, "您有新快件");
		StandInRule.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent welcome = shadowOf(app).getNextStartedActivity();
		assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
		assertEquals("您有新快件", welcome.getStringExtra(JPushInterface.EXTRA_ALERT));
		assertEquals(7, welcome.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0));
		assertTrue((welcome.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
