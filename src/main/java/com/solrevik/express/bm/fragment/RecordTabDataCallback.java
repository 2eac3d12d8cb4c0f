/*
 * Decodes the outgoing record list response into the record tab's receiptData field and signals
 * the tab's handler with MSG_LOAD_SUCCESS or MSG_LOAD_ERROR. The list itself reaches the handler
 * only through that shared field.
 */
package com.solrevik.express.bm.fragment;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.ReceiptDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class RecordTabDataCallback extends ResponseDecoder {
	final BmOutExpressRecordTabFragment recordTabFragment;

	RecordTabDataCallback(BmOutExpressRecordTabFragment recordTabFragment) {
		this.recordTabFragment = recordTabFragment;
	}

	@Override
	public Object a(byte[] resp, h httpResponse, p job, Object optData) {
		byte[] data = (byte[]) super.a(resp, httpResponse, job, optData);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		if (null != data) {
			try {
				JSONObject jsonObj = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
				DebugLog.logDebug("===jsonObj==", "" + jsonObj);
				// The field is replaced before binding, so a failed response still overwrites the
				// data already held.
				recordTabFragment.receiptData = new ReceiptDataXml();
				JsonBinder.bind(jsonObj, recordTabFragment.receiptData);
				if (recordTabFragment.receiptData.getRet() == 0) {
					msg.what = BmOutExpressRecordTabFragment.MSG_LOAD_SUCCESS;
					recordTabFragment.handler.sendMessage(msg);
				} else {
					// The error message, with the server text under "message", is sent only when
					// handleLoginRedirect returns true.
					if (NetRequest.handleLoginRedirect(recordTabFragment.getActivity(), recordTabFragment.receiptData)) {
						msg.what = BmOutExpressRecordTabFragment.MSG_LOAD_ERROR;
						bundle.putString("message", recordTabFragment.receiptData.getMsg());
						msg.setData(bundle);
						recordTabFragment.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Exceptions are only printed; no message is sent, and receiptData may be left
				// partly bound.
				e.printStackTrace();
			}
		}
		return optData;
	}

}
