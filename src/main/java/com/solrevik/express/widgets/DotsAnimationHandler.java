package com.solrevik.express.widgets;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the dialog's dot label each time message 1 arrives, cycling through one, two and three
 * dots.
 */
class DotsAnimationHandler extends Handler {
    private int dotCount = 0;
    final HmProgressDialog dialog;

    DotsAnimationHandler(HmProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            StringBuilder sb = new StringBuilder();
            // Wraps after three, so the count runs 1, 2, 3, 1, and so on.
            if (dotCount >= 3) {
                dotCount = 0;
            }
            ++dotCount;

            for (int i = 0; i < dotCount; i++) {
                sb.append('.');
            }
            dialog.tv_point.setText(sb.toString());

            // Re-posts every 300 ms only while the dialog is showing. Otherwise the count resets
            // so the next show starts at one dot.
            if (dialog.isShowing()) {
                dialog.handler.sendEmptyMessageDelayed(1, 300);
            } else {
                dotCount = 0;
            }
        }
    }
}
