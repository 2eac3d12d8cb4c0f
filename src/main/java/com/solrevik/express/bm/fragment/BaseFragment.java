/*
 * Turns FragmentTransaction hide and show into three overridable hooks that do nothing by default.
 */
package com.solrevik.express.bm.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The home tabs are switched with FragmentTransaction show/hide, which
 * reaches onHiddenChanged: hiding calls onHide, showing calls onShow and then onVisible.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHide();
		} else {
			onShow();
			// Neither hook runs when the fragment is first added, because adding it shown is not a
			// hidden change. onVisible always follows onShow.
			onVisible();
		}
	}

	/**
	 * The fragment was shown again after being hidden.
	 */
	protected void onShow() {
	}

	/**
	 * The fragment was hidden.
	 */
	protected void onHide() {
	}

	/**
	 * The fragment became visible to the user again.
	 */
	protected void onVisible() {
	}
}
