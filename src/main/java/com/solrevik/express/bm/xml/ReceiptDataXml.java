/*
 * Response holder that adds one ReceiptInfoXml to BaseResponseXml. That object in turn carries a
 * total count and a ReceiptListInfoXml list, and it is null until it is set.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class ReceiptDataXml extends BaseResponseXml implements Serializable{

	private static final long serialVersionUID = 8579454641L;
	
	@l(d = false, e = "data", i = ReceiptInfoXml.class)
	private ReceiptInfoXml receiptInfo;

	public ReceiptInfoXml getReceiptInfo() {
		return receiptInfo;
	}

	public void setReceiptInfo(ReceiptInfoXml receiptInfo) {
		this.receiptInfo = receiptInfo;
	}
	
	
}
