/*
 * Update-later button handler: it closes the update dialog and, when entranceFlag is 0, opens
 * EntranceActivity and finishes the current activity.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevik.express.bm.activity.EntranceActivity;

/*
 * 稍后更新监听
 */
class UpdateLaterListener implements View.OnClickListener {

	final UpdateManager manager;

	UpdateLaterListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.updateDialog.dismiss();
		// The cast to Activity requires the manager's context to be an Activity whenever the flag
		// is 0.
		if (manager.entranceFlag==0) {
			Intent i = new Intent();
			i.setClass(manager.context, EntranceActivity.class);
			manager.context.startActivity(i);
			((Activity)(manager.context)).finish();
		}
	}
}
