/*
 * Click handler for a dialog's cancel button that dismisses the dialog and then runs the optional
 * ActionCallback, so a null callback only closes it.
 */
package com.solrevik.express.util;

import android.content.DialogInterface;

/**
 * 取消操作响应事件
 *
 */
class NegativeClickListener implements DialogInterface.OnClickListener {

    private final DialogUtil.ActionCallback callback;

    NegativeClickListener(DialogUtil.ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onAction();
        }
    }

}
