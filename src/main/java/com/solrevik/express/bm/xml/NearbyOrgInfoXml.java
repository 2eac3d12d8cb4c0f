/*
 * Serializable organisation entry with a settable int id and name. Its name key, OrgName, is mixed
 * case, unlike the lower-case org_id.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class NearbyOrgInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "org_id")
	private int id;
	
	@x(f = "OrgName")
	private String name;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
