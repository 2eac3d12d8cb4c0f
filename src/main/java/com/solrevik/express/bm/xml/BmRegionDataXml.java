/*
 * Response holder that adds one list of BmRegionXml entries to the state inherited from
 * BaseResponseXml. The list is handed out and replaced by reference and is never copied.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class BmRegionDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1981800695134771106L;
	
	@l(d = true, e = "data", i = BmRegionXml.class)
	private ArrayList<BmRegionXml> list;
	
	public ArrayList<BmRegionXml> getList()
	{
		return list;
	}
	public void setList(ArrayList<BmRegionXml> list)
	{
		this.list = list;
	}
}
