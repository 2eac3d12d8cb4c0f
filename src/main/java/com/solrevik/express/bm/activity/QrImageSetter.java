/*
 * Posted by QrCodeGenerator once the QR file has been written; it decodes that file into
 * qrCodeImage.
 */
package com.solrevik.express.bm.activity;

import android.graphics.BitmapFactory;

class QrImageSetter implements Runnable {
	QrImageSetter(QrCodeGenerator parent,String path){
		this.parent = parent;
		this.path = path;
	}
	private final String path;
	final QrCodeGenerator parent;
	@Override
	public void run() {
		// A file that cannot be decoded gives a null bitmap, which clears the view.
		parent.activity.qrCodeImage.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
