/*
 * Error callback that BmLoginActivity.getVerificationCode builds with the activity and passes
 * along with each code request.
 */
package com.solrevik.express.bm.activity;

import com.solrevik.express.network.DefaultCallback;

/**
 * Both callbacks are empty, so a failed request shows the user nothing.
 */
class VerificationCodeErrorCallback extends DefaultCallback {

	final BmLoginActivity activity;
	
	VerificationCodeErrorCallback(BmLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void a(Object result, Object tag) {
	}

	@Override
	public void a(int resultCode, Exception ex, Object tag) {
		
	}
}
