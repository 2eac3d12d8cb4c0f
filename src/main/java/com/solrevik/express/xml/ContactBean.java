/*
 * Plain serializable contact bean holding an int contactId and the desplayName and sortKey
 * strings. The getters and setters do no checks, so fields stay 0 or null until set.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

public class ContactBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private int contactId;
	
	private String desplayName;
	
	private String sortKey;
	
	public int getContactId() {
		return contactId;
	}
	public void setContactId(int contactId) {
		this.contactId = contactId;
	}
	
	public String getDesplayName() {
		return desplayName;
	}
	public void setDesplayName(String desplayName) {
		this.desplayName = desplayName;
	}
	
	public String getSortKey() {
		return sortKey;
	}
	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
