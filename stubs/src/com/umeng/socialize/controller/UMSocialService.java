// Stand-in for the Umeng social share SDK's service (com.umeng.socialize.controller.UMSocialService). No platform
// is reached: a share is reported done (200), and a login gives a per-platform user id that
// stays the same within the process.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {
	private final Map<SHARE_MEDIA, String> uids = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);

	/**
	 * Empty: the text is kept nowhere and no share carries it, unlike Umeng's service, which posts
	 * this content.
	 */
	public void setShareContent(String content) {
	}

	/** onStart at once, then onComplete(platform, 200, entity) on the main thread. */
	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		final SocializeEntity entity = new SocializeEntity();
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(platform, 200, entity);
			}
		});
	}

	/** a(platform) at once, then onComplete with a Bundle holding "uid" on the main thread. */
	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.UMAuthListener listener) {
		final Bundle value = new Bundle();
		synchronized (uids) {
			if (!uids.containsKey(platform)) {
				uids.put(platform, UUID.randomUUID().toString().replace("-", ""));
			}
			value.putString("uid", uids.get(platform));
		}
		listener.a(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(value, platform);
			}
		});
	}
}
