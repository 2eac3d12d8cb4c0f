/*
 * Failure handler for the edit screen's network request: a failed call shows a short network-error
 * toast, and the result override does nothing.
 */
package com.solrevik.express.bm.activity;

import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

class EditCommonErrorCallback extends DefaultCallback
{
	final EditCommonActivity activity;
	EditCommonErrorCallback(EditCommonActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * The reason, exception and tag are ignored, so every failure shows the same message.
	 */
	@Override
	public void a(int reason, Exception ex, Object tag)
	{
		Toast.makeText(
				activity.getBaseContext(),
				activity.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}
	@Override
	public void a(Object result, Object tag)
	{}
}
