/*
 * Back button on the help page, which only closes that activity.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {
	final HelpAndFeedBack activity;
	HelpBackClickListener(HelpAndFeedBack activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
