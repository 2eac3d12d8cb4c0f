/*
 * Serializable holder of an untyped result List whose annotation names MessageXmlConfig as the
 * item class, read by getResult.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.List;

import yjc.toolkit.xml.a.l;

public class ResultDataXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = true, e = "result", i = MessageXmlConfig.class)
	private List result;
	
	public List getResult() {
		return result;
	}
}
