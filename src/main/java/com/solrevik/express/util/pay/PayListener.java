/*
 * Receives one payment outcome per call. PAY_SUCCESS through PAY_OTHER come from the SDK status
 * and carry a PayResult as detailObj, while PAY_DETAIL_ERROR and PAY_NO_ALIPAY pass null.
 */
package com.solrevik.express.util.pay;

public interface PayListener {
	public static final int PAY_SUCCESS = 0x1001;
	public static final int PAY_PROCESSING = 0x1002;
	public static final int PAY_FAILED = 0x1003;
	public static final int PAY_CANCELLED = 0x1004;
	public static final int PAY_NETWORK_ERROR = 0x1005;
	public static final int PAY_OTHER = 0x1099;
	public static final int PAY_DETAIL_ERROR = 0x1101;
	public static final int PAY_NO_ALIPAY =  0x1102;
	
	void onPayResult(int resultCode, String resultMessage, Object detailObj);
	

}
