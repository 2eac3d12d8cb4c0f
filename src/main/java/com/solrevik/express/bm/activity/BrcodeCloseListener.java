/*
 * Finishes BrcodeActivity on any click of the view it is attached to, with no result set.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class BrcodeCloseListener implements View.OnClickListener{

	final BrcodeActivity activity;
	
	BrcodeCloseListener(BrcodeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
