/*
 * Closes the task detail screen on any click of the view it is attached to, with no result set.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class BmTaskDetailCloseListener implements View.OnClickListener{

	final BmTaskDetail activity;
	
	BmTaskDetailCloseListener(BmTaskDetail activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
