/*
 * Checks that the recommend screen renders a QR code of the download address with the app logo in
 * its centre, and that the share button reports success. The image is decoded back with ZXing from
 * its raw pixels, so the test depends on real pixel rendering.
 */
package com.solrevik.express.bm.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solrevik.express.R;
import com.solrevik.express.testing.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric draw real pixels; without it the bitmap could neither be
 * decoded nor sampled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendFriendTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void qrOfTheDownloadAddressAndShare() throws Exception {
		RecommendFriendActivity recommend = Robolectric.buildActivity(RecommendFriendActivity.class).setup().get();
		ImageView qr = recommend.findViewById(R.id.iv_recommend_qr);
		// The code image is set after setup returns, so the test waits until the ImageView holds a
		// BitmapDrawable.
		StandInRule.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = new int[w * h];
		image.getPixels(pixels, 0, w, 0, 0, w, h);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals("http://download.express-app.example", text);
		Bitmap logo = BitmapFactory.decodeResource(recommend.getResources(), R.drawable.bm_logo);
		// Both samples are centre pixels: the logo's own centre and the code image's centre, where
		// the logo is drawn over the code.
		int inLogo = logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), inQr = image.getPixel(w / 2, h / 2);
		// the logo sits in the middle (JPEG moves a colour a little)
		assertEquals(Color.red(inLogo), Color.red(inQr), 8);
		assertEquals(Color.green(inLogo), Color.green(inQr), 8);
		assertEquals(Color.blue(inLogo), Color.blue(inQr), 8);

		recommend.findViewById(R.id.btn_share_weixin).performClick();
		// The share answer arrives after the click returns, so the wait is for any toast before
		// its text is checked.
		StandInRule.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
