package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * Shows a short network error toast when the request fails. onComplete has an empty body.
 */
class OutExpressOrderAddErrorCallback extends DefaultCallback {
    final OutExpressOrderAddActivity activity;

    OutExpressOrderAddErrorCallback(OutExpressOrderAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(int what, Exception exception, Object info) {
        Toast.makeText(activity,
                activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object rawData, Object info) {

    }
}
