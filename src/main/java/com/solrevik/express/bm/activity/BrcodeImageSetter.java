/*
 * Runs on the UI thread, posted by BrcodeImageLoader, and shows the finished barcode bitmap in the
 * activity's barCodeImage view.
 */
package com.solrevik.express.bm.activity;

import android.graphics.Bitmap;

class BrcodeImageSetter implements Runnable {
		BrcodeImageSetter(BrcodeImageLoader parent,Bitmap bitmap){
			this.parent = parent;
			this.image = bitmap;
		}
		private final Bitmap image;
		final BrcodeImageLoader parent;
		@Override
		public void run() {
			parent.activity.barCodeImage.setImageBitmap(image);
		}
	}
