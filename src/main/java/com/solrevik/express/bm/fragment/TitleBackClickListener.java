/*
 * A click on the bound view only calls TitleFragment.onContentReady.
 */
package com.solrevik.express.bm.fragment;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	private final TitleFragment titleFragment;
	
	TitleBackClickListener(TitleFragment titleFragment) {
		this.titleFragment = titleFragment;
	}
	
	@Override
	public void onClick(View v) {
		titleFragment.onContentReady();
	}

}
