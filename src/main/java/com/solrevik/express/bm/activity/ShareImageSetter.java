/*
 * Runs on the UI thread through runOnUiThread and decodes the file written by ShareImageTask into
 * qrCodeImage. An undecodable file yields a null bitmap.
 */
package com.solrevik.express.bm.activity;

import android.graphics.BitmapFactory;

class ShareImageSetter implements Runnable {
    private final String imagePath;
    final ShareImageTask task;

    ShareImageSetter(ShareImageTask task, String imagePath) {
        this.task = task;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        task.activity.qrCodeImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
    }
}
