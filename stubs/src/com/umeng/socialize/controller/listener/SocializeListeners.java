// Stand-in for the Umeng social share SDK's listeners (com.umeng.socialize.controller.listener.SocializeListeners),
// obfuscated names as the app implements them: UMAuthListener.a = start, b = cancel.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.exception.SocializeException;

public class SocializeListeners {
	public interface UMAuthListener {
		void a(SHARE_MEDIA platform);

		void b(SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onComplete(Bundle value, SHARE_MEDIA platform);
	}

	public interface SnsPostListener {
		void onStart();

		/** code 200 = shared. */
		void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity);
	}
}
