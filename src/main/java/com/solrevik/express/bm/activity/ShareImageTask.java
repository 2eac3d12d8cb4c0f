/*
 * Builds the share QR code and then hands its display to the UI thread.
 */
package com.solrevik.express.bm.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solrevik.express.R;
import com.solrevik.express.barcode.QrCodeHelper;

/**
 * 显示分享二维码图片
 */
class ShareImageTask implements Runnable {
    private final String imagePath;
    final RecommendFriendActivity activity;

    ShareImageTask(RecommendFriendActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    /**
     * app下载地址
     */
    public static final String appDownloadUrl = "http://download.express-app.example";

    @Override
    public void run() {
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bm_logo);
        // Encodes appDownloadUrl as a 1000 by 1000 image, passing the bm_logo bitmap as the logo,
        // and saves it to imagePath. On a false result nothing is shown.
        boolean result = QrCodeHelper.writeQrCode(appDownloadUrl, 1000, 1000, logo, imagePath);
        if (result) {
            // Views must be touched on the UI thread, so the saved file is set through
            // ShareImageSetter.
            activity.runOnUiThread(new ShareImageSetter(this, imagePath));
        }
    }
}
