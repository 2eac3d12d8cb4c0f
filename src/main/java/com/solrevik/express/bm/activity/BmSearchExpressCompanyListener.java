package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

class BmSearchExpressCompanyListener implements View.OnClickListener {

	final BmSearchExpressActivity activity;
	
	BmSearchExpressCompanyListener(BmSearchExpressActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, ExpressCompanyListActivity.class);
        // REQUEST_COMPANY marks the company pick when the result comes back to this activity.
        activity.startActivityForResult(i, BmSearchExpressActivity.REQUEST_COMPANY);
	}
}
