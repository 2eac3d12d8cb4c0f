/*
 * Decodes the receipt list response into the receipt tab's receiptData field and signals the tab's
 * handler with MSG_LOAD_SUCCESS or MSG_LOAD_ERROR. Neither message carries the list, so the
 * handler has to read it from that shared field.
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

class ReceiptTabDataCallback extends ResponseDecoder {
	final BmReceiptTabFragment receiptTabFragment;

	ReceiptTabDataCallback(BmReceiptTabFragment receiptTabFragment) {
		this.receiptTabFragment = receiptTabFragment;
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
				// A fresh object replaces receiptData before binding, so even a failed response
				// overwrites the previous page's data.
				receiptTabFragment.receiptData = new ReceiptDataXml();
				JsonBinder.bind(jsonObj, receiptTabFragment.receiptData);
				if (receiptTabFragment.receiptData.getRet() == 0) {
					msg.what = BmReceiptTabFragment.MSG_LOAD_SUCCESS;
					receiptTabFragment.handler.sendMessage(msg);
				} else {
					// The error message, with the server text under "message", is sent only when
					// handleLoginRedirect returns true.
					if (NetRequest.handleLoginRedirect(receiptTabFragment.getActivity(), receiptTabFragment.receiptData)) {
						msg.what = BmReceiptTabFragment.MSG_LOAD_ERROR;
						bundle.putString("message", receiptTabFragment.receiptData.getMsg());
						msg.setData(bundle);
						receiptTabFragment.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// Parse and bind errors are only printed; the handler gets no message and
				// receiptData may be partly bound.
				e.printStackTrace();
			}
		}
		return optData;
	}

}
