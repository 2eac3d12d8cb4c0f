/*
 * Click listener that opens BmSearchExpressActivity, using the home page fragment's activity as
 * the Intent context and starting the activity through the fragment.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.bm.activity.BmSearchExpressActivity;

class SearchExpressClickListener implements View.OnClickListener {
	
	final BmHomePageFragment homePageFragment;
	
	SearchExpressClickListener(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(homePageFragment.getActivity(),
				BmSearchExpressActivity.class);
		homePageFragment.startActivity(intent);
		
	}
	
}
