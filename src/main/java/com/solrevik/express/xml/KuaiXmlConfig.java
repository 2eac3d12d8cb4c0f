/*
 * Serializable pair of acceptTime and acceptStation strings with getters only; both stay null
 * until filled.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class KuaiXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "AcceptTime")
	private String acceptTime;
	
	@x(f = "AcceptStation")
	private String acceptStation;
	
	public String getAcceptTime() {
		return acceptTime;
	}
	
	public String getAcceptStation() {
		return acceptStation;
	}
}
