package com.solrevik.express.util.pay;

import com.solrevik.express.R;
import com.solrevik.express.network.DefaultCallback;

/**
 * A failed detail request reaches the PayListener as PAY_DETAIL_ERROR with the network error text.
 */
class PayDetailErrorCallback extends DefaultCallback {
	final BmPayManager manager;
	PayDetailErrorCallback(BmPayManager manager){
		this.manager=manager;
	}

	@Override
	public void a(int code, Exception exception,
			Object tag) {
		if (this.manager.listener != null) {
			this.manager.listener.onPayResult(PayListener.PAY_DETAIL_ERROR,
					this.manager.activity.getString(R.string.pay_result_msg_network_error), null);
		}
	}

	@Override
	public void a(Object result, Object tag) {

	}

}
