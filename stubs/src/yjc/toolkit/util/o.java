// Stands in for the app's unpublished private toolkit (yjc.toolkit), written from the app's call sites.
package yjc.toolkit.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import yjc.toolkit.sys.n;
import yjc.toolkit.sys.p;
import yjc.toolkit.sys.q;
import yjc.toolkit.sys.r;

/**
 * HTTP requests. Every request runs on one worker HandlerThread (so a decoder may show a Toast);
 * the decoder r runs there, then the callback q runs on the main Looper: success after any 2xx
 * status, failure (with a non-null exception) on an I/O error, a timeout, another status, or an
 * exception thrown by the decoder.
 */
public final class o {

	private static final Call CALL = new Call();
	private static Handler worker;

	private o() {
	}

	public static byte[] a(String token, String postData) {
		return postData.getBytes(StandardCharsets.UTF_8);
	}

	public static void a(Context context, String url, q callback) {
		a(context, url, NetSettings.b, callback);
	}

	public static void a(Context context, String url, NetSettings settings, q callback) {
		a(context, url, settings, callback, null, null);
	}

	public static void a(Context context, String url, NetSettings settings, q callback, n mediaIdCallback,
			Object tag) {
		a(context, url, settings, callback, mediaIdCallback, null, tag);
	}

	/** HTTP GET. */
	public static void a(Context context, String url, NetSettings settings, q callback, n mediaIdCallback,
			r decoder, Object tag) {
		a(context, url, (byte[]) null, settings, callback, mediaIdCallback, decoder, tag);
	}

	/** The response text, read with the charset of its Content-Type (UTF-8 when none). */
	public static String a(h response) {
		return response instanceof Exchange ? ((Exchange) response).text() : null;
	}

	public static void a(Activity activity, Class<? extends i> operation, NetSettings settings) {
		a(activity, operation, settings, null);
	}

	/** Runs a new operation on the worker thread, then hands its result to a new callback on the main thread. */
	public static void a(final Activity activity, final Class<? extends i> operation, final NetSettings settings,
			final Class<? extends j> callbackClass) {
		final Handler main = new Handler(Looper.getMainLooper());
		runOnWorker(() -> {
			Object result = null;
			Exception error = null;
			try {
				result = operation.getDeclaredConstructor().newInstance().a(activity, settings);
			} catch (Exception e) {
				error = e;
			}
			final Object res = result;
			final Exception err = error;
			if (callbackClass != null)
				main.post(() -> {
					try {
						callbackClass.getDeclaredConstructor().newInstance().a(activity, res, err);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				});
		});
	}

	/** HTTP POST of body as it is, or GET when body is null. */
	public static void a(Context context, final String url, final byte[] body, NetSettings settings,
			final q callback, n mediaIdCallback, final r decoder, final Object tag) {
		final NetSettings s = settings == null ? NetSettings.b : settings;
		final Handler main = new Handler(Looper.getMainLooper());
		runOnWorker(() -> {
			int code = -1;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(s.connectTimeout);
				conn.setReadTimeout(s.readTimeout);
				conn.setUseCaches(s.useCaches);
				conn.setInstanceFollowRedirects(s.followRedirects);
				if (body != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					conn.setFixedLengthStreamingMode(body.length);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
				code = conn.getResponseCode();
				if (code < 200 || code > 299)
					throw new IOException("HTTP " + code + " from " + url);
				Exchange response;
				try (InputStream in = conn.getInputStream()) {
					response = new Exchange(conn.getContentType(), in.readAllBytes());
				}
				final Object result = decoder == null ? response.body : decoder.a(response.body, response, CALL, tag);
				if (callback != null)
					main.post(() -> callback.a(result, tag));
			} catch (final Exception e) {
				final int failCode = code;
				if (callback != null)
					main.post(() -> callback.a(failCode, e, tag));
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		});
	}

	public static void a(Context context, String url, byte[] body, NetSettings settings, q callback, r decoder,
			Object tag) {
		a(context, url, body, settings, callback, null, decoder, tag);
	}

	private static synchronized void runOnWorker(Runnable task) {
		// post fails once the worker's looper has quit; a new worker then takes over
		if (worker == null || !worker.post(task)) {
			HandlerThread thread = new HandlerThread("toolkit-net");
			thread.start();
			worker = new Handler(thread.getLooper());
			worker.post(task);
		}
	}

	/** The response handed to the decoder. */
	private static final class Exchange implements h {
		final String contentType;
		final byte[] body;

		Exchange(String contentType, byte[] body) {
			this.contentType = contentType;
			this.body = body;
		}

		String text() {
			Charset cs = StandardCharsets.UTF_8;
			int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
			if (at >= 0)
				cs = Charset.forName(contentType.substring(at + 8).split(";")[0].trim().replace("\"", ""));
			return new String(body, cs);
		}
	}

	/** The request handle handed to the decoder. */
	private static final class Call implements p {
	}
}
