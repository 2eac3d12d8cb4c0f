/*
 * Gathers static request helpers in one place. Most methods forward their arguments unchanged to
 * the matching o.a overload; postJsonData and postBytes add their own steps first, and
 * handleLoginRedirect checks a parsed response's return code. When the supplied decoder is a
 * ResponseDecoder, the posting methods set its enabled flag to true before the call, while any
 * other r implementation is passed through untouched.
 */
package com.solrevik.express.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solrevik.express.bm.activity.BmLoginActivity;
import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.CryptoUtil;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.SharedPrefsUtil;
import com.solrevik.express.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.sys.n;
import yjc.toolkit.sys.q;
import yjc.toolkit.sys.r;
import yjc.toolkit.util.NetSettings;
import yjc.toolkit.util.h;
import yjc.toolkit.util.i;
import yjc.toolkit.util.j;
import yjc.toolkit.util.o;

public final class NetRequest {

	public static byte[] encryptBody(String token, String postData) {
		return o.a(token, postData);
	}

	public static void sendRequest(Context context, String url, q callback) {
		o.a(context, url, callback);
	}

	public static void sendRequest(Context context, String url,
			NetSettings settings, q callback) {
		o.a(context, url, settings, callback);
	}

	public static void sendRequest(Context context, String url,
			NetSettings settings, final q callback,
			n mediaIdCallback, Object self) {
		o.a(context, url, settings, callback, mediaIdCallback, self);
	}

	public static void sendRequest(Context context, String url,
			NetSettings settings, final q callback,
			n mediaIdCallback, r responseDecoder,
			Object self) {
		o.a(context, url, settings, callback, mediaIdCallback,
				responseDecoder, self);
	}

	public static String readString(h response) {
		return o.a(response);
	}

	public static final void sendActivityRequest(Activity activity,
			Class<? extends i> operation, NetSettings settings) {
		o.a(activity, operation, settings);
	}

	public static final void sendActivityRequest(Activity activity,
			Class<? extends i> operation, NetSettings settings,
			Class<? extends j> callbackClazz) {
		o.a(activity, operation, settings, callbackClazz);
	}

	/**
	 * POST the JSON data to the url, adding the token and a signed timestamp.
	 */
	public static void postJsonData(Context context, String url,
			JSONObject jsonData, NetSettings settings,
			final q callback, n mediaIdCallback,
			r responseDecoder, Object self) {
		// request method
		DebugLog.logDebug("<<<<<<<<postDataToUri ====", "request method = " + url);
		String time = ApiUtil.currentTimestamp();

		// The token is added before signing, so the signature covers the JSON including it; if no
		// token is stored, the body goes out without a token field. A JSONException is only
		// printed, and the request still proceeds.
		String token =  SharedPrefsUtil.getToken(context);
		if(!StringUtils.isEmptyOrNull(token))
		{
			try {
				// This writes into the caller's JSONObject, so the token stays in it after the
				// call.
				jsonData.put("token", token);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The signed string is the JSON text, then the URL, then the timestamp, concatenated in
		// that order, with the URL taken before buildSignedUrl rewrites it.
		String sign = CryptoUtil.sign(jsonData.toString() + url + time);
		url = ApiUtil.buildSignedUrl(context, url, sign, time, "");
		// The body is the same JSON text that was signed, encoded with the platform default
		// charset.
		byte[] postData = jsonData.toString().getBytes();
		if (responseDecoder instanceof ResponseDecoder)
			((ResponseDecoder) (responseDecoder)).setEnabled(true);

		DebugLog.logDebug("<<<<<<<<postDataToUri ====", "Encrypt uri = " + url);
		o.a(context, url, postData, settings, callback, mediaIdCallback,
				responseDecoder, self);
	}
	
	
	public static void postBytesUnsupported(Context context, String url,
			byte[] postBody, NetSettings settings,
			final q callback, n mediaIdCallback,
			r responseDecoder, Object self) {
		// request method
		DebugLog.logDebug("<<<<<<<<postDataToUri ====", "request uri = " + url);
		// Always throws after logging, whatever the arguments.
		throw new IllegalAccessError("this method forbidden");
	}
	
	public static void postBytes(Context context, String url, byte[] postBody,
			NetSettings settings, final q callback,
			r responseDecoder, Object self) {
		if (responseDecoder instanceof ResponseDecoder)
			((ResponseDecoder) (responseDecoder)).setEnabled(true);
		o.a(context, url, postBody, settings, callback,
				 responseDecoder, self);
	}

	/**
	 * Makes the URI ready for another parameter: "a" becomes "a?", "a?x=1" becomes "a?x=1&", and
	 * "a?x=1&" is returned unchanged.
	 */
	private static String appendParamSeparator(String uri) {
		if (uri.contains("?")) {
			if (!uri.endsWith("&")) {
				uri += "&";
			}
		} else {
			uri += "?";
		}
		return uri;
	}

	public static boolean handleLoginRedirect(Activity activity,
			BaseResponseXml base) {
		// A return code of 1003 opens BmLoginActivity and yields false, telling the caller the
		// response was diverted; any other code yields true.
		if (base.getRet() == 1003) {
			activity.startActivity(new Intent(activity, BmLoginActivity.class));
			return false;
		}
		return true;
	}

}
