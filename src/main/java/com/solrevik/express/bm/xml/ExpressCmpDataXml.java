/*
 * Response holder that adds one list of ExpressCmpInfoXml entries to BaseResponseXml. getList
 * returns the stored list itself, so edits made by a caller change this object.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class ExpressCmpDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1981800695134771106L;
	
	@l(d = true, e = "data", i = ExpressCmpInfoXml.class)
	private ArrayList<ExpressCmpInfoXml> list;
	
	public ArrayList<ExpressCmpInfoXml> getList()
	{
		return list;
	}
	public void setList(ArrayList<ExpressCmpInfoXml> list)
	{
		this.list = list;
	}
}
