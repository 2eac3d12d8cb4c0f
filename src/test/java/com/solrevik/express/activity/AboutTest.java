/*
 * Exercises AboutActivity's update check against the server run by StandInRule. The version label
 * shows first. Clicking the title bar's right area with no newer version gives a toast. After
 * StandInRule.admin sets a higher versionCode, the same click shows an alert whose positive button
 * starts an activity for the download address. waitFor comes before each check because the result
 * arrives asynchronously.
 */
package com.solrevik.express.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void versionAndUpdateCheck() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.bm_version)).getText().toString());
		about.findViewById(R.id.titlebar_right_layout).performClick();
		StandInRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

		// From here on the served versionCode is 2, so the second click takes the offer path
		// instead of the toast.
		StandInRule.admin("version", "versionCode", "2", "version", "1.1");
		about.findViewById(R.id.titlebar_right_layout).performClick();
		StandInRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("最新版本：1.1", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's posted work before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals("http://app.example/files/express-2.apk", download.getDataString());
	}
}
