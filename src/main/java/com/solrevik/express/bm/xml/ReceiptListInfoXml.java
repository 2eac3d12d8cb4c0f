/*
 * One row of a receipt list as a read-only serializable record. Field and getter names copy their
 * annotated keys exactly, including upper-case ones such as SKEY and IE_STAUS. Renaming a field in
 * Java therefore does not change the key string it is paired with. Status and send flags are ints,
 * while money, order number, creation date and status name stay strings, so any arithmetic or date
 * handling is left to callers.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class ReceiptListInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "orderid")
	private String orderid;
	
	@x(f = "sexpressid")
	private int sexpressid;
	
	@x(f = "SKEY")
	private String SKEY;
	
	@x(f = "e_status")
	private int e_status;
	
	@x(f = "e_status_name")
	private String e_status_name;
	
	@x(f = "op_d")
	private String op_d;
	
	@x(f = "ec_title")
	private String ec_title;
	
	@x(f = "ec_pic")
	private String ec_pic;
	
	@x(f = "IE_ID")
	private String IE_ID;
	
	@x(f = "IE_IS_SEND")
	private int IE_IS_SEND;
	
	@x(f = "IE_MONEY")
	private String IE_MONEY;
	
	@x(f = "IE_ORDER_NO")
	private String IE_ORDER_NO;
	
	@x(f = "CREATE_DATE")
	private String CREATE_DATE;
	
	@x(f = "IE_STAUS")
	private String IE_STAUS;
	
	public String getOrderid() {
		return orderid;
	}
	
	public int getSexpressid() {
		return sexpressid;
	}
	
	public String getSKEY() {
		return SKEY;
	}
	
	public int getE_status() {
		return e_status;
	}
	
	public String getE_status_name() {
		return e_status_name;
	}
	
	public String getOp_d() {
		return op_d;
	}
	
	public String getEc_title() {
		return ec_title;
	}
	
	public String getEc_pic() {
		return ec_pic;
	}
	
	public String getIE_ID() {
		return IE_ID;
	}
	
	public int getIE_IS_SEND() {
		return IE_IS_SEND;
	}
	
	public String getIE_MONEY() {
		return IE_MONEY;
	}
	
	public String getIE_ORDER_NO() {
		return IE_ORDER_NO;
	}
	
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	
	public String getIE_STAUS() {
		return IE_STAUS;
	}
}
