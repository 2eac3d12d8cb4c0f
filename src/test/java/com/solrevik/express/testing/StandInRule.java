/*
 * Connects Robolectric tests to an HTTP test server and gives them helpers. port() starts the
 * server once and keeps its port in a system property. admin() sends a query-string request and
 * checks the JSON reply's ok flag. signIn() fills the prefs and AccountManager from the server's
 * user record. waitFor and settle pump the main looper while worker threads do network work. The
 * rule's before() runs port() and then reset, so every test starts with the proxy set and no
 * records.
 */
package com.solrevik.express.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.SharedPrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import yjc.toolkit.util.JsonBinder;

/**
 * Points the app at the stand-in server (stubs/server): starts it once per JVM on a free port, sets the JVM's
 * http.proxyHost/http.proxyPort to it (the app's URLs stay as written) and forgets its records before each test.
 * The server is loaded by the system class loader, outside Robolectric's sandbox, so every sandbox shares it;
 * tests reach its admin calls over HTTP ({@link #admin}).
 */
public class StandInRule extends ExternalResource {

	/**
	 * A system property is visible to every class loader in the JVM, so the port survives even
	 * where this class is loaded more than once.
	 */
	private static final String PORT_PROPERTY = "standin.test.port";

	/** Starts the server if this JVM has none yet, sets the proxy properties, and answers its port. */
	public static synchronized int port() {
		String port = System.getProperty(PORT_PROPERTY);
		if (port == null) {
			try {
				// Loading through the system class loader keeps the server outside the sandbox.
				// start(0) lets the operating system pick a free port.
				Class<?> server = Class.forName("standin.StandInServer", true, ClassLoader.getSystemClassLoader());
				Object running = server.getMethod("start", int.class).invoke(null, 0);
				port = String.valueOf(server.getMethod("port").invoke(running));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("stand-in server not on the class path (stubs/server/src)", e);
			}
			System.setProperty(PORT_PROPERTY, port);
		}
		// The proxy properties are set on every call, not only the first. A test that changed
		// http.proxyPort (as UpdateTest does) therefore gets the right port back at the next
		// port() call.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		return Integer.parseInt(port);
	}

	@Override
	protected void before() {
		port();
		// reset runs before each test, so records from earlier tests do not reach the next one.
		admin("reset");
	}

	/**
	 * An admin call of the stand-in (stubs/server/README.md), e.g. admin("deposit", "mobile", m, "company", "SF",
	 * "orderNo", "SF1001"); fails the test when the server refuses it.
	 */
	public static JSONObject admin(String name, String... keyValues) {
		StringBuilder url = new StringBuilder("http://127.0.0.1:" + port() + "/admin/" + name + "?");
		// Keys and values are read two at a time, and a trailing key without a value is dropped.
		// Each is URL-encoded, and a final & is left on the query.
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			url.append(URLEncoder.encode(keyValues[i], StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8)).append('&');
		JSONObject reply;
		try {
			// NO_PROXY is needed here because the proxy properties point at this same server, and
			// this URL is addressed to it directly.
			HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection(Proxy.NO_PROXY);
			// On an error status the body is read from the error stream, so its JSON and error
			// text can still go into the failure.
			InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			in.close();
			reply = new JSONObject(out.toString(StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new AssertionError("stand-in admin " + name, e);
		}
		// Any reply whose ok is not true fails the test with the server's error text, or with an
		// empty text if it has none.
		if (!reply.optBoolean("ok"))
			throw new AssertionError("stand-in admin " + name + ": " + reply.optString("error"));
		return reply;
	}

	/** The last SMS code the server made for the mobile. */
	public static String smsCode(String mobile) {
		return admin("smsCode", "mobile", mobile).optString("code");
	}

	/** A fresh session token for the mobile (the user is created), as MemberLogin would give. */
	public static String token(String mobile) {
		return admin("token", "mobile", mobile).optString("token");
	}

	/**
	 * Leaves the mobile signed in as a finished login does: a fresh token and its time in the prefs, the account
	 * logged in with the user the server holds. Answers the token.
	 */
	public static String signIn(String mobile) {
		String token = token(mobile);
		// The token is fetched first because, as its javadoc says, it creates the user, and the
		// user call that follows reads that user.
		SharedPrefsUtil.saveToken(RuntimeEnvironment.getApplication(), token);
		UserInfoXml user = new UserInfoXml();
		JsonBinder.bind(admin("user", "mobile", mobile).optJSONObject("user"), user);
		AccountManager.getInstance().setLoggedIn(true);
		AccountManager.getInstance().setUserInfo(user);
		return token;
	}

	/** The text a screen shows in its TextView (or EditText) of that id. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the main looper while the app's network work goes on in its worker threads, until the condition holds;
	 * fails after timeoutMs (counted in 20 ms steps, not by a clock Robolectric may hold still).
	 */
	public static void waitFor(BooleanSupplier condition, long timeoutMs) {
		// Each round idles the main looper before testing the condition, so callbacks that worker
		// threads have posted run first. The default 10000 ms limit gives about 500 rounds of 20
		// ms sleeps.
		for (long waited = 0;; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (waited >= timeoutMs)
				throw new AssertionError("condition not met within " + timeoutMs + " ms");
			pause();
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		waitFor(condition, 10000);
	}

	/** Runs the main looper for about ms, for work that should have no effect. */
	public static void settle(long ms) {
		// The final idle after the loop runs any work that was posted during the last pause.
		for (long waited = 0; waited < ms; waited += 20) {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// The interrupt flag is restored before failing, so the thread still shows that it was
			// interrupted.
			Thread.currentThread().interrupt();
			throw new AssertionError(e);
		}
	}
}
