/*
 * Decodes the nearby-organisation response and reports the outcome to the order fragment's
 * submitHandler as a Message.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.NearbyOrgDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

/**
 * Decodes nearby organisations and reports to submitHandler with codes 3 and 4. These are kept
 * apart from codes 1 and 2, which OutExpressSubmitCallback posts to the same handler.
 */
class NearbyOrgCallback extends ResponseDecoder {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	NearbyOrgCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public Object a(byte[] resp, h httpResponse, p job, Object optData) {
		// The base decoder yields the raw body; when it is null, parsing is skipped and no message
		// is posted.
		byte[] data = (byte[]) super.a(resp, httpResponse, job, optData);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (null != data) {
			try {
				JSONObject jsonObj = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", "" + jsonObj);
				NearbyOrgDataXml response = new NearbyOrgDataXml();
				JsonBinder.bind(jsonObj, response);
				// With ret 0 the organisation list goes in msg.obj under the msgNearbyOrgs code.
				if (response.getRet() == 0) {
					msg.what = outExpressOrderFragment.msgNearbyOrgs;
					msg.obj = response.getList();
					outExpressOrderFragment.submitHandler.sendMessage(msg);
				} else {
					// A failure is posted, with the server text under the key "message", only when
					// handleLoginRedirect returns true; otherwise the handler hears nothing.
					if (NetRequest.handleLoginRedirect(outExpressOrderFragment.getActivity(), response)) {
						msg.what = outExpressOrderFragment.msgNearbyOrgsFailed;
						bundle.putString("message", response.getMsg());
						msg.setData(bundle);
						outExpressOrderFragment.submitHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Parse and bind errors are only printed, so no message reaches the handler in
				// that case either.
				e.printStackTrace();
			}
		}
		// optData is returned unchanged whatever the outcome.
		return optData;
	}
}
