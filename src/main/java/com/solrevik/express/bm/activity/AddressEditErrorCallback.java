/*
 * The overload that receives a code and an exception shows the network_error string as a short
 * toast over AddressEditActivity and ignores all three arguments. The two-argument overload is
 * empty.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class AddressEditErrorCallback extends DefaultCallback {
    final AddressEditActivity activity;

    AddressEditErrorCallback(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, Exception exception, Object info) {
        Toast.makeText(
                activity,
                activity.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Object rawData, Object info) {

    }
}
