/*
 * Sorting data for a name. name, allLetters and firstLetters can only be written, and sortLetters
 * is the one field with a getter, so it is the only value other code can read back.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

public class SortModel implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String name;
	
	private String allLetters;
	
	private String firstLetters;
	
	private String sortLetters;
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setAllLetters(String allLetters) {
		this.allLetters = allLetters;
	}
	
	public void setFirstLetters(String firstLetters) {
		this.firstLetters = firstLetters;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
