/*
 * Response holder that adds a list of NearbyOrgInfoXml entries to BaseResponseXml. The list is
 * null until setList is called, and its accessors share it rather than copy it.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class NearbyOrgDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1981800695134771106L;
	
	@l(d = true, e = "data", i = NearbyOrgInfoXml.class)
	private ArrayList<NearbyOrgInfoXml> list;
	
	public ArrayList<NearbyOrgInfoXml> getList()
	{
		return list;
	}
	public void setList(ArrayList<NearbyOrgInfoXml> list)
	{
		this.list = list;
	}
}
