/*
 * Implements r by returning the received bytes unchanged, with verifyAndDecode offering a
 * prefix-signature check and decryption.
 */
package com.solrevik.express.network;

import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.CryptoUtil;
import com.solrevik.express.util.XxteaCipher;

import yjc.toolkit.sys.p;
import yjc.toolkit.sys.r;
import yjc.toolkit.util.h;

public class ResponseDecoder implements r {

	private boolean enabled;

	@Override
	public Object a(byte[] urlData, h httpResponse,
			p job,
			Object tag) {
		return urlData;
	}

	protected byte[] verifyAndDecode(byte[] urlData) {
		String body = new String(urlData);
		// Bodies of 32 characters or fewer are returned as they came. For a 40-character body, the
		// first 32 characters are compared with CryptoUtil.signBytes of the last 8; a mismatch
		// gives null, and a match gives those 8 decrypted with the app key.
		if (body.length() > 32) {
			// the first 32 characters are the signature of the rest
			String sign = body.substring(0, 32);
			String encStr = body.substring(32);
			String mySign = CryptoUtil.signBytes(encStr.getBytes());
			if (!mySign.equals(sign))
				return null;
			urlData = XxteaCipher.decrypt(encStr, HmApplication.getInstance().getAppKey()).getBytes();
		}
		return urlData;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
