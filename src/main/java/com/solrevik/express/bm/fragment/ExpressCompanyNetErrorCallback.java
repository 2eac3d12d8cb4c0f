package com.solrevik.express.bm.fragment;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows a short toast when the express company request fails at the network level, and ends the
 * list's refresh.
 */
class ExpressCompanyNetErrorCallback extends DefaultCallback {

	private final ExpressCompanyListFragment expressCompanyFragment;
	
	ExpressCompanyNetErrorCallback(ExpressCompanyListFragment expressCompanyFragment) {
		this.expressCompanyFragment = expressCompanyFragment;
	}
	
	@Override
	public void a(Object result, Object cbExtra) {
		
	}

	/**
	 * errorType and the exception are not read; every failure shows the same network_error text.
	 */
	@Override
	public void a(int errorType, Exception e, Object cbExtra) {
		Toast.makeText(expressCompanyFragment.getActivity(), expressCompanyFragment.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
		expressCompanyFragment.handler.sendEmptyMessage(2);
	}

}
