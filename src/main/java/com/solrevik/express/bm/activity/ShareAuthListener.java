/*
 * Receives authorization callbacks for RecommendFriendActivity. Only onComplete acts, reading the
 * "uid" string from the result bundle, and the other callbacks are empty.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

/**
 * 授权回调
 */
class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final RecommendFriendActivity activity;

    ShareAuthListener(RecommendFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SocializeException e, SHARE_MEDIA platform) {
    }

    @Override
    public void onComplete(Bundle value, SHARE_MEDIA platform) {
        value.getString("uid");
    }

    @Override
    public void b(SHARE_MEDIA platform) {
    }
}
