/*
 * Shows the help and feedback menu: four buttons and a back image. Each is wired to its own
 * listener class, which is given this activity. initViews must run before setListeners, because
 * the listeners are attached to the views it looks up.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.solrevik.express.R;

/**
 * 帮助与反馈界面
 *
 */
public class HelpAndFeedBack extends Activity{
	private Button introButton, feedbackButton, privacyButton, useIntroButton;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpandfeedback);

		initViews();
		setListeners();
	}

	/**
	 * 初始化各个控件
	 */
	private void initViews() {
		introButton = (Button) findViewById(R.id.btn_helpandfeedback_intro);
		feedbackButton = (Button) findViewById(R.id.btn_helpandfeedback_feedback);
		privacyButton = (Button) findViewById(R.id.btn_helpandfeedback_private);
		useIntroButton = (Button) findViewById(R.id.btn_helpandfeedback_useintro);

		backButton = (ImageView) findViewById(R.id.iv_helpandfeedback_back);

	}

	/**
	 * 对各个控件设置监听函数
	 */
	private void setListeners() {

		// The back image closes through HelpBackClickListener.
		backButton.setOnClickListener(new HelpBackClickListener(this));

		feedbackButton.setOnClickListener(new HelpFeedBackClickListener(this));

		introButton.setOnClickListener(new HelpFunctionClickListener(this));

		privacyButton.setOnClickListener(new HelpPrivacyClickListener(this));

		useIntroButton
				.setOnClickListener(new HelpPermissionClickListener(this));
	}
}
