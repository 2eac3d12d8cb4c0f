/*
 * Submit button handler that leaves the whole save to the activity's saveEdit.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class EditCommonSubmitListener implements View.OnClickListener
{
	final EditCommonActivity activity;
	EditCommonSubmitListener(EditCommonActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		activity.saveEdit();
	}
}
