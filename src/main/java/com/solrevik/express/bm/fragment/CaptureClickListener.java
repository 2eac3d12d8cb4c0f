/*
 * Click listener that opens CaptureActivity, using the home page fragment's activity as the Intent
 * context and starting it through the fragment.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.capture.CaptureActivity;

class CaptureClickListener implements View.OnClickListener {
	
	final BmHomePageFragment homePageFragment;
	
	CaptureClickListener(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(homePageFragment.getActivity(), CaptureActivity.class);
		homePageFragment.startActivity(intent);
		
	}
	
}
