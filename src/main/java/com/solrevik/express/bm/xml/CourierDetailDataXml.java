/*
 * Response holder that adds a single CourierDetailInfoXml object, rather than a list, to the state
 * inherited from BaseResponseXml. That object stays null until something assigns it through
 * setCourierDetailInfo.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class CourierDetailDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 2570607636751105806L;	
	
	@l(d = false, e = "data", i = CourierDetailInfoXml.class)
	private CourierDetailInfoXml courierDetailInfo;
	
	public CourierDetailInfoXml getCourierDetailInfo()
	{
		return courierDetailInfo;
	}
	public void setCourierDetailInfo(CourierDetailInfoXml courierDetailInfo)
	{
		this.courierDetailInfo = courierDetailInfo;
	}
}
