/*
 * Holds the figures and lists used for a home page: two int counts, plus three lists of
 * AdImageInfoXml, HomePageRecDataXml and HomePageOutDataXml items. It adds these to the
 * BaseResponseXml fields it inherits. Every accessor stores or returns the reference directly, and
 * each list stays null until its setter runs.
 */
package com.solrevik.express.bm.xml;

import java.io.Serializable;
import java.util.ArrayList;

import yjc.toolkit.xml.a.l;
import yjc.toolkit.xml.a.x;

public class HomePageInfoXml extends BaseResponseXml implements Serializable{

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * inCount and outCount are plain ints that read 0 until they are set; nothing here ties them
	 * to the sizes of the lists.
	 */
	@x(f ="EC_IN_TOTAL_COUNT" )	
	private int inCount;
	
	
	
	

	@x(f ="EC_OUT_TOTAL_COUNT" )	
	private int outCount;
	
	
	@l(d = true, e = "ads", i = AdImageInfoXml.class)
	private ArrayList<AdImageInfoXml> ads;
	
	/**
	 * This list's accessors are getReclist and setReclist. It holds HomePageRecDataXml items,
	 * while outlist holds HomePageOutDataXml items.
	 */
	@l(d = true, e = "TopIn", i = HomePageRecDataXml.class)
	private ArrayList<HomePageRecDataXml> reclist;
	
	@l(d = true, e = "TopOut", i = HomePageOutDataXml.class)
	private ArrayList<HomePageOutDataXml> outlist;

	
	public ArrayList<AdImageInfoXml> getAds() {
		return ads;
	}

	public void setAds(ArrayList<AdImageInfoXml> ads) {
		this.ads = ads;
	}

	public ArrayList<HomePageRecDataXml> getReclist() {
		return reclist;
	}

	public void setReclist(ArrayList<HomePageRecDataXml> reclist) {
		this.reclist = reclist;
	}

	public int getInCount() {
		return inCount;
	}

	public void setInCount(int inCount) {
		this.inCount = inCount;
	}

	public int getOutCount() {
		return outCount;
	}

	public void setOutCount(int outCount) {
		this.outCount = outCount;
	}

	public ArrayList<HomePageOutDataXml> getOutlist() {
		return outlist;
	}

	public void setOutlist(ArrayList<HomePageOutDataXml> outlist) {
		this.outlist = outlist;
	}
	
	

	
	
}
