/*
 * Serializable holder of a list of DataTransferXmlConfig items, stored as given by
 * setDataTransferItems; its annotation names DataTransferXmlConfig as the item class.
 */
package com.solrevik.express.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;

public class DataTransferDataXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = true, e = "DataTransferItems", i = DataTransferXmlConfig.class)
	private ArrayList<DataTransferXmlConfig> dataTransferItems;
	
	public void setDataTransferItems(ArrayList<DataTransferXmlConfig> dataTransferItems) {
		this.dataTransferItems = dataTransferItems;
	}
}
