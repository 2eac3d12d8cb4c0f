/*
 * Opens HelpTotal with a fixed explanation of the app's SMS, location and camera permissions. Like
 * the other help listeners, it passes the text as the "content" and "title" extras.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class HelpPermissionClickListener implements View.OnClickListener {
	final HelpAndFeedBack activity;
	HelpPermissionClickListener(HelpAndFeedBack activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,HelpTotal.class);
		// The sections are joined into one string with blank lines between them, because HelpTotal
		// receives the body as a single extra.
		String content = "系统权限说明\n"+"\n安装云途大师兄时。Android都系统会提示APP会收集用户的个人信息，这仅仅是系统的安全提示，为了满足功能的需要，大师兄会获得如下系统权限功能：\n"
				+ "\n系统短信权限：\n大师兄能使用快件分享功能，让您能够更快更方便的取件，将验证信息以短信的形式传递给好友，因此这个功能需要获取短信的权限以便该功能能够在短信中正常使用。\n"
				+ "\n位置权限\n大师哥会定位您的所在地位置，给出精确地寄件以及收件地点方便您寄件以及联系网点工作人员。\n"
				+ "\n摄像头权限：\n大师哥会调用系统的摄像头权限来进行条码的分析以及获取，我们不会读取您的私人图片，您可以放心使用。";
		intent.putExtra("content",content);
		intent.putExtra("title","系统权限使用说明");
		activity.startActivity(intent);
		
	}

}
