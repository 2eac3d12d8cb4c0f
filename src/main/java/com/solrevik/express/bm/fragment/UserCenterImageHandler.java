/*
 * Receives the head image upload result for the user center. Code 3 means success and code 4 means
 * failure, with a path or an error text under the bundle key "message".
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.sys.AccountManager;

class UserCenterImageHandler extends Handler {
	final BmUserCenterFragment userCenterFragment;

	UserCenterImageHandler(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case 3:
			Toast.makeText(userCenterFragment.getActivity(),
					userCenterFragment.getString(R.string.userinfo_save_img_sucess), Toast.LENGTH_SHORT)
					.show();
			String imagPath = bundle.getString("message");
			// Only a non-empty path is stored in the shared user info and followed by
			// updateUserInfo; an empty path still shows the success toast.
			if (!TextUtils.isEmpty(imagPath)) {
				AccountManager.getInstance().getUserInfo().setImgPath(imagPath);
				userCenterFragment.updateUserInfo();
			}
			break;
		case 4:
			// The failure text is appended to the string; if the key is missing, Java
			// concatenation renders it as "null".
			Toast.makeText(userCenterFragment.getActivity(),
					userCenterFragment.getString(R.string.userinfo_save_img_failed) + bundle.getString("message"),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
};
