/*
 * The run method drives everything. It grants the manifest's requested permissions, builds the
 * launcher activity through start, then alternates slices of main-looper idling with real sleeps,
 * draining the intents started after each slice. Intents that appActivity resolves to a class are
 * followed through start, up to MAX_HOPS; the rest are only printed. At the end, printTree renders
 * the decor view, and any showing dialog, into StringBuilders. writePng first lays out the decor
 * at display size if it has no size yet.
 */
package com.solrevik.express;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevik.express.testing.StandInRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app in Robolectric, as from the launcher: not a test (the suite skips it), started with
 * {@code mvn -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false [-Dwait=ms] [-Dshot=file.png]}.
 * It starts the launcher activity of the manifest, runs the main looper for wait ms (default 3000) while the
 * app's background work goes on, and follows each activity the current one starts (up to MAX_HOPS). Then it
 * prints the current screen's view tree (class, id name, text; one line per view, indented), a showing dialog
 * and the last toast, and with -Dshot draws the screen into a PNG.
 * Without -Dhttp.proxyHost the stand-in server (stubs/server) is started in this JVM and the app is pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

	private static final String PACKAGE = "com.solrevik.express";
	private static final int MAX_HOPS = 6;
	private static final long STEP = 20;

	@Test
	public void run() throws Exception {
		if (System.getProperty("http.proxyHost") == null) {
			System.out.println("stand-in server on port " + StandInRule.port());
		}
		Application app = RuntimeEnvironment.getApplication();
		// Permissions are granted before the first activity is built, so permission checks made
		// while it starts already pass.
		grantRequestedPermissions(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
		if (launch == null) {
			throw new AssertionError("the manifest has no launcher activity");
		}
		Activity activity = start(launch);
		int hops = 0;
		long wait = Long.getLong("wait", 3000);
		// Example: with wait 3000 and STEP 20 the loop runs 150 slices; each advances the main
		// looper by 20 ms of virtual time and sleeps 20 ms of real time so background threads can
		// post their results.
		for (long waited = 0; waited < wait; waited += STEP) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			Thread.sleep(STEP);
			Intent next;
			// After a hop, activity is the new one, so later polls read that activity's started
			// intents; intents still queued on the old one are not read.
			while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
				Class<? extends Activity> cls = appActivity(app, next);
				if (cls == null) {
					System.out.println("started outside the app: " + next);
				} else if (hops == MAX_HOPS) {
					// At the limit, further in-app intents are printed and dropped, and the
					// current activity stays as it is.
					System.out.println("not followed (" + MAX_HOPS + " hops): " + next);
				} else {
					hops++;
					activity = start(next);
				}
			}
		}
		// A final idle runs everything already due, so the printed tree includes work posted in
		// the last slice.
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("screen: " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing)" : ""));
		View decor = activity.getWindow().getDecorView();
		StringBuilder tree = new StringBuilder();
		printTree(decor, "", app.getResources(), tree);
		System.out.print(tree);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogTree = new StringBuilder();
			printTree(dialog.getWindow().getDecorView(), "  ", app.getResources(), dialogTree);
			System.out.print("dialog:\n" + dialogTree);
		}
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
		}
		String shot = System.getProperty("shot");
		if (shot != null) {
			writePng(decor, app.getResources().getDisplayMetrics(), shot);
			System.out.println("shot: " + shot);
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = appActivity(RuntimeEnvironment.getApplication(), intent);
		System.out.println("start " + cls.getName());
		// setup takes the activity through create, start, resume and visible, so its views are
		// attached before it is returned.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The app's activity class the intent opens, or null for one outside the app. */
	private static Class<? extends Activity> appActivity(Application app, Intent intent) {
		String name = null;
		// An explicit component is taken as is; an implicit intent counts only when it resolves to
		// an activity of PACKAGE.
		if (intent.getComponent() != null) {
			name = intent.getComponent().getClassName();
		} else {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info != null && PACKAGE.equals(info.activityInfo.packageName)) {
				name = info.activityInfo.name;
			}
		}
		if (name == null) {
			return null;
		}
		try {
			return Class.forName(name).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded gives null, so the caller reports the intent as
			// started outside the app.
			return null;
		}
	}

	/** The app targets API 22: what its manifest asks for is granted at install. */
	private static void grantRequestedPermissions(Application app) throws PackageManager.NameNotFoundException {
		PackageInfo info = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null) {
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
	}

	private static void printTree(View view, String indent, Resources res, StringBuilder out) {
		// Anonymous classes have an empty simple name, so the full class name is printed for them
		// instead.
		out.append(indent).append(view.getClass().getSimpleName().isEmpty() ? view.getClass().getName()
				: view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				out.append(" #").append(res.getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				// Ids that have no resource entry, such as ones made at runtime, are printed in
				// hex.
				out.append(" #0x").append(Integer.toHexString(view.getId()));
			}
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0) {
				// Newlines are escaped so each view stays on one output line; the hint is shown
				// only when the text is empty.
				out.append(" \"").append(text.getText().toString().replace("\n", "\\n")).append('"');
			} else if (text.getHint() != null) {
				out.append(" (hint \"").append(text.getHint()).append("\")");
			}
		}
		if (view.getVisibility() != View.VISIBLE) {
			out.append(view.getVisibility() == View.GONE ? " [gone]" : " [invisible]");
		}
		out.append('\n');
		// Children of a gone group are skipped, while an invisible group still lists its children.
		if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTree(group.getChildAt(i), indent + "  ", res, out);
			}
		}
	}

	private static void writePng(View decor, DisplayMetrics metrics, String path) throws Exception {
		// A decor that has not been laid out is measured and laid out at display size, which under
		// this class's qualifiers is 720x1280 pixels.
		if (decor.getWidth() == 0 || decor.getHeight() == 0) {
			decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(path)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
