/*
 * Read-only serializable record holding an id, a title and an address. The id is kept as a string
 * here, unlike the int ids of other records.
 */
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
	
	public String getEc_title() {
		return ec_title;
	}
	
	public String getAdr() {
		return adr;
	}
}
