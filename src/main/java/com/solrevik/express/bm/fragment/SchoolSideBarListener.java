/*
 * Scrolls the school list to the position the adapter gives for the first character of the letter
 * touched on the side bar.
 */
package com.solrevik.express.bm.fragment;

import com.solrevik.express.view.SideBar;

class SchoolSideBarListener implements SideBar.OnTouchingLetterChangedListener {

	private final SchoolListFragment schoolListFragment;
	
	SchoolSideBarListener(SchoolListFragment schoolListFragment) {
		this.schoolListFragment = schoolListFragment;
	}
	
	@Override
	public void onTouchingLetterChanged(String letter) {
		int position = schoolListFragment.adapter.getPositionForSection(letter.charAt(0));
		// A position of -1 means no section matched, so the list stays where it is.
		if (position != -1) {
			schoolListFragment.listView.getRefreshableView().setSelection(position);
		}		
	}

}
