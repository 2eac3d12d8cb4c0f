/*
 * Response wrapper around one OutAddressPageDataXml page, which in turn holds a total count and an
 * OutAddressInfoXml list. getData returns null until the page is set.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class OutAddressDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1981800695134771106L;
	
	@l(d = false, e = "data", i = OutAddressPageDataXml.class)
	private OutAddressPageDataXml data;
	
	public OutAddressPageDataXml getData() {
		return data;
	}
	public void setData(OutAddressPageDataXml data) {
		this.data = data;
	}
}
