package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.solrevik.express.util.DialogUtil;

/**
 * 去设置页设置应用权限回调
 */
class SettingsPermissionCallback implements DialogUtil.ActionCallback {
    final BmHomeFragmentActivity activity;

    SettingsPermissionCallback(BmHomeFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismisses any progress dialog still showing, then opens the system details page for the
     * fixed package "com.solrevik.express", where permissions can be changed.
     */
    @Override
    public void onAction() {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", "com.solrevik.express", null));
        activity.startActivity(intent);
    }
}
