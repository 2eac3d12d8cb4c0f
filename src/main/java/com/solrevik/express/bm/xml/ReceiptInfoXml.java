/*
 * Receipt page result that adds a total count and a list of ReceiptListInfoXml entries to the
 * fields inherited from BaseResponseXml.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;
import yjc.toolkit.xml.a.x;

public class ReceiptInfoXml extends BaseResponseXml implements Serializable{

	private static final long serialVersionUID = 1981800695134771106L;
	
	@x(f = "totalCount")
	private int totalCount;
	
	@l(d = true, e = "list", i = ReceiptListInfoXml.class)
	private ArrayList<ReceiptListInfoXml> receiptList;

	/**
	 * The accessors are named getList and setList, although the field is receiptList. The list is
	 * returned by reference, so a caller's edits change this object, and totalCount is not updated
	 * to match.
	 */
	public ArrayList<ReceiptListInfoXml> getList() {
		return receiptList;
	}

	public void setList(ArrayList<ReceiptListInfoXml> receiptList) {
		this.receiptList = receiptList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	
	
}
