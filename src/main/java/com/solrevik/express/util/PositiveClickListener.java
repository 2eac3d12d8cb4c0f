/*
 * Click handler for a dialog's confirm button that dismisses the dialog and then runs the optional
 * ActionCallback, so a null callback only closes it.
 */
package com.solrevik.express.util;

import android.content.DialogInterface;

/**
 * 确定操作响应
 *
 */
class PositiveClickListener implements DialogInterface.OnClickListener {

    private final DialogUtil.ActionCallback callback;

    PositiveClickListener(DialogUtil.ActionCallback callback) {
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
