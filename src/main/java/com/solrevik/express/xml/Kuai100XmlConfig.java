/*
 * Serializable pair of a time string and a context string, exposed by getters only and null until
 * filled.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class Kuai100XmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "time")
	private String time;
	
	@x(f = "context")
	private String context;
	
	public String getTime() {
		return time;
	}
	
	public String getContext() {
		return context;
	}
}
