/*
 * Handles the choice made in the image source dialog. Item 0 opens an image picker through Crop.
 * Item 1 starts a camera capture. Any other index does nothing.
 */
package com.solrevik.express.bm.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;

class PickImageDialogListener implements DialogInterface.OnClickListener {

	private final BmUserCenterFragment userCenterFragment;
	
	PickImageDialogListener(BmUserCenterFragment userCenterFragment) {
		this.userCenterFragment = userCenterFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0: {
			// Passing the fragment makes Crop start the picker from it, so the picked image comes
			// back to the fragment.
			Crop.pickImage(userCenterFragment.getActivity(), userCenterFragment);
		}
			break;
		case 1: {
			// Item 1 has the camera write to headIconUri; its result comes back as request 3002.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, userCenterFragment.headIconUri);
			userCenterFragment.startActivityForResult(intent, 3002);
		}
			break;
		}
	}

}
