/*
 * A click opens BmSearchExpressActivity with no extras, started through the title fragment from
 * its activity.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.bm.activity.BmSearchExpressActivity;

class TitleSearchClickListener implements View.OnClickListener {

	private final TitleFragment titleFragment;
	
	TitleSearchClickListener(TitleFragment titleFragment) {
		this.titleFragment = titleFragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(titleFragment.getActivity(), BmSearchExpressActivity.class);
		titleFragment.startActivity(intent);
	}

}
