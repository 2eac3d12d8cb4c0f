/*
 * Reports every pay result as a long toast with the pay module's message. Only payType 4097 also
 * broadcasts the action out_express_update through LocalBroadcastManager and then closes the pay
 * screen. That broadcast reaches only receivers inside this app.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.solrevik.express.util.pay.PayListener;

class BmPayResultCallback implements PayListener {
	final BmPayActivity activity;
	
	BmPayResultCallback(BmPayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPayResult(int payType, String message,
			Object tag) {
		Toast.makeText(activity.getBaseContext(), message,
				Toast.LENGTH_LONG).show();
		if (payType == 4097) {
			LocalBroadcastManager lbm = LocalBroadcastManager
					.getInstance(activity);
			Intent i = new Intent();
			i.setAction("out_express_update");
			lbm.sendBroadcast(i);
			activity.finish();
		}
	}
}
