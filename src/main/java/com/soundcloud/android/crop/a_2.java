package com.soundcloud.android.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * The app's own head-icon picker, kept in the package its callers import. Results come back to the
 * fragment's onActivityResult: 9162 for the gallery, 3002 for the camera.
 */
public class a_2 {

	public static void a(Fragment fragment) {
		Crop.pickImage(fragment.getActivity(), fragment);
	}

	public static void a(Uri output, Fragment fragment) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		fragment.startActivityForResult(intent, 3002);
	}
}
