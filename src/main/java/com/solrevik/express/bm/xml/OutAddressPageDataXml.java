/*
 * One page of address results: a total count plus a list of OutAddressInfoXml entries.
 * OutAddressDataXml wraps this page.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;
import yjc.toolkit.xml.a.x;

public class OutAddressPageDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1981800695134771106L;
	
	/**
	 * totalCount is stored apart from the list, so it need not equal list.size(); for example, it
	 * can be 25 while the list holds 10 entries.
	 */
	@x(f = "totalCount")
	private int totalCount;
	
	@l(d = true, e = "list", i = OutAddressInfoXml.class)
	private ArrayList<OutAddressInfoXml> list;
	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public ArrayList<OutAddressInfoXml> getList() {
		return list;
	}
	public void setList(ArrayList<OutAddressInfoXml> list) {
		this.list = list;
	}
}
