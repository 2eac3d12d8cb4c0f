/*
 * Focus listener for AddressEditActivity. On each focus change it looks up iv_addr_line_name in
 * that activity and recolours it, so the line follows whichever field this listener is set on.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

import com.solrevik.express.R;

class NameFocusChangeListener implements View.OnFocusChangeListener {
	final AddressEditActivity activity;

	NameFocusChangeListener(AddressEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Sets iv_addr_line_name's background to the theme colour while focused, and to color_g1
		// otherwise.
		activity.findViewById(R.id.iv_addr_line_name).setBackgroundResource(hasFocus?R.color.color_app_theme:R.color.color_g1);
	}
	
}
