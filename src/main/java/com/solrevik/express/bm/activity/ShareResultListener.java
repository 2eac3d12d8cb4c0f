/*
 * Reports a share's outcome for RecommendFriendActivity as toasts on the application context.
 */
package com.solrevik.express.bm.activity;

import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果
 */
class ShareResultListener implements SocializeListeners.SnsPostListener {
    final RecommendFriendActivity activity;

    ShareResultListener(RecommendFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Every code is logged verbosely before the check.
        Log.v("hbk", String.valueOf(eCode));
        // 200 toasts success and 40000 stays silent. Any other code, for example 500, toasts the
        // failure text followed by that code.
        if (eCode == 200) {
            Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
        } else if (eCode != 40000) {
            Toast.makeText(activity.getApplicationContext(),
                    "分享失败 : error code : " + eCode, Toast.LENGTH_SHORT).show();
        }
    }
}
