/*
 * A click on the bound view opens BmUserPersonalDataActivity from the user center fragment's
 * activity through IntentUtils.
 */
package com.solrevik.express.bm.fragment;

import android.view.View;

import com.solrevik.express.bm.activity.BmUserPersonalDataActivity;
import com.solrevik.express.util.IntentUtils;

class PersonalDataClickListener implements View.OnClickListener {

	private final BmUserCenterFragment userCenterFragment;
	
	PersonalDataClickListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void onClick(View v) {
		IntentUtils.startActivity(userCenterFragment.getActivity(), BmUserPersonalDataActivity.class);
	}
}
