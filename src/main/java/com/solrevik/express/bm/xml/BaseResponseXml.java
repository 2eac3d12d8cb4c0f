/*
 * The common ret and msg pair of a reply. OutExpressSubmitCallback binds it from JSON, and
 * SchoolDataXml and UserDataXml extend it.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "ret")
	private int ret;
	
	@x(f = "msg")
	private String msg;
	
	public int getRet() {
		return ret;
	}
	
	public String getMsg() {
		return msg;
	}
}
