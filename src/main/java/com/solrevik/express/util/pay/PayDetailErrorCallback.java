package com.solrevik.express.util.pay;

import com.solrevik.express.network.DefaultCallback;

/**
 * Both callbacks are empty, so a failed detail request reaches no PayListener.
 */
class PayDetailErrorCallback extends DefaultCallback {
	final BmPayManager manager;
	PayDetailErrorCallback(BmPayManager manager){
		this.manager=manager;
	}

	@Override
	public void onError(int resId, Exception exception,
			Object arg2) {
	}

	@Override
	public void onSuccess(Object arg0, Object arg1) {

	}

}
