/*
 * Decodes the server reply to a share-points request and reports it to the owning
 * ShareProductResult's handler. The constructor captures the token, product id, share date and the
 * two message codes. On a reply with result code 1 the share is recorded in preferences before the
 * message is sent; any other code sends only the message.
 */
package com.solrevik.express.pager.data;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.xml.MessageXmlConfig;
import com.solrevik.express.xml.ResultDataXmlConfig;

import java.util.Date;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class SharePointsCallback extends ResponseDecoder{
	final ShareProductResult result;
	private final String token;
	private final int prodId;
	private final Date shareDate;
	private final int successWhat;
	private final int errWhat;
	
	SharePointsCallback(ShareProductResult result, String token,int prodId,Date shareDate,int successWhat,int errWhat){
		this.result=result;
		this.token=token;
		this.prodId=prodId;
		this.shareDate=shareDate;
		this.successWhat = successWhat;
		this.errWhat = errWhat;
	}
	
	/**
	 * Returns appData unchanged. When the bytes are null, the result list is null, or parsing
	 * throws, no message is sent and the exception is only printed.
	 */
	@Override
	public Object a(byte[] resultBytes, h httpResponse,p job,Object appData){
		resultBytes=(byte[]) super.a(resultBytes, httpResponse, job, appData);
		JSONObject data;
		// what is successWhat for code 1 and errWhat otherwise, so the handler gets the server
		// message either way and tells success by what.
		Message msg = new Message();
		if(resultBytes !=null){
			try {
				data = JsonUtil.parse(resultBytes,((HmApplication)HmApplication.getAppInstance()).getCharset());
				// This local shadows the result field, which is why the ShareProductResult is
				// reached through this.result below.
				ResultDataXmlConfig result  = new ResultDataXmlConfig();
				JsonBinder.bind(data, result);
				DebugLog.logDebug("", "-----积分获取-返回JSON--:" + data.toString());
				if(result.getResult() != null){
					// Only the first entry of the result list is read.
					MessageXmlConfig config = (MessageXmlConfig) result.getResult().get(0);
					if(config.getCode() == 1){
						//记录分享标记
						this.result.recordShare(token, this.result.getYesterdayDate(), prodId, this.result.dateFormat.format(shareDate));
						msg.what = successWhat;
					} else
						msg.what = errWhat;
					
					Bundle bundle = new Bundle();
					bundle.putString("message", config.getMessage());
					msg.setData(bundle);
					this.result.handler.sendMessage(msg);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return appData;
	}
}
