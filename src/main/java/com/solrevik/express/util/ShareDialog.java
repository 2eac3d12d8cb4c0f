package com.solrevik.express.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * 分享对话框. Lists the share platforms; a tap posts the share content of the app's share service
 * to that platform, and ShareResultListener reports the result and closes the dialog.
 */
public class ShareDialog extends Dialog {

	private static final SHARE_MEDIA[] PLATFORMS = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS };
	private static final String[] PLATFORM_NAMES = { "微信", "朋友圈", "QQ", "新浪微博", "短信" };

	Context context;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("分享到");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < PLATFORMS.length; i++) {
			Button button = new Button(context);
			button.setText(PLATFORM_NAMES[i]);
			final SHARE_MEDIA platform = PLATFORMS[i];
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UMServiceFactory.getUMSocialService(Constants.SHARE_PACKAGE).postShare(context,
							platform, new ShareResultListener(ShareDialog.this));
				}
			});
			layout.addView(button);
		}
		setContentView(layout);
	}
}
