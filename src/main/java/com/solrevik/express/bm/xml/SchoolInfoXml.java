/*
 * School entry with an annotated id and name plus two unannotated fields, type and sortModel.
 * Those two have setters and no key in an annotation, so other code must fill them; until then
 * they stay 0 and null.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class SchoolInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "school_id")
	private int id;
	
	@x(f = "school_name")
	private String name;
	
	private int type;
	
	private SortModel sortModel;
	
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
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	public SortModel getSortModel() {
		return sortModel;
	}
	public void setSortModel(SortModel sortModel) {
		this.sortModel = sortModel;
	}
}
