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
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	
	public int getSexpressid() {
		return sexpressid;
	}
	public void setSexpressid(int sexpressid) {
		this.sexpressid = sexpressid;
	}
	
	public String getSKEY() {
		return SKEY;
	}
	public void setSKEY(String SKEY) {
		this.SKEY = SKEY;
	}
	
	public int getE_status() {
		return e_status;
	}
	public void setE_status(int e_status) {
		this.e_status = e_status;
	}
	
	public String getE_status_name() {
		return e_status_name;
	}
	public void setE_status_name(String e_status_name) {
		this.e_status_name = e_status_name;
	}
	
	public String getOp_d() {
		return op_d;
	}
	public void setOp_d(String op_d) {
		this.op_d = op_d;
	}
	
	public String getEc_title() {
		return ec_title;
	}
	public void setEc_title(String ec_title) {
		this.ec_title = ec_title;
	}
	
	public String getEc_pic() {
		return ec_pic;
	}
	public void setEc_pic(String ec_pic) {
		this.ec_pic = ec_pic;
	}
	
	public String getIE_ID() {
		return IE_ID;
	}
	public void setIE_ID(String IE_ID) {
		this.IE_ID = IE_ID;
	}
	
	public int getIE_IS_SEND() {
		return IE_IS_SEND;
	}
	public void setIE_IS_SEND(int IE_IS_SEND) {
		this.IE_IS_SEND = IE_IS_SEND;
	}
	
	public String getIE_MONEY() {
		return IE_MONEY;
	}
	public void setIE_MONEY(String IE_MONEY) {
		this.IE_MONEY = IE_MONEY;
	}
	
	public String getIE_ORDER_NO() {
		return IE_ORDER_NO;
	}
	public void setIE_ORDER_NO(String IE_ORDER_NO) {
		this.IE_ORDER_NO = IE_ORDER_NO;
	}
	
	public String getCREATE_DATE() {
		return CREATE_DATE;
	}
	public void setCREATE_DATE(String CREATE_DATE) {
		this.CREATE_DATE = CREATE_DATE;
	}
	
	public String getIE_STAUS() {
		return IE_STAUS;
	}
	public void setIE_STAUS(String IE_STAUS) {
		this.IE_STAUS = IE_STAUS;
	}
}
