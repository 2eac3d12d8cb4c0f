/*
 * Applies the result of a user-info save on the handler's thread, using the codes
 * PostUserInfoCallback sends. Code 1 confirms the save, copies the edited text into userInfo,
 * returns RESULT_OK and closes the screen. Code 2 shows the failure text plus the server's
 * "message" and leaves the screen open.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.R;

class EditCommonHandler extends Handler
{
	final EditCommonActivity activity;
	EditCommonHandler(EditCommonActivity activity)
	{
		this.activity = activity;
	}
	public void handleMessage(Message msg)
	{
		Bundle data = msg.getData();
		Intent intent = new Intent();
		switch (msg.what)
		{
		case 1:
			Toast.makeText(
					activity.getBaseContext(),
					activity.getString(R.string.userinfo_save_userinfo_sucess),
					Toast.LENGTH_SHORT).show();
			// editType 1 updates the name and 2 updates the address. Any other type stores nothing
			// locally but still finishes with RESULT_OK.
			switch (activity.editType)
			{
			case 1:
				activity.userInfo.setName(activity.currentText);
				break;
			case 2:
				activity.userInfo.setAddress(activity.currentText);
				break;
			default:
				break;
			}
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
			break;
		case 2:
			Toast.makeText(
					activity,
					activity.getString(R.string.userinfo_save_userinfo_failed)
							+ data.getString("message"), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
