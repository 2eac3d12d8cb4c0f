/*
 * Title click handler that calls the activity's onLayoutReady and then closes the activity, in
 * that order.
 */
package com.solrevik.express.activity;

import android.view.View;

class HmTitleClickListener implements View.OnClickListener {
    final HmTitleFragmentActivity activity;

    HmTitleClickListener(HmTitleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutReady();
        activity.finish();
    }

}
