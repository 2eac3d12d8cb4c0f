package com.solrevik.express.network;

import yjc.toolkit.sys.q;

public class DefaultCallback implements q{

	private boolean enabled;
		
	@Override
	public void a(Object arg0, Object arg1) {
	  
	}

	@Override
	public void a(int arg0, Exception arg1, Object arg2) {
		
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
