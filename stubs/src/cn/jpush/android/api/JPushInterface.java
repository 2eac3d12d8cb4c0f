// Stand-in for the JPush push SDK's entry point (cn.jpush.android.api.JPushInterface), obfuscated names as the app
// calls them: a = init, b = resume push, c = stop push, g = notification-opened report. There is no push server
// here: deliverNotification hands a notification to the app's receiver the way the push service would.
package cn.jpush.android.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	/** Result code of setAliasAndTags while push is stopped (c) and not resumed (b). */
	public static final int ERROR_PUSH_STOPPED = 6013;
	private static final String TAG = "JPush";

	private static volatile boolean debug;
	private static volatile boolean stopped;
	private static volatile String alias;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/** init */
	public static void a(Context context) {
		stopped = false;
		log("init " + context.getPackageName());
	}

	/** resumePush */
	public static void b(Context context) {
		stopped = false;
		log("resume");
	}

	/** stopPush: until b(), alias calls fail and no notification is delivered. */
	public static void c(Context context) {
		stopped = true;
		log("stop");
	}

	/** Reports an opened notification to the push service; the stand-in only logs it. */
	public static void g(Context context) {
		log("notification opened");
	}

	/** Remembers the alias and answers callback.gotResult on the main thread. */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> tags,
			final TagAliasCallback callback) {
		// Neither the alias nor the tags are checked, and tags are not kept, unlike JPush, which
		// answers an invalid alias or tag with a non-zero code.
		final int code = stopped ? ERROR_PUSH_STOPPED : 0;
		if (code == 0) {
			alias = newAlias;
		}
		log("setAliasAndTags " + newAlias + " -> " + code);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.gotResult(code, newAlias, tags);
				}
			}
		});
	}

	/** The alias last set successfully (null before any), for a test or try. */
	public static String getAlias() {
		return alias;
	}

	/**
	 * For a test or try: delivers a notification as the push service does. action is ACTION_NOTIFICATION_RECEIVED
	 * or ACTION_NOTIFICATION_OPENED; the broadcast carries EXTRA_NOTIFICATION_ID and EXTRA_ALERT, category = the app
	 * package, and goes to each receiver of the app whose manifest filter takes it (onReceive runs on the main
	 * thread: idle the main looper in a test). Nothing is delivered while push is stopped. Returns the number of
	 * receivers it was sent to.
	 */
	public static int deliverNotification(Context context, String action, int notificationId, String alert) {
		// Only broadcasts to the app's receivers and shows nothing in the status bar, unlike
		// JPush, which also displays the notification itself.
		if (stopped) {
			return 0;
		}
		String pkg = context.getPackageName();
		Intent intent = new Intent(action);
		intent.addCategory(pkg);
		intent.setPackage(pkg);
		intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
		intent.putExtra(EXTRA_ALERT, alert);
		final Context app = context.getApplicationContext();
		int sent = 0;
		for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			final Intent explicit = new Intent(intent);
			explicit.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			final String receiverClass = info.activityInfo.name;
			// As the system runs a manifest receiver: a new instance, onReceive on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					try {
						((BroadcastReceiver) Class.forName(receiverClass).newInstance()).onReceive(app, explicit);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			});
			sent++;
		}
		return sent;
	}

	private static void log(String text) {
		if (debug) {
			Log.d(TAG, text);
		}
	}
}
