package com.solrevik.express.bm.fragment;

import android.content.DialogInterface;

/**
 * which is the index of the tapped dialog item. Only indices 0 and 1 are handled.
 */
class PickImageDialogListener implements DialogInterface.OnClickListener {

	private final BmUserCenterFragment userCenterFragment;
	
	PickImageDialogListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			com.soundcloud.android.crop.a_2.a(userCenterFragment);
		}
			break;
		case 1: {
			// Item 1 also passes headIconUri, while item 0 passes only the fragment.
			com.soundcloud.android.crop.a_2.a(userCenterFragment.headIconUri,
					userCenterFragment);
		}
			break;
		}
	}

}
