/*
 * Response wrapper whose only added state is one HomePageInfoXml, a class that itself also extends
 * BaseResponseXml. The reference is stored and returned unchanged.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class HomePageDataXml extends BaseResponseXml implements Serializable{

	private static final long serialVersionUID = 1L;
	
	@l(d = false, e = "data", i = HomePageInfoXml.class)	
	private HomePageInfoXml homePageInfoXml;

	public HomePageInfoXml getHomePageInfoXml() {
		return homePageInfoXml;
	}

	public void setHomePageInfoXml(HomePageInfoXml homePageInfoXml) {
		this.homePageInfoXml = homePageInfoXml;
	}
	
}
