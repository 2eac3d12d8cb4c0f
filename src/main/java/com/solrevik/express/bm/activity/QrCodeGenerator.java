package com.solrevik.express.bm.activity;

import com.solrevik.express.barcode.QrCodeHelper;

class QrCodeGenerator implements Runnable {
	QrCodeGenerator(BrcodeActivity activity,String filePath){
		this.activity = activity;
		this.filePath = filePath;
	}
	final BrcodeActivity activity;
	private final String filePath;
	@Override
	public void run() {
		// the QR image is written to the file given by filePath and shown from there
		if(QrCodeHelper.writeQrCode(activity.barCode,
				WIDTH,HEIGHT,null,filePath)){
			// Shown only when writeQrImage reports success, so a failed write leaves qrCodeImage
			// as it was.
			activity.runOnUiThread(new QrImageSetter(this,filePath));
		}
	}
	/**
	 * Equal width and height give a square QR image.
	 */
	private	static final int WIDTH = 1000;
	private static final int HEIGHT = 1000;
}
