/*
 * Opens BrcodeActivity to display the order's code, with a fixed title and caption passed as
 * extras.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class OrderCodeClickListener implements View.OnClickListener {
	final OutExpressOrderAddActivity activity;
	OrderCodeClickListener(OutExpressOrderAddActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		Intent sIntent = new Intent(activity, BrcodeActivity.class);
		// Uses the loaded detail's IE_ID when detailInfo exists and otherwise falls back to the
		// activity's ieId, so a code value is passed even when detailInfo is null.
		sIntent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE",activity. detailInfo!=null?activity.detailInfo.getIE_ID():activity.ieId);
		sIntent.putExtra("com.solrevik.express.intent.extra.ACTIVITY_TITLE","订单码");
		sIntent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE_DES","订单码有助于您更快更便捷的寄件");
		activity.startActivity(sIntent);
	}
	
}
