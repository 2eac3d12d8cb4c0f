/*
 * Closes the ApproveBrother screen on any click by calling finish on it, without looking at the
 * clicked view.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

/**
 * 退出页面的监听器
 */
class ApproveBrotherCloseListener implements View.OnClickListener {
    final ApproveBrother brother;

    ApproveBrotherCloseListener(ApproveBrother brother) {
        this.brother = brother;
    }

    @Override
    public void onClick(View v) {
        brother.finish();
    }
}
