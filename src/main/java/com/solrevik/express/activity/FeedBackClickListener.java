package com.solrevik.express.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity finishes straight after submit() returns, in the same click.
     */
    @Override
    public void onClick(View arg0) {
        activity.submit();
        activity.finish();
    }
}
