/*
 * Serializable result holding a success flag, a reason string and a list of KuaiXmlConfig traces,
 * all read-only here. success starts false and the others null, so an unfilled instance reads as
 * unsuccessful.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;
import yjc.toolkit.xml.a.x;

public class KuaiDataXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "Success")
	private boolean success;
	
	@x(f = "Reason")
	private String reason;
	
	@l(d = true, e = "Traces", i = KuaiXmlConfig.class)
	private ArrayList<KuaiXmlConfig> traces;
	
	public boolean isSuccess() {
		return success;
	}
	
	public String getReason() {
		return reason;
	}
	
	public ArrayList<KuaiXmlConfig> getTraces() {
		return traces;
	}
}
