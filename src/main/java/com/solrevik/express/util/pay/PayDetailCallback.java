/*
 * Decodes the server's reply to the order-detail request and binds its JSON into a new
 * OutExpressDetailDataXml stored on the manager. It then posts one message to the handler:
 * MSG_DETAIL_OK when ret is 0, or MSG_DETAIL_ERROR carrying a "message" string. The handler reads
 * detailData only after this message arrives, so the field is always assigned before the post.
 */
package com.solrevik.express.util.pay;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.R;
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

class PayDetailCallback extends ResponseDecoder {
	final BmPayManager manager;
	PayDetailCallback(BmPayManager manager){
		this.manager=manager;
	}
	@Override
	public Object a(byte[] data, h httpResponse,
			p job, Object extraVar) {

		// The superclass decodes the raw response first; only its byte result is parsed here.
		byte[] resData = (byte[]) super.a(data,
				httpResponse, job, extraVar);
		Message msg = new Message();
		// A null body, or a non-zero ret for which handleLoginRedirect returns false, posts nothing,
		// so the listener is never called.
		if (resData != null) {			
			try {
				JSONObject jsonObj = JsonUtil.parse(resData,
						HmApplication
								.getInstance().getCharset());
				DebugLog.logDebug(
						"===getPayDetailData jsonObj==", ""
								+ jsonObj);

				// A new object replaces any earlier detailData, so a second fetch never mixes
				// fields from the first reply.
				this.manager.detailData = new OutExpressDetailDataXml();

				JsonBinder.bind(jsonObj, this.manager.detailData);

				if (this.manager.detailData.getRet() == 0) {
					msg.what = BmPayManager.MSG_DETAIL_OK;
					this.manager.handler.sendMessage(msg);
				} else {
					// A non-zero ret is shown to the user only when handleLoginRedirect returns
					// true. The message then carries the server's own msg text.
					if (NetRequest.handleLoginRedirect(this.manager.activity,
							this.manager.detailData)) {
						Bundle msgData = new Bundle();
						msg.what = BmPayManager.MSG_DETAIL_ERROR;
						msgData.putString("message", this.manager.detailData.getMsg());
						msg.setData(msgData);
						this.manager.handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				// A parse or bind failure posts MSG_DETAIL_ERROR with the generic "other" string.
				// This way the listener still hears about it, unlike the null-body case.
				e.printStackTrace();
				Bundle msgData = new Bundle();
				msg.what = BmPayManager.MSG_DETAIL_ERROR;
				msgData.putString("message", this.manager.activity.getString(R.string.pay_result_msg_other));
				msg.setData(msgData);
				this.manager.handler.sendMessage(msg);
			}
		}
		
		// Returns extraVar unchanged; the detail result travels only through the handler message.
		return extraVar;
	}

}
