/*
 * Serializable user record made of string fields, each annotated with a capitalised form of its
 * name, plus a long expire. Most fields have a getter and a setter, while the device and system
 * fields and expire can only be set. Setters store values as given, without checks, so nulls and
 * empty strings pass through. All fields start null, and expire starts at 0.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class UserXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "Id")
	private String id;
	
	@x(f = "NickName")
	private String nickName;
	
	@x(f = "LoginName")
	private String loginName;
	
	/**
	 * Dates here are plain strings; nothing in the class parses them, so their format is whatever
	 * was set.
	 */
	@x(f = "RegDate")
	private String regDate;
	
	/**
	 * Integral and degree are strings as well, so any arithmetic on them needs parsing first.
	 */
	@x(f = "Integral")
	private String integral;
	
	@x(f = "Degree")
	private String degree;
	
	@x(f = "Sex")
	private String sex;
	
	@x(f = "Guid")
	private String guid;
	
	@x(f = "Mobile")
	private String mobile;
	
	@x(f = "Addr")
	private String addr;
	
	@x(f = "FilePath")
	private String filePath;
	
	@x(f = "BirthDay")
	private String birthDay;
	
	@x(f = "ThirdPlatForm")
	private String thirdPlatForm;
	
	/**
	 * From here on, the device and system fields have setters but no getters in this class.
	 */
	@x(f = "DeviceId")
	private String deviceId;
	
	@x(f = "DeviceName")
	private String deviceName;
	
	@x(f = "Os")
	private String os;
	
	@x(f = "OsVer")
	private String osVer;
	
	/**
	 * expire is the only numeric field here besides none in the rest; it starts at 0 and can only
	 * be set.
	 */
	@x(f = "Expire")
	private long expire;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	public String getRegDate() {
		return regDate;
	}
	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}
	
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	
	public String getGuid() {
		return guid;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public String getBirthDay() {
		return birthDay;
	}
	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}
	
	public String getThirdPlatForm() {
		return thirdPlatForm;
	}
	public void setThirdPlatForm(String thirdPlatForm) {
		this.thirdPlatForm = thirdPlatForm;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public void setOs(String os) {
		this.os = os;
	}
	
	public void setOsVer(String osVer) {
		this.osVer = osVer;
	}
	
	public void setExpire(long expire) {
		this.expire = expire;
	}
}
