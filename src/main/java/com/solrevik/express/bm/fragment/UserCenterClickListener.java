/*
 * Single click handler for the user center views, dispatching on the clicked view's id. Most ids
 * open an activity through IntentUtils. The logout and head image ids instead call back into the
 * fragment to show a dialog, and unknown ids are ignored.
 */
package com.solrevik.express.bm.fragment;

import android.view.View;

import com.solrevik.express.R;
import com.solrevik.express.activity.AboutActivity;
import com.solrevik.express.bm.activity.AddressListActivity;
import com.solrevik.express.bm.activity.HelpAndFeedBack;
import com.solrevik.express.bm.activity.RecommendFriendActivity;
import com.solrevik.express.bm.activity.UsersIdType;
import com.solrevik.express.util.IntentUtils;

class UserCenterClickListener implements View.OnClickListener {
	final BmUserCenterFragment userCenterFragment;

	UserCenterClickListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//意见反馈
		case R.id.btn_usercenter_opinion:
			IntentUtils.startActivity(userCenterFragment.getActivity(), HelpAndFeedBack.class);
			break;
		//地址簿
		case R.id.btn_usercenter_addr:
			IntentUtils.startActivity(userCenterFragment.getActivity(), AddressListActivity.class);
			break;
		//推荐好友
		case R.id.btn_usercenter_contact:
			IntentUtils.startActivity(userCenterFragment.getActivity(), RecommendFriendActivity.class);
			break;
		//关于
		case R.id.btn_usercenter_about:
			IntentUtils.startActivity(userCenterFragment.getActivity(), AboutActivity.class);
			break;
		//退出
		case R.id.btn_bm_logout:
			// Logout is not done here; it only asks the fragment to show its confirmation dialog.
			userCenterFragment.showLogoutDialog();
			break;
		//点击用户头像
		case R.id.iv_user_head:
			// 弹出更换头像选择框
			userCenterFragment.showHeadImageDialog();
			break;
		//点击用户证件 图片
		case R.id.iv_usercenter_id_type:
			// The ID image and the ID text open the same UsersIdType screen, so either one can be
			// tapped.
			IntentUtils.startActivity(userCenterFragment.getActivity(), UsersIdType.class);
			break;
		//点击用户证件 文字
		case R.id.tv_users_id:
			IntentUtils.startActivity(userCenterFragment.getActivity(), UsersIdType.class);
			break;

		default:
			break;
		}

	}

}
