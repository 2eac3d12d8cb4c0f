/*
 * Plain serializable record of one courier delivery item, made of sixteen fields that each have a
 * getter and a setter. The accessors read or write the field directly, with no checks or
 * conversion. Two fields, totalCount and e_status, are ints and default to 0; the other fourteen
 * are Strings and stay null until set. An instance holds no references to other objects, so its
 * setters can be called in any order.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class CourierDetailInfoXml implements Serializable
{
	/**
	 * This is a fixed serialVersionUID: changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2173850652341548191L;

	/**
	 * An unset totalCount reads as 0, so it cannot be told apart from a real zero.
	 */
	@x(f = "totalCount")
	private int totalCount;
	
	@x(f = "org_id")
	private String org_id;
	
	@x(f = "occurtime")
	private String occurtime;
	
	/**
	 * The status is an int, so an instance that was never given one reports 0.
	 */
	@x(f = "e_status")
	private int e_status;
	
	@x(f = "storedtime")
	private String storedtime;
	
	@x(f = "orderid")
	private String orderid;
	
	@x(f = "ec_pic")
	private String ec_pic;
	
	@x(f = "ec_title")
	private String ec_title;
	
	@x(f = "ec_code")
	private String ec_code;
	
	@x(f = "deliveryphone")
	private String deliveryphone;
	
	/**
	 * Because this field name is capitalised, setOrgName assigns it without "this.", since the
	 * parameter orgName differs from the field only in case.
	 */
	@x(f = "OrgName")
	private String OrgName;
	
	@x(f = "deviceAddress")
	private String deviceAddress;
	
	@x(f = "boxid")
	private String boxid;
	
	/**
	 * isself is held as a String here, while HomePageRecDataXml keeps a field of the same name as
	 * an int, so copying between the two classes needs a conversion.
	 */
	@x(f = "isself")
	private String isself;
	
	@x(f = "sdeviceid")
	private String sdeviceid;
	
	/**
	 * Like the other String fields, openboxcode is stored exactly as given, and it returns null
	 * until setOpenboxcode is called.
	 */
	@x(f = "openboxcode")
	private String openboxcode;

	public String getOpenboxcode() {
		return openboxcode;
	}

	public void setOpenboxcode(String openboxcode) {
		this.openboxcode = openboxcode;
	}

	public String getDeliveryphone() {
		return deliveryphone;
	}

	public void setDeliveryphone(String deliveryphone) {
		this.deliveryphone = deliveryphone;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getEc_code() {
		return ec_code;
	}

	public void setEc_code(String ec_code) {
		this.ec_code = ec_code;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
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

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getStoredtime() {
		return storedtime;
	}

	public void setStoredtime(String storedtime) {
		this.storedtime = storedtime;
	}

	public int getE_status() {
		return e_status;
	}

	public void setE_status(int e_status) {
		this.e_status = e_status;
	}

	public String getOccurtime() {
		return occurtime;
	}

	public void setOccurtime(String occurtime) {
		this.occurtime = occurtime;
	}

	public String getOrg_id() {
		return org_id;
	}

	public void setOrg_id(String org_id) {
		this.org_id = org_id;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	public String getSdeviceid() {
		return sdeviceid;
	}

	public void setSdeviceid(String sdeviceid) {
		this.sdeviceid = sdeviceid;
	}

	

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public void setDeviceAddress(String deviceAddress) {
		this.deviceAddress = deviceAddress;
	}

	public String getBoxid() {
		return boxid;
	}

	public void setBoxid(String boxid) {
		this.boxid = boxid;
	}


	public String getIsself() {
		return isself;
	}

	public void setIsself(String isself) {
		this.isself = isself;
	}
	
}
