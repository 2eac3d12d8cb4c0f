/*
 * The overload with a code and an exception toasts network_error briefly over the detail activity
 * and treats every code the same way. The two-argument overload is left empty.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class KuaiDataConfigErrorCallback extends DefaultCallback {
    final BmExpressDetailFragmentActivity activity;

    KuaiDataConfigErrorCallback(BmExpressDetailFragmentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(int code, Exception exception, Object info) {
        Toast.makeText(activity,
                activity.getString(R.string.network_error), Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void a(Object rawData, Object info) {

    }

}
