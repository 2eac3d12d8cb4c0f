/*
 * Runs on the looper given by BmPayManager, the main one, and drives the payment flow from the
 * posted messages. MSG_DETAIL_OK copies the fetched pay string into the manager and starts
 * AlipayTask, and that task's MSG_PAY_RESULT is mapped to a PayListener code and a localized
 * message. MSG_CHECK_ACCOUNT either restarts startPay or reports PAY_NO_ALIPAY, and
 * MSG_DETAIL_ERROR forwards the bundled message. Each listener call is skipped when the listener
 * is null.
 */
package com.solrevik.express.util.pay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrevik.express.R;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.pay.crypto.PayResult;

class PayResultHandler extends Handler {
	final BmPayManager manager;
	
	PayResultHandler(BmPayManager manager, Looper looper) {
		super(looper);
		this.manager=manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case BmPayManager.MSG_PAY_RESULT:
			PayResult payResult = new PayResult(
					(String) msg.obj);
			// Only resultStatus is mapped. The whole PayResult still goes to the listener as
			// detailObj, so other fields stay reachable there.
			String resultStr = payResult.resultStatus;

			int res = this.manager.parseResultCode(resultStr, BmPayI.PayPlatForm.AliPay);
			// This default covers any code the switch below does not match.
			String resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_other);
			switch (res) {
			case PayListener.PAY_SUCCESS:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_success);
				break;
			case PayListener.PAY_PROCESSING:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_processing);
				break;
			case PayListener.PAY_FAILED:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_fail);
				break;
			case PayListener.PAY_CANCELLED:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_cancel);
				break;
			case PayListener.PAY_NETWORK_ERROR:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_network_error);
				break;
			case PayListener.PAY_OTHER:
				resMsg = this.manager.activity.getResources().getString(R.string.pay_result_msg_other);
				break;
			}

			if (this.manager.listener != null) {
				this.manager.listener.onPayResult(res, resMsg, payResult);
			}
			break;
		case BmPayManager.MSG_CHECK_ACCOUNT:
			boolean hasAlipayAccount = ((Boolean) msg.obj).booleanValue();		
			if(hasAlipayAccount){
				// startPay checks orderCode and alipayInfo again, so a true result can lead either
				// to the detail fetch or straight to AlipayTask.
				this.manager.startPay();
			}else{
				DebugLog.logDebug(BmPayManager.TAG, ">>>>> alipay no alipay account  !!! ");
				if(this.manager.listener!=null){
					this.manager.listener.onPayResult(PayListener.PAY_NO_ALIPAY, 
							this.manager.activity.getResources().getString(R.string.pay_result_msg_no_alipay_account)
							, null);
				}
			}
			break;
		case BmPayManager.MSG_DETAIL_OK:
			// alipayInfo must be set before runAlipayTask, because AlipayTask reads it from the
			// manager when its thread runs.
			this.manager.alipayInfo = this.manager.detailData.getOutExpressDetailInfo().getPayString();
			this.manager.runAlipayTask();
			break;
		case BmPayManager.MSG_DETAIL_ERROR:
			// The key "message" matches the key PayDetailCallback writes into the Bundle.
			String errorMessage = msg.getData().getString("message");
			if (this.manager.listener != null) {
				this.manager.listener.onPayResult(PayListener.PAY_DETAIL_ERROR,
						errorMessage, null);
			}
			break;
		default:
			break;
		}
	}
	
	
}
