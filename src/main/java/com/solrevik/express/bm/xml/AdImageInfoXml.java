/*
 * Serializable holder of an ad image's file path and URL, both strings that can only be read back
 * through getters.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class AdImageInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "filePath")
	private String filePath;
	
	@x(f = "url")
	private String url;
	
	public String getFilePath() {
		return filePath;
	}
	
	public String getUrl() {
		return url;
	}
}
