/*
 * The toast uses the activity as context and the network_error string, ignoring the code, the
 * exception and info, so every failure reads the same.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows a short network error toast when the request fails. Success does nothing.
 */
class OutExpressOrderAddErrorCallback extends DefaultCallback {
    final OutExpressOrderAddActivity activity;

    OutExpressOrderAddErrorCallback(OutExpressOrderAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(int code, Exception exception, Object info) {
        Toast.makeText(activity,
                activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Object rawData, Object info) {

    }
}
