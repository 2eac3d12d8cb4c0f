/*
 * Drives the browser screen through its page client and toolbar buttons. One test follows a link,
 * steps back and forward across two history entries, and reloads. It then presses the back key,
 * which steps back while history remains and finishes the screen once it doesn't. The other test
 * sends app-scheme links: an action is refused with a sign-in toast while logged out, and the same
 * action in upper case opens the address list once signed in. That screen's OK result reloads the
 * page, and a close action finishes the screen.
 */
package com.solrevik.express.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.AddressListActivity;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The in-app browser (J25) opened as a home ad opens it. Robolectric's WebView loads nothing: a tapped link is
 * handed to the page client as the engine would, and the engine's history is pushed by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserActivityTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	private static final String AD1 = "http://app.example/pages/ad1.html";
	private static final String AD3 = "http://app.example/pages/ad3.html";

	/**
	 * Each call builds a new screen; the start URL goes in the extra key the activity reads.
	 */
	private static WebBrowserActivity openAd() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class);
		intent.putExtra("com.solrevik.express.intent.extra.WEB_BROWSER_URL", AD1);
		return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
	}

	@Test
	public void linksBackForwardRefreshAndBackKey() {
		WebBrowserActivity browser = openAd();
		WebView web = browser.findViewById(R.id.webBrowserShow);
		ShadowWebView engine = shadowOf(web);
		// The start page is pushed by hand so the engine holds one history entry before the link
		// is followed.
		engine.pushEntryToHistory(AD1);

		// True means the client handled the link itself by loading AD3 in the same view.
		assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, AD3));
		assertEquals(AD3, engine.getLastLoadedUrl());
		// Pushing AD3 gives two entries, so back and forward each have somewhere to go.
		engine.pushEntryToHistory(AD3);
		browser.findViewById(R.id.goBackBtn).performClick();
		assertEquals(AD1, web.getUrl());
		browser.findViewById(R.id.goForwardBtn).performClick();
		assertEquals(AD3, web.getUrl());
		browser.findViewById(R.id.refreshBtn).performClick();
		// Refresh reloads the current page once rather than loading a URL.
		assertEquals(1, engine.getReloadInvocations());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// With an entry behind it, the back key is consumed and steps back, and the screen stays.
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(AD1, web.getUrl());
		assertFalse(browser.isFinishing());
		// At the first entry there is no history left, so the second back press finishes the
		// screen.
		browser.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(browser.isFinishing());
	}

	@Test
	public void solrevikLinksRunTheAppActions() {
		// Logged out so that the first app link hits the sign-in check.
		AccountManager.getInstance().setLoggedIn(false);
		WebBrowserActivity browser = openAd();
		WebView web = browser.findViewById(R.id.webBrowserShow);
		ShadowWebView engine = shadowOf(web);

		engine.getWebViewClient().shouldOverrideUrlLoading(web, "solrevik://app?Action=userConsignee");
		assertEquals("您还没有登录，请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(browser).getNextStartedActivityForResult());

		StandInRule.signIn("13911110009");
		// The action is matched regardless of case, since the lower-case form was recognised
		// above.
		assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(web, "solrevik://app?Action=USERCONSIGNEE"));
		ShadowActivity.IntentForResult book = shadowOf(browser).getNextStartedActivityForResult();
		assertEquals(AddressListActivity.class.getName(), book.intent.getComponent().getClassName());
		// RESULT_OK from the address list makes the page reload exactly once.
		shadowOf(browser).receiveResult(book.intent, Activity.RESULT_OK, null);
		assertEquals(1, engine.getReloadInvocations());

		assertFalse(browser.isFinishing());
		// Close still finishes even though "100%" in the query is not a valid percent escape.
		engine.getWebViewClient().shouldOverrideUrlLoading(web, "solrevik://app?Action=close&rate=100%");
		assertTrue(browser.isFinishing());
	}
}
