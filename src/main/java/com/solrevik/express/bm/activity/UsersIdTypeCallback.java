/*
 * Decodes the reply to an ID submission from UsersIdType and posts the outcome to that screen's
 * handler. The bytes from the superclass call are parsed as JSON in the application charset and
 * bound into a BaseResponseXml. Only its msg text is passed on, under "message".
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class UsersIdTypeCallback extends ResponseDecoder {
    final UsersIdType type;

    UsersIdTypeCallback(UsersIdType type) {
        this.type = type;
    }

    @Override
    public Object a(byte[] rawData, h httpResponse, p job,
                                Object fetchInfo) {
        rawData = (byte[]) super.a(rawData, httpResponse, job,
                fetchInfo);
        Message msg = new Message();
        // A null result, or a parse or bind exception, posts nothing, so the handler never runs.
        if (rawData != null) {
            try {
                JSONObject jsonObj = JsonUtil.parse(rawData,
                        HmApplication.getInstance()
                                .getCharset());
                BaseResponseXml response = new BaseResponseXml();
                JsonBinder.bind(jsonObj, response);
                // ret 0 posts what 5 and any other ret posts what 6. No
                // NetRequest.handleLoginRedirect check is made here.
                if (response.getRet() == 0) {
                    Bundle data = new Bundle();
                    data.putString("message", response.getMsg());
                    msg.setData(data);
                    msg.what = 5;
                    type.handler.sendMessage(msg);
                } else {
                    Bundle data = new Bundle();
                    data.putString("message", response.getMsg());
                    msg.setData(data);
                    msg.what = 6;
                    type.handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns fetchInfo unchanged.
        return fetchInfo;
    }
}
