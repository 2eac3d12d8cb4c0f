/*
 * Tapping dismisses the HmProgressDialog only while its cancelable flag is true; otherwise the
 * click is ignored.
 */
package com.solrevik.express.widgets;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HmProgressDialog dialog;
    DismissClickListener(HmProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelable) {
            dialog.dismiss();
        }
    }
}
