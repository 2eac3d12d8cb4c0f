/*
 * Shows the feature description in the shared HelpTotal page. The body text and heading are passed
 * as the "content" and "title" extras.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class HelpFunctionClickListener implements View.OnClickListener {
	final HelpAndFeedBack activity;
	HelpFunctionClickListener(HelpAndFeedBack activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,HelpTotal.class);
		String content = "APP客户端功能说明\n\n1、即时提醒到件信息\n\n2、即时查询相关快递信息\n\n3、线上提交寄件信息，到网点后免去填单烦恼\n\n4、随时可以通过到网点智能柜进行取件";
		intent.putExtra("content",content);
		intent.putExtra("title","功能介绍");
		activity.startActivity(intent);
		
	}

}
