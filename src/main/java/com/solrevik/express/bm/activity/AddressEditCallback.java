/*
 * Decodes the server reply to an address edit for AddressEditActivity and reports the outcome to
 * that activity's handler as a Message. The bytes from the superclass call are parsed as JSON in
 * the application charset and bound into a BaseResponseXml. Only its "message" string is passed
 * on, never the response object.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.BaseResponseXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class AddressEditCallback extends ResponseDecoder {
    final AddressEditActivity activity;

    AddressEditCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object a(byte[] rawData, h httpResponse, p job,
                                Object fetchInfo) {
        // The superclass result replaces rawData. When it is null no message is posted at all, so
        // the activity hears nothing.
        rawData = (byte[]) super.a(rawData, httpResponse, job,
                fetchInfo);
        Message msg = new Message();
        Bundle data = new Bundle();
        if (rawData != null) {

            try {

                JSONObject jsonObj = JsonUtil.parse(rawData,
                        HmApplication.getInstance()
                                .getCharset());
                DebugLog.logDebug("===jsonObj==", "" + jsonObj);
                BaseResponseXml response = new BaseResponseXml();
                JsonBinder.bind(jsonObj, response);
                // ret 0 posts what 1. Any other ret posts what 2 only if
                // NetRequest.handleLoginRedirect returns true; otherwise nothing is posted.
                if (response.getRet() == 0) {
                    msg.what = 1;
                    data.putString("message", response.getMsg());
                    msg.setData(data);
                    activity.handler.sendMessage(msg);

                } else {
                    if (NetRequest.handleLoginRedirect(activity, response)) {
                        msg.what = 2;
                        data.putString("message", response.getMsg());
                        msg.setData(data);
                        activity.handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns fetchInfo unchanged, not the decoded response.
        return fetchInfo;
    }
}
