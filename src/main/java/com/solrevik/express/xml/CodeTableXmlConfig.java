/*
 * Serializable holder of a single codeName string, read through getCodeName; nothing in this class
 * sets it.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class CodeTableXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "codeName")
	private String codeName;
	
	public String getCodeName() {
		return codeName;
	}
}
