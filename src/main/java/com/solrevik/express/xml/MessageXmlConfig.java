/*
 * Serializable pair of an int code and a message string, with getters only; code reads 0 and
 * message null until filled.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class MessageXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "code")
	private int code;
	
	@x(f = "message")
	private String message;
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
