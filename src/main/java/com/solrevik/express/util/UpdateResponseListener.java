/*
 * Decodes the update-check response into the checker's updateConfig and signals UpdateHandler:
 * message 1 when a first update item was stored, message 2 otherwise. The body returned by the
 * superclass is parsed as JSON in the application charset and bound onto HmAPPUpdateDataXmlConfig.
 */
package com.solrevik.express.util;

import android.os.Message;

import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.xml.HmAPPUpdateDataXmlConfig;
import com.solrevik.express.xml.HmAPPUpdateXmlConfig;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class UpdateResponseListener extends ResponseDecoder {
    final UpdateChecker updateChecker;

    UpdateResponseListener(UpdateChecker updateChecker) {
        super();
        this.updateChecker = updateChecker;
    }

    @Override
    public Object a(byte[] body, h httpResponse, p job, Object tag) {
        byte[] data = (byte[]) super.a(body, httpResponse, job, tag);
        Message msg = new Message();
        try {
            if (data != null) {
                JSONObject jSon = JsonUtil.parse(data, HmApplication.getInstance().getCharset());
                HmAPPUpdateDataXmlConfig updateDataConfig = new HmAPPUpdateDataXmlConfig();
                DebugLog.logDebug("=====CheckUpdate======", jSon + "");
                JsonBinder.bind(jSon, updateDataConfig);	
                // A non-null but empty item list makes get(0) throw. The catch below turns that,
                // like any parse or bind error, into message 2.
                if (updateDataConfig.getHmAPPUpdateItemsItems() != null) {
					// updateConfig is assigned before sendMessage so that the handler reads the
					// new item.
					updateChecker.updateConfig = (HmAPPUpdateXmlConfig) updateDataConfig
							.getHmAPPUpdateItemsItems().get(0);
                    msg.what = 1;
                    updateChecker.handler.sendMessage(msg);
                } else {
                    msg.what = 2;
                    updateChecker.handler.sendMessage(msg);
                }

            } else {
                msg.what = 2;
                updateChecker.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 2;
            updateChecker.handler.sendMessage(msg);
        }
        // Every path sends exactly one message.
        return tag;
    }
}
