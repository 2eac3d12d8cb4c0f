package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class AddressEditErrorCallback extends DefaultCallback {
    final AddressEditActivity activity;

    AddressEditErrorCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    /**
     * On a failed save request, shows a short network error toast.
     */
    @Override
    public void onError(int what, Exception exception, Object info) {
        Toast.makeText(
                activity,
                activity.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object rawData, Object info) {

    }
}
