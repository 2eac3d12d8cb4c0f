/*
 * Handles a tap on the about screen's control by registering two callbacks with UmengUpdateAgent
 * and then calling it with the application context. Both callbacks reach the screen through this
 * object's activity field.
 */
package com.solrevik.express.activity;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class AboutClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The two callbacks are registered before the final call, so they are already in place
        // when that call starts.
        UmengUpdateAgent.d(false);
        UmengUpdateAgent.a(new AboutUpdateListener(this));
        UmengUpdateAgent.a(new AboutUpdateNoopListener(this));
        UmengUpdateAgent.b(activity.getApplicationContext());
    }
}
