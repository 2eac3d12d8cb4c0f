/*
 * Reports the result of a share post with a toast on the owning dialog's context, then dismisses
 * the dialog.
 */
package com.solrevik.express.util;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
    final ShareDialog shareDialog;

    ShareResultListener(ShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    /**
     * No action is needed when posting begins.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int status,
            SocializeEntity entity) {
        String showText = null;
        // Only status 200 counts as success. Any other code shows the platform name with a failure
        // message, and both branches dismiss the dialog afterwards.
        if (status == 200) {
            showText = share_media.toString();
            showText = showText + "平台分享成功";
            Toast.makeText(shareDialog.context, showText, Toast.LENGTH_SHORT).show();
        } else {
            showText = share_media.toString();
            showText = showText + "平台分享失败";
            Toast.makeText(shareDialog.context, showText, Toast.LENGTH_SHORT).show();
        }
        shareDialog.dismiss();
    }
}
