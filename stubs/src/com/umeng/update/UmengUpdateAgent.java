// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), obfuscated names as the app calls them:
// d = auto popup on/off, a(l) = update listener, a(a_2) = dialog button listener, b = check, a(Context, response)
// = show the update dialog. The published version comes from the app's stand-in server (ReqCheckUpdatePage).
package com.umeng.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class UmengUpdateAgent {
	static final String CHECK_URL = "http://app.example/app.ashx?method=ReqCheckUpdatePage&OS=Android&";
	public static final int STATUS_UPDATE = 0;
	public static final int STATUS_NO_UPDATE = 1;
	public static final int STATUS_FAILED = 3;
	public static final int BUTTON_UPDATE = 5;
	public static final int BUTTON_LATER = 6;

	private static volatile boolean autoPopup = true;
	private static volatile l updateListener;
	private static volatile a_2 dialogListener;

	public static void d(boolean popup) {
		autoPopup = popup;
	}

	public static void a(l listener) {
		updateListener = listener;
	}

	public static void a(a_2 listener) {
		dialogListener = listener;
	}

	/** Checks on a worker thread; the listener hears the result on the main thread. */
	public static void b(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				UpdateResponse response = null;
				int status;
				try {
					int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
					JSONObject reply = new JSONObject(get(CHECK_URL));
					JSONArray items = reply.optJSONArray("HmAPPUpdateItems");
					if (reply.optInt("ret", -1) != 0 || items == null || items.length() == 0) {
						status = STATUS_FAILED;
					} else {
						JSONObject item = items.getJSONObject(0);
						response = new UpdateResponse(item.getInt("versionCode"), item.optString("version"),
								item.optString("filePath"));
						status = response.versionCode > installed ? STATUS_UPDATE : STATUS_NO_UPDATE;
					}
				} catch (Exception e) {
					status = STATUS_FAILED;
				}
				final int result = status;
				final UpdateResponse answer = response;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (updateListener != null) {
							updateListener.a(result, answer);
						}
						if (autoPopup && result == STATUS_UPDATE && context instanceof Activity) {
							a(context, answer);
						}
					}
				});
			}
		}).start();
	}

	/** Offers the version; "update" opens the APK URL. */
	public static void a(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("最新版本：" + response.version)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Hands the APK URL to whatever app views it, whereas Umeng's agent
						// downloads the package itself and then starts the install.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
						pressed(BUTTON_UPDATE);
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pressed(BUTTON_LATER);
					}
				})
				.show();
	}

	private static void pressed(int button) {
		if (dialogListener != null) {
			dialogListener.a(button);
		}
	}

	static String get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			conn.disconnect();
		}
	}

}
