/*
 * Response holder that adds one OutExpressDetailInfoXml to BaseResponseXml. It shares its
 * serialVersionUID value with CourierDetailDataXml, which causes no clash, because Java checks
 * that value only against the same class.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class OutExpressDetailDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 2570607636751105806L;	
	
	@l(d = false, e = "data", i = OutExpressDetailInfoXml.class)
	private OutExpressDetailInfoXml outExpressDetailInfo;
	
	public OutExpressDetailInfoXml getOutExpressDetailInfo()
	{
		return outExpressDetailInfo;
	}
	public void setOutExpressDetailInfo(OutExpressDetailInfoXml outExpressDetailInfo)
	{
		this.outExpressDetailInfo = outExpressDetailInfo;
	}
}
