/*
 * Serializable record for one express company, with an int id plus title, picture path and code
 * strings. Two fields are named unlike their annotated keys: imgPath sits under ec_pic and ecCode
 * under ec_code. Search by the key string when matching fields to data.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;

import yjc.toolkit.xml.a.x;

public class ExpressCmpInfoXml implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	@x(f = "ec_id")
	private int id;
	
	@x(f = "ec_title")
	private String title;
	
	@x(f = "ec_pic")
	private String imgPath;
	
	@x(f = "ec_code")
	private String ecCode;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	
	public String getEcCode() {
		return ecCode;
	}
	public void setEcCode(String ecCode) {
		this.ecCode = ecCode;
	}
}
