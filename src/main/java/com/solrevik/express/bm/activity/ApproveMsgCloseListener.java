/*
 * Finishes the held ApproveMsgActivity whenever the attached view is clicked; the view argument
 * plays no part.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

/**
 * 退出页面的监听器
 */
class ApproveMsgCloseListener implements View.OnClickListener {
    final ApproveMsgActivity activity;

    ApproveMsgCloseListener(ApproveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
