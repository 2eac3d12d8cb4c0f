package com.solrevik.express.bm.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments. The home tabs are switched with FragmentTransaction show/hide, which
 * reaches onHiddenChanged: hiding calls onHide, showing calls onShow and then onVisible. A fragment
 * inside a pager gets onVisible when it becomes the visible page.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			onHide();
		} else {
			onShow();
			onVisible();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager sets the hint before the page has its view, so only a created page is told.
		if (isVisibleToUser && getView() != null) {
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
	 * The fragment became visible to the user, shown again or selected in a pager.
	 */
	protected void onVisible() {
	}
}
