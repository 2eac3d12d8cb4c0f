/*
 * Each click calls submitIdInfo on the UsersIdType screen, ignoring the clicked view.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

class UsersIdTypeActionListener implements View.OnClickListener {
    final UsersIdType type;

    UsersIdTypeActionListener(UsersIdType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        type.submitIdInfo();
    }
}
