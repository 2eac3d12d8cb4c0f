/*
 * Serializable wrapper of a list of Kuai100XmlConfig entries, read by getData; the list is null
 * until filled.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class Kuai100DataXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = true, e = "data", i = Kuai100XmlConfig.class)
	private ArrayList<Kuai100XmlConfig> data;
	
	public ArrayList<Kuai100XmlConfig> getData() {
		return data;
	}
}
