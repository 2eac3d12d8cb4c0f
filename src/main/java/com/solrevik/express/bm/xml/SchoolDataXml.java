/*
 * A base ret/msg reply extended with an ArrayList of SchoolInfoXml entries, annotated under the
 * key "data". getList returns that same list object.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class SchoolDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = true, e = "data", i = SchoolInfoXml.class)
	private ArrayList<SchoolInfoXml> list;
	
	public ArrayList<SchoolInfoXml> getList() {
		return list;
	}
}
