/*
 * Close button of the generic help page HelpTotal, which finishes that activity.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class HelpTotalCloseListener implements View.OnClickListener {
	final HelpTotal activity;
	HelpTotalCloseListener(HelpTotal activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
