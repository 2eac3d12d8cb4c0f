/*
 * Runs a one-shot barcode scan through the system camera. onCreate fires the capture request, and
 * onActivityResult takes the returned bitmap and hands it to decode. The decoded result either
 * starts the search screen or shows a toast. Once a result arrives for its own request code, the
 * activity finishes whether the user cancelled, the picture was unreadable or a number was found.
 */
package com.solrevik.express.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.solrevik.express.R;
import com.solrevik.express.bm.activity.BmSearchExpressActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫描快递单号：asks the camera for a picture, reads the barcode in it and opens
 * BmSearchExpressActivity with the number as extra "number". Without a readable code it shows a
 * toast and closes.
 */
public class CaptureActivity extends Activity {

	/**
	 * Request code checked in onActivityResult. A result with any other code returns early and
	 * leaves the activity open.
	 */
	private static final int REQUEST_CAPTURE = 0x21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_activity);
		// Only a fresh start launches the camera. A recreated activity waits for the result of the
		// first request instead of opening the camera a second time.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		}
	}

	/**
	 * Without EXTRA_OUTPUT the camera returns the picture as a bitmap under "data".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAPTURE) {
			return;
		}
		if (resultCode == RESULT_OK) {
			// A missing intent or extras bundle gives a null picture, which decode turns into the
			// no-code toast.
			Bitmap picture = data == null || data.getExtras() == null ? null
					: (Bitmap) data.getExtras().get("data");
			String number = decode(picture);
			if (number != null) {
				Intent intent = new Intent(this, BmSearchExpressActivity.class);
				intent.putExtra("number", number);
				startActivity(intent);
			} else {
				Toast.makeText(this, getString(R.string.capture_no_code), Toast.LENGTH_SHORT).show();
			}
		}
		finish();
	}

	/**
	 * Reads the first barcode or QR code in the picture; null when there is none.
	 */
	static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel, copied row by row with a stride equal to the width.
		// RGBLuminanceSource then reduces these ARGB values to luminance before binarising.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// TRY_HARDER makes the reader search the image more thoroughly at the cost of time, which
		// only matters once here since each picture is decoded a single time.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(binaryBitmap, hints).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
