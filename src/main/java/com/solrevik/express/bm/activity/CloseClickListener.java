/*
 * Finishes the UsersIdType screen on any click, ignoring the clicked view.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UsersIdType type;

    CloseClickListener(UsersIdType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        type.finish();
    }
}
