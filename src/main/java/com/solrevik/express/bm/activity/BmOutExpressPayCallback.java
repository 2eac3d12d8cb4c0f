/*
 * Shows the pay module's message as a short toast for every result and ignores payType and tag.
 * Success and failure therefore look alike, and the detail screen stays open.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.util.pay.PayListener;

class BmOutExpressPayCallback implements PayListener {
	final BmOutExpressDetailFragmentActivity activity;
	
	BmOutExpressPayCallback(BmOutExpressDetailFragmentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPayResult(int payType, String message, Object tag) {
		Toast.makeText(activity.getBaseContext(), message,
				Toast.LENGTH_SHORT).show();
	}
}
