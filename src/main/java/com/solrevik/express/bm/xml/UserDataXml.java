/*
 * A base reply extended with a single UserInfoXml, annotated under the key "data" as one object
 * rather than as a list.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.l;

public class UserDataXml extends BaseResponseXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@l(d = false, e = "data", i = UserInfoXml.class)
	private UserInfoXml userInfo;
	
	public UserInfoXml getUserInfo() {
		return userInfo;
	}
}
