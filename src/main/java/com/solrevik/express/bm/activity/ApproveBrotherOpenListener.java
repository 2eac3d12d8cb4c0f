/*
 * On click, starts ApproveBrother from ApproveMsgActivity with a plain intent that carries no
 * extras, so the new screen gets no data from the click.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

/**
 * 处理点击审核弟兄的监听器
 */
class ApproveBrotherOpenListener implements View.OnClickListener {
    final ApproveMsgActivity activity;

    ApproveBrotherOpenListener(ApproveMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ApproveBrother.class);
        activity.startActivity(intent);
    }
}
