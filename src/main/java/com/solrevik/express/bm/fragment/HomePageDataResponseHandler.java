/*
 * Decodes the home page reply into the fragment's homePageData. When ret is 0 and page info is
 * present, it copies the ads, received list and sent list into the fragment and then posts code 1
 * to pageHandler. HomePageUpdateHandler's case 1 reads those same fields to redraw the page.
 */
package com.solrevik.express.bm.fragment;

import android.os.Message;

import com.solrevik.express.bm.xml.HomePageDataXml;
import com.solrevik.express.network.ResponseDecoder;
import com.solrevik.express.sys.HmApplication;

import org.json.JSONObject;

import yjc.toolkit.sys.p;
import yjc.toolkit.util.JsonBinder;
import yjc.toolkit.util.JsonUtil;
import yjc.toolkit.util.h;

class HomePageDataResponseHandler extends ResponseDecoder {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageDataResponseHandler(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
	public Object a(byte[] body, h httpResponse,
			p job, Object callBack) {
		
		body = (byte[]) super.a(body, httpResponse, job,
				callBack);
		
		if (null != body) {
			
			try {
				
				JSONObject jsonObj = JsonUtil.parse(body,
						HmApplication.getInstance().getCharset());
				homePageFragment.homePageData = new HomePageDataXml();
				
				JsonBinder.bind(jsonObj, homePageFragment.homePageData);
				
				if (homePageFragment.homePageData.getRet() == 0 &&
						homePageFragment.homePageData.getHomePageInfoXml() != null) {
					
					// These three assignments must finish before code 1 is sent, because the
					// update handler reads the lists when it processes that message.
					homePageFragment.adList = homePageFragment.homePageData.getHomePageInfoXml().getAds();
					homePageFragment.receiveList = homePageFragment.homePageData.getHomePageInfoXml().getReclist();
					homePageFragment.sendList = homePageFragment.homePageData.getHomePageInfoXml().getOutlist();
					
					// Code 1 goes out only for a successful reply; otherwise the page keeps what
					// it showed before.
					Message msg = new Message();
					msg.what = 1;
					homePageFragment.pageHandler.sendMessage(msg);
					
				}
				
			} catch (Exception e) {
				// On a parse error nothing is sent, so case 1 does not run for that reply.
				e.printStackTrace();
			}
			
		}
		
		return callBack;
		
	}
	
}
