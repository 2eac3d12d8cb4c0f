/*
 * Animates a loading suffix on the dialog's tv_point label: each CHANGE_TITLE_WHAT message shows
 * one more SUFFIX, and the handler reschedules itself only while the dialog is showing.
 */
package com.solrevik.express.widgets;

import android.os.Handler;
import android.os.Message;

class DotsAnimationHandler extends Handler {
    private int dotCount = 0;
    final HmProgressDialog dialog;

    DotsAnimationHandler(HmProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == HmProgressDialog.CHANGE_TITLE_WHAT) {
            StringBuilder sb = new StringBuilder();
            // Resetting before incrementing makes the count cycle from 1 to MAX_SUFFIX_NUMBER;
            // with a max of 3, the label shows one, two, three suffixes, then one again.
            if (dotCount >= HmProgressDialog.MAX_SUFFIX_NUMBER) {
                dotCount = 0;
            }
            ++dotCount;

            for (int i = 0; i < dotCount; i++) {
                sb.append(HmProgressDialog.SUFFIX);
            }
            dialog.tv_point.setText(sb.toString());

            if (dialog.isShowing()) {
                dialog.handler.sendEmptyMessageDelayed(HmProgressDialog.CHANGE_TITLE_WHAT,
                        HmProgressDialog.CHNAGE_TITLE_DELAYMILLIS);
            } else {
                dotCount = 0;
            }
        }
    }
}
