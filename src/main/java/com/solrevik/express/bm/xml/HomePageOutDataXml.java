package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class HomePageOutDataXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "IE_ID")
	private String id;
	
	@x(f = "ec_title")
	private String ec_title;
	
	@x(f = "IE_ADDRESS")
	private String adr;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getEc_title() {
		return ec_title;
	}
	public void setEc_title(String ec_title) {
		this.ec_title = ec_title;
	}
	
	public String getAdr() {
		return adr;
	}
	public void setAdr(String adr) {
		this.adr = adr;
	}
}
