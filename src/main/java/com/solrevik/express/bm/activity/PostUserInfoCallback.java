/*
 * Decodes the server's reply to a user-info save and reports it to the edit screen's handler. It
 * sends message 1 when ret is 0 and message 2 for any other ret. Both carry the server's msg under
 * the "message" key.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class PostUserInfoCallback extends ResponseDecoder
{
	final EditCommonActivity activity;
	PostUserInfoCallback(EditCommonActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public Object a(byte[] dataArray, h httpResponse, p job,
			Object data)
	{
		// Whatever the superclass returns is treated as the body. A null result sends no message,
		// so the screen stays unchanged.
		dataArray = (byte[]) super
				.a(dataArray, httpResponse, job, data);
		Message message = new Message();
		if (dataArray != null)
		{
			try
			{
				// The bytes are parsed with the application's configured charset, then bound into
				// a BaseResponseXml to read ret and msg.
				JSONObject resultJSON = JsonUtil.parse(
						dataArray,
						HmApplication.getInstance()
								.getCharset());
				DebugLog.logDebug("EditCommonActivity", "postUserInfo ="
						+ resultJSON);
				// parse the server response
				BaseResponseXml basereresponseXml = new BaseResponseXml();
				JsonBinder.bind(resultJSON,
						basereresponseXml);
				if (basereresponseXml.getRet() == 0)
				{
					Bundle bundleData = new Bundle();
					bundleData.putString("message", basereresponseXml.getMsg());
					message.setData(bundleData);
					message.what = 1;
					activity.handler.sendMessage(message);
				}
				else
				{
					Bundle bundleData = new Bundle();
					bundleData.putString("message", basereresponseXml.getMsg());
					message.setData(bundleData);
					message.what = 2;
					activity.handler.sendMessage(message);
				}

			}
			catch (Exception mException)
			{
				// A parse or binding failure is only printed, and no message reaches the handler.
				mException.printStackTrace();
			}
		}
		// Returns the incoming data argument unchanged, not the decoded bytes.
		return data;
	}
}
