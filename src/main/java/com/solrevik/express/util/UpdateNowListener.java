/*
 * Update-now button handler: it closes the prompt and starts UpdateService with the app name
 * resource and manager.apkUrl as extras. When entranceFlag is 0 it also opens EntranceActivity and
 * finishes the current activity, while the service carries on with the download.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.EntranceActivity;

/*
 * 软件更新监听
 */
class UpdateNowListener implements View.OnClickListener {
	final UpdateManager manager;

	UpdateNowListener(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		manager.updateDialog.dismiss();
		System.out.println("============apkUrl===="+manager.apkUrl);
		// UpdateService reads the extras under the keys "titleId" and "downloadURL".
		Intent intent = new Intent(manager.context, UpdateService.class);
		intent.putExtra("titleId", R.string.app_name);
		intent.putExtra("downloadURL", manager.apkUrl);
		manager.context.startService(intent);
		if (manager.entranceFlag==0) {
			Intent i = new Intent();
			i.setClass(manager.context, EntranceActivity.class);
			manager.context.startActivity(i);
			((Activity) manager.context).finish();
		}
	}
}
