/*
 * Serializable region record with a short name, a full name and a code value. All three are
 * strings with getters and setters, so the code value is never parsed as a number here.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class BmRegionXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "name")
	private String name;
	
	@x(f = "fullName")
	private String fullName;
	
	@x(f = "codeValue")
	private String codeValue;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	public String getCodeValue() {
		return codeValue;
	}
	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
}
