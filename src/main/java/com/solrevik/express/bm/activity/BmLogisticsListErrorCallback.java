/*
 * Uses the list activity itself as the toast context. The error overload ignores resultCode,
 * exception and tag, so every failure shows the same network_error text and the list is left as it
 * was.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * A failed trace request shows a short network-error toast. Success does nothing.
 */
class BmLogisticsListErrorCallback extends DefaultCallback {
	final BmLogisticsListActivity activity;
	
	BmLogisticsListErrorCallback(BmLogisticsListActivity activity){
		this.activity = activity;
	}
	@Override
	public void a(Object result, Object tag) {}
	
	@Override
	public void a(int resultCode, Exception ex, Object tag) {
		Toast.makeText(activity,
        		activity.getString(R.string.network_error),
                Toast.LENGTH_SHORT).show();
	}
}
