/*
 * Every back click runs TitleFragmentActivity.initContent first and then finishes the activity;
 * the view argument is ignored.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

/**
 * Back按钮事件的监听器
 */
class TitleBackClickListener implements View.OnClickListener {
    final TitleFragmentActivity activity;

    TitleBackClickListener(TitleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initContent();
        activity.finish();
    }
}
