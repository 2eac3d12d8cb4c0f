/*
 * Decodes the outgoing-express detail response into the order fragment's outExpressDetailData
 * field and signals resultHandler with MSG_DETAIL_LOADED or MSG_ERROR. The success message carries
 * no payload, so the detail travels only through that shared field.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class OutExpressDetailCallback extends ResponseDecoder {
	final BmOutExpressOrderFragment outExpressOrderFragment;

	OutExpressDetailCallback(BmOutExpressOrderFragment outExpressOrderFragment) {
		this.outExpressOrderFragment = outExpressOrderFragment;
	}

	@Override
	public Object a(byte[] resp, h httpResponse, p job, Object optData) {
		byte[] data = (byte[]) super.a(resp, httpResponse, job, optData);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (null != data) {
			try {
				JSONObject jsonObj = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===OutExpress jsonObj==", "" + jsonObj);
				// The field is replaced before binding, so a failed or partly bound response still
				// overwrites the previous detail.
				outExpressOrderFragment.outExpressDetailData = new OutExpressDetailDataXml();
				JsonBinder.bind(jsonObj, outExpressOrderFragment.outExpressDetailData);

				if (outExpressOrderFragment.outExpressDetailData.getRet() == 0) {
					msg.what = BmOutExpressOrderFragment.MSG_DETAIL_LOADED;
					outExpressOrderFragment.resultHandler.sendMessage(msg);
				} else {
					// The error message, with the server text under "message", is posted only when
					// handleLoginRedirect returns true.
					if (NetRequest.handleLoginRedirect(outExpressOrderFragment.getActivity(),
							outExpressOrderFragment.outExpressDetailData)) {
						msg.what = BmOutExpressOrderFragment.MSG_ERROR;
						bundle.putString("message", outExpressOrderFragment.outExpressDetailData.getMsg());
						msg.setData(bundle);
						outExpressOrderFragment.resultHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Exceptions are only printed and no message is sent, but the field may already
				// hold the new, partly bound object.
				e.printStackTrace();
			}
		}
		return optData;
	}
}
