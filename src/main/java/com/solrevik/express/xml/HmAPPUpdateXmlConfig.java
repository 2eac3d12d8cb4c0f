/*
 * Read-only serializable update record: an int versionCode, a version label, a demo flag and a
 * filePath. Nothing here sets them, so they start at 0, null and false.
 */
package com.solrevik.express.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class HmAPPUpdateXmlConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "versionCode")
	private int versionCode;
	
	@x(f = "version")
	private String version;
	
	@x(f = "demo")
	private boolean demo;
	
	@x(f = "filePath")
	private String filePath;
	
	public int getVersionCode() {
		return versionCode;
	}
	
	public String getVersion() {
		return version;
	}
	
	public boolean getDemo() {
		return demo;
	}
	
	public String getFilePath() {
		return filePath;
	}
}
