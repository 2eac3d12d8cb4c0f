/*
 * Moves the user from the search screen to CaptureActivity. The click starts the capture screen
 * and then finishes the search activity, so going back from capture does not return here.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.capture.CaptureActivity;

class BmSearchExpressScanListener implements View.OnClickListener {

	final BmSearchExpressActivity activity;
	
	BmSearchExpressScanListener(BmSearchExpressActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, CaptureActivity.class);
        activity.startActivity(i);
        activity.finish();
	}
}
