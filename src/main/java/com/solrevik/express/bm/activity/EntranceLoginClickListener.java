/*
 * Opens the login screen with START_HOME set to true. It then finishes the entrance screen so Back
 * cannot return to it.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class EntranceLoginClickListener implements View.OnClickListener {
	EntranceLoginClickListener(EntranceActivity activity){
		this.activity = activity;
	}
	final EntranceActivity activity;
	@Override
	public void onClick(View v) {
		Intent sIntent = new Intent(activity, BmLoginActivity.class); 
		sIntent.putExtra("com.solrevik.express.intent.extra.START_HOME", true);
		sIntent.setClass(activity, BmLoginActivity.class);
		activity.startActivity(sIntent); 
		activity.finish();
	}
	
}
