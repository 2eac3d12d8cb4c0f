/*
 * Applies profile-save outcomes to the personal data screen on the handler's thread. Codes 1 and 2
 * settle the school picked in addressView, 3 and 4 an image upload, and 7 and 8 a name and address
 * edit. In each pair the first code means success and the second failure. Failures toast the
 * bundle's "message" after a fixed prefix, and other codes do nothing.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.SchoolInfoXml;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.StringUtils;

class BmUserPersonalDataHandler extends Handler {

	final BmUserPersonalDataActivity activity;
	
	BmUserPersonalDataHandler(BmUserPersonalDataActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		Intent i = new Intent();
		switch (msg.what) {
		case 1:
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.userinfo_save_userinfo_sucess),
					Toast.LENGTH_SHORT).show();
			// On success the pending pick in addressView's tag becomes the user's school code and
			// name. The tag must still hold a SchoolInfoXml when this message arrives.
			SchoolInfoXml s = (SchoolInfoXml)activity.addressView.getTag();
			activity.currentUser.setSchoolCode(s.getId());
			activity.currentUser.setSchoolName(s.getName());
			break;
		case 2:
			Toast.makeText(
					activity,
					activity.getString(R.string.userinfo_save_userinfo_failed)
							+ b.getString("message"), Toast.LENGTH_SHORT)
					.show();
			// On failure the pending pick is dropped, and the view again shows the stored school
			// name as returned by trimOrEmpty.
			activity.addressView.setTag(null);
            activity.addressView.setText(StringUtils
                    .trimOrEmpty(activity.currentUser.getSchoolName()));
			break;
		case 3:
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.userinfo_save_img_sucess),
					Toast.LENGTH_SHORT).show();
			// An empty or null image path leaves the stored path unchanged. uploadImage is cleared
			// on both image outcomes.
			String imgPath = b.getString("message");
			if (!TextUtils.isEmpty(imgPath))
				activity.currentUser.setImgPath(imgPath);
			activity.uploadImage = null;
			break;
		case 4:
			Toast.makeText(
					activity,
					activity.getString(R.string.userinfo_save_img_failed)
							+ b.getString("message"), Toast.LENGTH_SHORT)
					.show();
			activity.uploadImage = null;
			break;
		case 7:
			Toast.makeText(activity, "资料修改成功", Toast.LENGTH_SHORT).show();
			// The server took the submitted text: the local account keeps it too, and the edit
			// fields show it before finishing.
			UserInfoXml user = AccountManager.getInstance().getUserInfo();
			user.setName(activity.nameText);
			user.setAddress(activity.addressText);
			AccountManager.getInstance().setUserInfo(user);
			activity.addressEdit.setText(activity.addressText);
			activity.nameEdit.setText(activity.nameText);
			activity.finish();
			break;
		case 8:
			String errorMsg = activity.getString(R.string.userinfo_save_userinfo_failed);
			Toast.makeText(activity, errorMsg + b.getString("message"), Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
