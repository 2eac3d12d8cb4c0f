package com.solrevik.express.network;

import yjc.toolkit.sys.q;

public class DefaultCallback implements q{

	private boolean enabled;
		
	@Override
	public void a(Object arg0, Object arg1) {
		onSuccess(arg0, arg1);
	}

	@Override
	public void a(int arg0, Exception arg1, Object arg2) {
		onError(arg0, arg1, arg2);
	}

	// Subclasses override one success and one failure name; each passes on to the next.
	public void onSuccess(Object result, Object tag) {
		onComplete(result, tag);
	}

	public void onComplete(Object result, Object tag) {
	}

	public void onError(int code, Exception ex, Object tag) {
		onFailure(code, ex, tag);
	}

	public void onFailure(int code, Exception ex, Object tag) {
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
