package com.solrevik.express.bm.activity;

import com.solrevik.express.barcode.QrCodeHelper;

class QrCodeGenerator implements Runnable {
	QrCodeGenerator(BrcodeActivity activity,String qrContent){
		this.activity = activity;
		this.qrContent = qrContent;
	}
	final BrcodeActivity activity;
	private final String qrContent;
	@Override
	public void run() {
		// the QR image is written to the file given by qrContent and shown from there
		if(QrCodeHelper.writeQrCode(activity.barCode,
				WIDTH,HEIGHT,null,qrContent)){
			// Shown only when writeQrImage reports success, so a failed write leaves qrCodeImage
			// as it was.
			activity.runOnUiThread(new QrImageSetter(this,qrContent));
		}
	}
	/**
	 * Equal width and height give a square QR image.
	 */
	private	static final int WIDTH = 1000;
	private static final int HEIGHT = 1000;
}
