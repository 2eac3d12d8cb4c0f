/*
 * Serializable record of an id, a content string and a Date, filled through setters only. The
 * setters store values unchecked, null included, and the class has no getters.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.Date;

import yjc.toolkit.xml.a.x;

public class DataTransferXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "id")
	private String id;
	
	@x(f = "content")
	private String content;
	
	@x(f = "date")
	private Date date;
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
}
