/*
 * Serializable holder of an untyped List whose annotation names HmAPPUpdateXmlConfig as the item
 * class; elements read through the getter come back as Object.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.List;

import yjc.toolkit.xml.a.l;

public class HmAPPUpdateDataXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = true, e = "HmAPPUpdateItems", i = HmAPPUpdateXmlConfig.class)
	private List hmAPPUpdateItemsItems;
	
	public List getHmAPPUpdateItemsItems() {
		return hmAPPUpdateItemsItems;
	}
}
