/*
 * Shows a title and body text passed in the "title" and "content" extras, with a back image that
 * closes through HelpTotalCloseListener. A missing extra gives null, which the TextView shows as
 * empty.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;

public class HelpTotal extends Activity {
	private ImageView backButton;
	private TextView titleText, contentText;
	private String title, content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helptotal);
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_helptotal_back);
		titleText = (TextView) findViewById(R.id.tv_helptitle);
		contentText = (TextView) findViewById(R.id.tv_helptotal_content);
		backButton.setOnClickListener(new HelpTotalCloseListener(this));
		title = getIntent().getStringExtra("title");
		content = getIntent().getStringExtra("content");
		titleText.setText(title);
		contentText.setText(content);
	}

}
