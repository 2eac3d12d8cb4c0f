/*
 * Implements q with both a methods left empty, plus an enabled flag exposed through a getter and
 * setter.
 */
package com.solrevik.express.network;

import yjc.toolkit.sys.q;

public class DefaultCallback implements q{

	private boolean enabled;
		
	@Override
	public void a(Object result, Object tag) {
	  
	}

	@Override
	public void a(int code, Exception ex, Object tag) {
		
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
