/*
 * Share-request callback whose two overridden a methods have empty bodies, so calls to either do
 * nothing.
 */
package com.solrevik.express.pager.data;

import com.solrevik.express.network.DefaultCallback;

class EmptyShareCallback extends DefaultCallback {
	final ShareProductResult result;

	EmptyShareCallback(ShareProductResult result) {
		this.result = result;
	}

	@Override
	public void a(int code, Exception ex, Object appData) {
		
	}

	@Override
	public void a(Object resultBytes, Object appData) {
		
	}
}
