/*
 * The overload receiving a code and an exception toasts network_error briefly using the screen's
 * base context, ignoring every argument. The two-argument overload does nothing.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class UsersIdTypeErrorCallback extends DefaultCallback {
    final UsersIdType type;

    UsersIdTypeErrorCallback(UsersIdType type) {
        super();
        this.type = type;
    }

    @Override
    public void a(int code, Exception exception, Object info) {
        Toast.makeText(
                type.getBaseContext(),
                type.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Object rawData, Object info) {

    }
}
