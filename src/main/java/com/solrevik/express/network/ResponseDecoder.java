package com.solrevik.express.network;

import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.CryptoUtil;
import com.solrevik.express.util.XxteaCipher;

import yjc.toolkit.sys.HttpHelper;
import yjc.toolkit.sys.Job;
import yjc.toolkit.sys.ProgressReporter;
import yjc.toolkit.sys.RequestContext;
import yjc.toolkit.sys.RequestParams;
import yjc.toolkit.sys.RequestStatus;
import yjc.toolkit.sys.RequestUri;
import yjc.toolkit.sys.Responder;
import yjc.toolkit.sys.ResponseInfo;
import yjc.toolkit.sys.p;
import yjc.toolkit.sys.r;
import yjc.toolkit.util.HttpHeaders;
import yjc.toolkit.util.HttpUtil;
import yjc.toolkit.util.RequestAction;
import yjc.toolkit.util.RequestCaller;
import yjc.toolkit.util.RequestFlag;
import yjc.toolkit.util.RequestInfo;
import yjc.toolkit.util.ResponseHeaders;
import yjc.toolkit.util.ResponseReader;
import yjc.toolkit.util.h;

public class ResponseDecoder implements r {

	private boolean enabled;

	@Override
	public Object a(byte[] urlData, h url,
			p listener,
			Object requestInfo) {
		return decode(urlData, (ResponseReader) url, (HttpHelper) listener, requestInfo);
	}

	// Subclasses override one of these forms; each passes on to the next, the last returns the body.
	// The toolkit's h and p objects implement every util and sys type cast to here.
	public Object decode(byte[] data, ResponseReader u, HttpHelper s, Object tag) {
		return decode(data, (RequestCaller) u, (ProgressReporter) s, tag);
	}

	public Object decode(byte[] data, RequestCaller u, ProgressReporter s, Object tag) {
		return parseResponse(data, (RequestInfo) u, (Job) s, tag);
	}

	public Object parseResponse(byte[] data, RequestInfo u, Job s, Object tag) {
		return parseResponse(data, (RequestFlag) u, (RequestStatus) s, tag);
	}

	public Object parseResponse(byte[] data, RequestFlag u, RequestStatus s, Object tag) {
		return handleResponse(data, (ResponseHeaders) u, (yjc.toolkit.sys.NetRequest) s, tag);
	}

	public Object handleResponse(byte[] data, ResponseHeaders u, yjc.toolkit.sys.NetRequest s, Object tag) {
		return handleResponse(data, (HttpHeaders) u, (RequestUri) s, tag);
	}

	public Object handleResponse(byte[] data, HttpHeaders u, RequestUri s, Object tag) {
		return handleResponse(data, (RequestInfo) u, (ResponseInfo) s, tag);
	}

	public Object handleResponse(byte[] data, RequestInfo u, ResponseInfo s, Object tag) {
		return onResponse(data, (HttpUtil) u, (Responder) s, tag);
	}

	public Object onResponse(byte[] data, HttpUtil u, Responder s, Object tag) {
		return onResponse(data, (ResponseHeaders) u, (RequestParams) s, tag);
	}

	public Object onResponse(byte[] data, ResponseHeaders u, RequestParams s, Object tag) {
		return onResponse(data, (RequestAction) u, (RequestContext) s, tag);
	}

	public Object onResponse(byte[] data, RequestAction u, RequestContext s, Object tag) {
		return data;
	}

	protected byte[] verifyAndDecode(byte[] urlData) {
		String body = new String(urlData);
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
