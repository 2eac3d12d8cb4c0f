/*
 * Runs the launch-time update check against the test server. startWithUpdateOffered publishes
 * version code 2 through an admin call, starts WelcomeActivity with the launcher intent and waits
 * for the update dialog. One test takes "later" and then starts again with the proxy pointed at a
 * closed port. The other takes "now" and drives UpdateService until its notification reports the
 * downloaded APK.
 */
package com.solrevik.express.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.EntranceActivity;
import com.solrevik.express.bm.activity.WelcomeActivity;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

/** J1, J28: the start's update check offers a newer published version; later goes on, now downloads the APK. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	private final Application app = RuntimeEnvironment.getApplication();

	/** Publishes version 2 and starts the app; answers the splash once the update dialog shows. */
	private Activity startWithUpdateOffered() {
		// Version code 2 is what the download URL below carries, express-2.apk.
		StandInRule.admin("version", "versionCode", "2", "version", "1.1");
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
		// The dialog shows only after the check's reply, so the test waits for it.
		StandInRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((TextView) dialog.findViewById(R.id.coustom_dialog_message)).getText().toString()
				.startsWith("检测到最新的软件包"));
		assertEquals(app.getString(R.string.update_now),
				((TextView) dialog.findViewById(R.id.positiveButton)).getText().toString());
		return welcome;
	}

	@Test
	public void updateLaterOrAFailedCheckGoesOnToTheEntrance() throws Exception {
		Activity welcome = startWithUpdateOffered();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.negativeButton).performClick();
		// "Later" closes the dialog, opens EntranceActivity, finishes the splash screen and starts
		// no service.
		assertTrue(!dialog.isShowing());
		assertEquals(EntranceActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		assertNull(shadowOf(app).getNextStartedService());

		// no server to ask: the check fails and the start goes on (StandInRule sets the port again)
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		Activity offline = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StandInRule.waitFor(offline::isFinishing);
		assertEquals(EntranceActivity.class.getName(),
				shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
		// Still one dialog in all, the one from the first start, because the offline start shows
		// none.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void updateNowDownloadsTheApkWithNotifications() throws Exception {
		Activity welcome = startWithUpdateOffered();
		// "Update now" also goes on to the entrance, and hands the download to UpdateService
		// through the downloadURL extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(EntranceActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
		String url = service.getStringExtra("downloadURL");
		assertEquals("http://app.example/files/express-2.apk", url);

		// as on a phone with its SD card in (Robolectric's default is "removed")
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric only records the started-service intent and does not run the service, so the
		// test builds it and runs its start command by hand.
		UpdateService updater = Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1).get();
		ShadowNotificationManager notifications = shadowOf(
				(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// Notification id 0 announces the start at once. The later ticker text is waited for under
		// the same id.
		assertEquals(app.getString(R.string.update_start), notifications.getNotification(0).tickerText.toString());

		String complete = app.getString(R.string.update_complete);
		StandInRule.waitFor(() -> notifications.getNotification(0) != null
				&& complete.equals(String.valueOf(notifications.getNotification(0).tickerText)));
		Notification done = notifications.getNotification(0);
		assertEquals(complete, done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.layout.downnotification, done.contentView.getLayoutId()); // the progress view was posted
		// The APK is written under hmmapks on external storage. Its first two bytes must be PK,
		// the zip signature that every APK begins with.
		File apk = new File(Environment.getExternalStorageDirectory(), "hmmapks/express-2.apk");
		// The finished notification's content intent must be a view intent on that file, which is
		// what lets the user install it.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
		assertArrayEquals(new byte[] { 'P', 'K' }, Arrays.copyOf(Files.readAllBytes(apk.toPath()), 2));
		// The service stops itself once the download is done.
		assertTrue(shadowOf(updater).isStoppedBySelf());
	}
}
