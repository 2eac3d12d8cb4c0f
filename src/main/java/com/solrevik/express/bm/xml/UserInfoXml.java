/*
 * Serializable user profile: token, mobile, name, address, image path, school name and code,
 * identity card and its status. token and mobile have no setters, so code outside the class cannot
 * change them once set. schoolCode is an int paired with the key EC_ADDRESSC_CODE. id holds the
 * identity card value as a string, not a numeric id, and idStatus is the matching int status.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class UserInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "token")
	private String token;
	
	@x(f = "EC_MOBILE")
	private String mobile;
	
	@x(f = "EC_NAME")
	private String name;
	
	@x(f = "EC_ADDRESS")
	private String address;
	
	@x(f = "EC_IMG")
	private String imgPath;
	
	@x(f = "EC_SCHOOL_NAME")
	private String schoolName;
	
	@x(f = "EC_ADDRESSC_CODE")
	private int schoolCode;
	
	@x(f = "EC_ID_CARD")
	private String id;
	
	@x(f = "EC_ID_STATUS")
	private int idStatus;
	
	public String getToken() {
		return token;
	}
	
	public String getMobile() {
		return mobile;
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
	
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	
	public int getSchoolCode() {
		return schoolCode;
	}
	public void setSchoolCode(int schoolCode) {
		this.schoolCode = schoolCode;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public int getIdStatus() {
		return idStatus;
	}
	public void setIdStatus(int idStatus) {
		this.idStatus = idStatus;
	}
}
