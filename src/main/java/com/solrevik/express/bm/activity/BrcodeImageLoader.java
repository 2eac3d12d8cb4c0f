/*
 * Renders the activity's barCode as a 2000×500 bitmap and passes it to a BrcodeImageSetter on the
 * UI thread, which places it in barCodeImage.
 */
package com.solrevik.express.bm.activity;

import android.graphics.Bitmap;

import com.solrevik.express.barcode.BarcodeBitmaps;

class BrcodeImageLoader implements Runnable {
	final BrcodeActivity activity;

	BrcodeImageLoader(BrcodeActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		Bitmap bitmap = BarcodeBitmaps.createBarcode(
				activity.getApplicationContext(), activity.barCode, FIELD_WIDTH, FIELD_HEIGHT, false);
		// If no bitmap is produced, nothing is posted and the view keeps its current image.
		if (bitmap != null) {
			activity.runOnUiThread(new BrcodeImageSetter(this,bitmap));
		}
	}
	
	private	static final int FIELD_WIDTH = 2000;
	private static final int FIELD_HEIGHT = 500;
}
