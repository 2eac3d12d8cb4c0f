/*
 * Carries the outcome of an address save to the edit screen on the handler's thread. what 1 toasts
 * success, returns RESULT_OK to the caller and finishes the screen. what 2 toasts the failure text
 * followed by the bundle's "message" and leaves the screen open. Any other code is ignored.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.R;

class AddressEditHandler extends Handler {

	final AddressEditActivity activity;
	
	AddressEditHandler(AddressEditActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity, activity.getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
			// The result is set before finish so that the caller's onActivityResult receives
			// RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2:
			String errorMsg = activity.getResources().getString(R.string.save_failed);
			Toast.makeText(activity, errorMsg + b.getString("message"), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
