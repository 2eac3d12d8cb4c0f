/*
 * Serializable record of one address entry; it is the element type of the list in
 * OutAddressPageDataXml. It has eight fields, each with a plain getter and setter. id and
 * isDefault are ints that default to 0, and the six Strings default to null.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class OutAddressInfoXml implements Serializable
{
	private static final long serialVersionUID = -2814312772136305722L;
	
	@x(f = "MA_ID")
	private int id;
	
	@x(f = "MA_NAME")
	private String name;
	
	@x(f = "MA_ADDRESS")
	private String address;
	
	@x(f = "MA_MOBILE")
	private String mobile;
	
	/**
	 * sx and sxName are stored independently, so updating the code does not update the name, or
	 * the other way round.
	 */
	@x(f = "MA_SX")
	private String sx;
	
	@x(f = "MA_SX_NAME")
	private String sxName;
	
	@x(f = "MA_DATE")
	private String date;
	
	/**
	 * isDefault is an int, and nothing here limits it to 0 or 1. An unset instance reads 0.
	 */
	@x(f = "MA_IS_DEFAULT")
	private int isDefault;
	
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
	public String getSx() {
		return sx;
	}
	public void setSx(String sx) {
		this.sx = sx;
	}
	
	
	public String getSxName() {
		return sxName;
	}
	public void setSxName(String sxName) {
		this.sxName = sxName;
	}
	
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	
	
	public int getIsDefault() 
	{
		return isDefault;
	}
	public void setIsDefault(int isDefault) 
	{
		this.isDefault = isDefault;
	}
}
