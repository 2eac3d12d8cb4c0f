/*
 * Turns the order detail reply into an OutExpressDetailDataXml kept in
 * OutExpressOrderAddActivity.detailData and posts to the activity's handler. The handler has to
 * read that field, because the success message carries no data. The bytes from the superclass call
 * are parsed as JSON in the application charset before binding.
 */
package com.solrevik.express.bm.activity;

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

/**
 * Decodes the order detail reply and reports to the activity's handler: MSG_LOAD_DETAIL on success,
 * MSG_SHOW_ERROR on failure with the server text under "message".
 */
class OutExpressDetailCallback extends ResponseDecoder {
    final OutExpressOrderAddActivity activity;

    OutExpressDetailCallback(OutExpressOrderAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object a(byte[] rawData, h httpResponse, p job,
                                Object fetchInfo) {
        // A null result skips everything below, so the handler receives neither MSG_LOAD_DETAIL
        // nor MSG_SHOW_ERROR.
        rawData = (byte[]) super.a(rawData, httpResponse, job,
                fetchInfo);
        Message msg = new Message();
        Bundle data = new Bundle();
        if (rawData != null) {
            try {
                JSONObject jsonObj = JsonUtil.parse(rawData,
                        HmApplication.getInstance()
                                .getCharset());
                DebugLog.logDebug("===OutExpress jsonObj==", "" + jsonObj);
                // Assigned before binding. A bind exception is only printed, posts nothing, and
                // leaves a fresh, possibly partial object on the activity.
                activity.detailData = new OutExpressDetailDataXml();
                JsonBinder.bind(jsonObj, activity.detailData);
                if (activity.detailData.getRet() == 0) {
                    msg.what = OutExpressOrderAddActivity.MSG_LOAD_DETAIL;
                    activity.handler.sendMessage(msg);

                } else {
                    // If handleLoginRedirect returns false, a non-zero ret produces no message.
                    if (NetRequest.handleLoginRedirect(activity,
                            activity.detailData)) {
                        msg.what = OutExpressOrderAddActivity.MSG_SHOW_ERROR;
                        data.putString("message", activity.detailData.getMsg());
                        msg.setData(data);
                        activity.handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns fetchInfo as received, not the bound detail object.
        return fetchInfo;
    }
}
