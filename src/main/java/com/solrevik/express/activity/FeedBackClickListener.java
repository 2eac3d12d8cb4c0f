package com.solrevik.express.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity finishes straight after submit() returns, in the same click, unless the box is
     * empty and the user is asked to write.
     */
    @Override
    public void onClick(View v) {
        activity.submit();
        if (activity.contentEdit.getText().length() > 0)
            activity.finish();
    }
}
