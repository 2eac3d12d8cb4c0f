/*
 * Builds the recommend screen. All five share buttons go to onClick. The social service is given
 * one text, made of the recommend message plus ShareImageTask.appDownloadUrl. ShareImageTask is
 * started on a new thread with a file path under BrcodeActivity's storage folder.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrevik.express.R;
import com.solrevik.express.util.Constants;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;

/**
 * 推荐好友：shows a QR code of the download address and shares the address through the social SDK.
 */
public class RecommendFriendActivity extends TitleFragmentActivity implements View.OnClickListener {

	ImageView qrCodeImage;
	private UMSocialService shareService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_activity_recommend);
		setTitleStyle(12, 8);
		setTitle(getString(R.string.recommend_title));
		qrCodeImage = (ImageView) findViewById(R.id.iv_recommend_qr);
		findViewById(R.id.btn_share_weixin).setOnClickListener(this);
		findViewById(R.id.btn_share_circle).setOnClickListener(this);
		findViewById(R.id.btn_share_qq).setOnClickListener(this);
		findViewById(R.id.btn_share_sina).setOnClickListener(this);
		findViewById(R.id.btn_share_sms).setOnClickListener(this);

		// The service is fetched by Constants.SHARE_PACKAGE, and its content is set here, before
		// any share button can be tapped.
		shareService = UMServiceFactory.getUMSocialService(Constants.SHARE_PACKAGE);
		shareService.setShareContent(getString(R.string.recommend_share_content)
				+ ShareImageTask.appDownloadUrl);

		String imagePath = BrcodeActivity.getStoragePath(getApplicationContext()) + File.separator
				+ "recommend_qr.jpg";
		// A separate thread keeps the work of ShareImageTask off the main thread while the screen
		// opens.
		new Thread(new ShareImageTask(this, imagePath)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share_weixin:
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.btn_share_circle:
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.btn_share_qq:
			share(SHARE_MEDIA.QQ);
			break;
		case R.id.btn_share_sina:
			// Weibo needs the user's authorization before posting.
			shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new ShareAuthListener(this));
			share(SHARE_MEDIA.SINA);
			break;
		case R.id.btn_share_sms:
			share(SHARE_MEDIA.SMS);
			break;
		}
	}

	/**
	 * Every platform posts the same content set in onCreate. The outcome goes to a
	 * ShareResultListener built for each share.
	 */
	private void share(SHARE_MEDIA platform) {
		shareService.postShare(this, platform, new ShareResultListener(this));
	}
}
