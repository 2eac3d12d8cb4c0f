/*
 * Turns the courier detail reply into a CourierDetailDataXml stored on
 * BmExpressDetailFragmentActivity and then wakes expressHandler, which must read that stored
 * object because the success message carries no data. The bytes from the superclass call are
 * parsed as JSON in the application charset and bound field by field.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Message;

import com.solrevik.express.bm.xml.CourierDetailDataXml;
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
 * Decodes the courier detail reply for expressHandler: MSG_DETAIL on success, 2 on failure with
 * the server text under "message".
 */
class CourierDetailCallback extends ResponseDecoder {
    final BmExpressDetailFragmentActivity activity;

    CourierDetailCallback(BmExpressDetailFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object a(byte[] rawData, h httpResponse, p job,
                                Object fetchInfo) {
        // If this result is null, nothing is posted.
        rawData = (byte[]) super.a(rawData, httpResponse, job,
                fetchInfo);
        Message msg = new Message();
        Bundle data = new Bundle();
        if (rawData != null) {
            try {
                JSONObject jsonObj = JsonUtil.parse(rawData,
                        HmApplication.getInstance()
                                .getCharset());
                DebugLog.logDebug("===Courier jsonObj==", "" + jsonObj);
                // The field is replaced before binding. If binding throws, the exception is only
                // printed, no message is posted, and detailData holds a fresh object that may be
                // partly filled.
                activity.detailData = new CourierDetailDataXml();
                JsonBinder.bind(jsonObj, activity.detailData);
                if (activity.detailData.getRet() == 0) {
                    msg.what = BmExpressDetailFragmentActivity.MSG_DETAIL;
                    activity.expressHandler.sendMessage(msg);

                } else {
                    // When handleLoginRedirect returns false, a non-zero ret posts nothing.
                    if (NetRequest.handleLoginRedirect(activity,
                            activity.detailData)) {
                        msg.what = 2;
                        data.putString("message", activity.detailData.getMsg());
                        msg.setData(data);
                        activity.expressHandler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // fetchInfo is returned as given.
        return fetchInfo;
    }
}
