/*
 * Asks the server whether a newer app build exists and acts on the answer on the thread that
 * created the checker. checkUpdate sends the request with UpdateResponseListener and
 * UpdateFailureListener. Those listeners either write updateConfig and post message 1, or post
 * message 2, to the shared UpdateHandler. The handler compares the server version code with the
 * installed one. It then either starts UpdateManager or, depending on checkMode, shows a toast or
 * moves on to EntranceActivity.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.EntranceActivity;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.HmApplication;
import com.solrevik.express.xml.HmAPPUpdateXmlConfig;

import yjc.toolkit.util.NetSettings;

public class UpdateChecker {

    private Context          context;
    UpdateHandler            handler;
    /**
     * Mode 1 reports results with toasts. Any other value continues to EntranceActivity and
     * finishes the context, which must then be an Activity.
     */
    private int              checkMode           = 0;
    HmAPPUpdateXmlConfig     updateConfig;

    public UpdateChecker(Context context, int checkMode) {

        this.context = context;
        // The no-argument Handler binds to the current thread's Looper, so the checker must be
        // built on a thread that has one.
        handler = new UpdateHandler();
        this.checkMode = checkMode;
    }

    public void checkUpdate() {

        String url = ApiUtil.buildUrl(context, "ReqCheckUpdatePage&OS=Android", "");
        UpdateResponseListener listener = new UpdateResponseListener(this);
        UpdateFailureListener failListener = new UpdateFailureListener(this);
        DebugLog.logDebug("===url==", url);
        NetRequest.sendRequest(context, url, NetSettings.b, failListener, null, listener, null);
    }

    private int getCurrentVersionCode() {

        // If the package lookup fails, the code stays 999999, so an update is offered only when
        // the server's code exceeds that.
        int appVersionCode = 999999;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(com.solrevik.express.util.IntentUtils.PACKAGE_NAME, 0);
            appVersionCode = pinfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionCode;
    }

    class UpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            Bundle bundle = msg.getData();
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:

                    // updateConfig was set by UpdateResponseListener before it posted message 1,
                    // so it is non-null here.
                    DebugLog.logDebug("====getVersionCode===========", ""+ updateConfig.getVersionCode());
                    DebugLog.logDebug("====getCurrentVersionCodessss===========", "" + getCurrentVersionCode());
                    HmApplication.getInstance().setAppVersionCode(updateConfig.getVersionCode());
                    HmApplication.getInstance().setAppVersion(updateConfig.getVersion());
                    HmApplication.getInstance().setDebugMode(updateConfig.getDemo());
                    // The comparison is strictly greater, so equal codes take the no-update
                    // branch.
                    if (updateConfig.getVersionCode() > getCurrentVersionCode()) {
                        UpdateManager manager = new UpdateManager(context, checkMode);
                        manager.startUpdate(updateConfig.getFilePath());
                    } else {
                        if (checkMode == 1) {
                            // 弹出已是最新版本
                            Toast.makeText(context, context.getResources().getString(R.string.update_already), 1000).show();
                        } else {
                            intent.setClass(context, EntranceActivity.class);
                            context.startActivity(intent);
                            ((Activity)context).finish();
                        }
                    }
                    break;
                // Message 2 comes from the failure listener or from a response that could not be
                // used.
                case 2:
                    if (checkMode == 1) {
                        // 检测服务端版本失败
                        Toast.makeText(context, context.getResources().getString(R.string.update_check_failed), 1000).show();
                    } else {
                        intent.setClass(context, EntranceActivity.class);
                        context.startActivity(intent);
                       ((Activity)context).finish();
                    }
                    break;
            }

        }
    }
}
