/*
 * Serializable record used as the element type of the reclist in HomePageInfoXml. It has eleven
 * fields, each with a direct getter and setter and no validation. Four are ints (org_id,
 * sexpressid, e_status and isself) and default to 0. The other seven are Strings and default to
 * null.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class HomePageRecDataXml implements Serializable {

	private static final long serialVersionUID = 1L;

	
	/**
	 * org_id is an int here, but CourierDetailInfoXml holds a field of the same name as a String,
	 * so moving the value between the two classes needs parsing or formatting.
	 */
	@x(f = "org_id" )
	private int org_id;
	
	

	
	@x(f = "sexpressid" )
	private int sexpressid;
	
	
	@x(f ="sdeviceid" )	
	private String sdeviceid;
	
	
	/**
	 * e_status and e_status_name are separate fields, and nothing here keeps them consistent;
	 * setting one leaves the other as it was.
	 */
	@x(f ="e_status" )	
	private int e_status;
	
	@x(f ="e_status_name" )	
	private String e_status_name;
	
	@x(f ="ec_title" )	
	private String ec_title;
	
	@x(f ="op_d" )	
	private String op_d;
	
	/**
	 * isself is an int here, while CourierDetailInfoXml holds it as a String. It reads 0 when it
	 * has not been set.
	 */
	@x(f ="isself" )	
	private int isself;
	
	/**
	 * skey, orderid and ec_pic are independent Strings with no format checks, and each can be
	 * null.
	 */
	@x(f ="skey" )	
	private String skey;
	
	@x(f ="orderid" )	
	private String orderid;
	
	@x(f ="ec_pic" )	
	private String ec_pic;

	public int getOrg_id() {
		return org_id;
	}

	public void setOrg_id(int org_id) {
		this.org_id = org_id;
	}

	public int getSexpressid() {
		return sexpressid;
	}

	public void setSexpressid(int sexpressid) {
		this.sexpressid = sexpressid;
	}

	public String getSdeviceid() {
		return sdeviceid;
	}

	public void setSdeviceid(String sdeviceid) {
		this.sdeviceid = sdeviceid;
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

	public String getEc_title() {
		return ec_title;
	}

	public void setEc_title(String ec_title) {
		this.ec_title = ec_title;
	}

	public String getOp_d() {
		return op_d;
	}

	public void setOp_d(String op_d) {
		this.op_d = op_d;
	}

	public int getIsself() {
		return isself;
	}

	public void setIsself(int isself) {
		this.isself = isself;
	}

	public String getSkey() {
		return skey;
	}

	public void setSkey(String skey) {
		this.skey = skey;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getEc_pic() {
		return ec_pic;
	}

	public void setEc_pic(String ec_pic) {
		this.ec_pic = ec_pic;
	}
	
	
	

	

	

	
}
