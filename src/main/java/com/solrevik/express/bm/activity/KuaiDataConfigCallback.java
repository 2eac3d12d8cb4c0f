/*
 * Parses the trace config reply for BmExpressDetailFragmentActivity into a KuaiDataXmlConfig kept
 * in its traceConfig field, then signals expressHandler, which reads that field. Success is judged
 * by isSuccess rather than a ret code, and failures never go through
 * NetRequest.handleLoginRedirect.
 */
package com.solrevik.express.bm.activity;

import android.os.Message;

import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.xml.KuaiDataXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

/**
 * Loads the trace config into the activity. It posts MSG_TRACES when isSuccess is true and
 * MSG_ERROR otherwise, with no message text attached.
 */
class KuaiDataConfigCallback extends ResponseDecoder {
    final BmExpressDetailFragmentActivity activity;

    KuaiDataConfigCallback(BmExpressDetailFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object a(byte[] rawData, h httpResponse, p job,
                                Object fetchInfo) {
        // A null result here means no message is posted, neither MSG_TRACES nor MSG_ERROR.
        rawData = (byte[]) super.a(rawData, httpResponse, job,
                fetchInfo);
        Message msg = new Message();
        if (rawData != null) {
            try {
                JSONObject jsonObj = JsonUtil.parse(rawData,
                        HmApplication.getInstance()
                                .getCharset());
                DebugLog.logDebug("===jsonObj==", "" + jsonObj);
                // Replaced before binding, so a bind exception leaves a fresh, possibly partial
                // config on the activity while only the stack trace is printed.
                activity.traceConfig = new KuaiDataXmlConfig();
                JsonBinder.bind(jsonObj, activity.traceConfig);
                if (activity.traceConfig.isSuccess()) {
                    msg.what = BmExpressDetailFragmentActivity.MSG_TRACES;
                    activity.expressHandler.sendMessage(msg);

                } else {
                    msg.what = BmExpressDetailFragmentActivity.MSG_ERROR;
                    activity.expressHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns fetchInfo untouched.
        return fetchInfo;
    }
}
