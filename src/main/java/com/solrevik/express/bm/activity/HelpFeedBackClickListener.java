/*
 * Opens the feedback screen on top of the help page without finishing it, so Back returns to help.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.activity.FeedBackActivity;

class HelpFeedBackClickListener implements View.OnClickListener {
	final HelpAndFeedBack activity;
	HelpFeedBackClickListener(HelpAndFeedBack activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,FeedBackActivity.class);
		activity.startActivity(intent);
		
	}

}
