/*
 * Requests sharing points from the server and keeps a per-day record of shared product ids in
 * shared preferences. sharePoints posts the request and hands the reply to SharePointsCallback,
 * which calls recordShare on success and messages the handler. shouldShare reads the same
 * preference keys to decide whether another share may earn points. Keys are the token followed by
 * a yyyy-MM-dd date.
 */
package com.solrevik.express.pager.data;

import android.content.Context;
import android.os.Handler;

import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.SharedPrefsUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 积分奖励类
 */
public class ShareProductResult {
	private Context context;
	/**
	 * Target of the success and error messages; the single-argument constructor leaves it null.
	 */
	Handler handler;
	SimpleDateFormat dateFormat;
	
	public ShareProductResult(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	public ShareProductResult(Context context){
		this.context = context;
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	/**
	 * 获取积分
	 */
	public void sharePoints(int prodId,int type, Date shareDate, String token, String desc, int successWhat,int errWhat){
		// Builds a body like {"INFO":[{"TYPE":"2","RELATIONID":"15","DESC":desc}]}. With prodId 0,
		// RELATIONID is empty and DESC is fixed. The token, date and message codes travel only to
		// the callback.
		String baseUrl = ApiUtil.buildUrl(context, "wShareFenPage", "");
		
		JSONObject requestParam = new JSONObject();
		JSONArray jArray = new JSONArray();
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("TYPE", type + "");
			jobj.put("RELATIONID",(prodId == 0) ? "" : prodId + "");
			jobj.put("DESC",(prodId == 0) ? "App分享" : desc);
			
			jArray.put(jobj);
			requestParam.putOpt("INFO", jArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logDebug("---------积分获取请求参数-------------", "result:" + requestParam.toString());
		SharePointsCallback callback=new SharePointsCallback(this, token, prodId, shareDate, successWhat, errWhat);
		NetRequest.postBytesUnsupported(context, baseUrl, requestParam.toString().getBytes(), NetSettings.b, new EmptyShareCallback(this),
				null, callback, null);
	}
	
	/**
	 * 判断该产品是否已经分享过 return Boolean
	 */
	public boolean shouldShare(Date shareDate, String token, int prodId) {
		String shareStrDate = dateFormat.format(shareDate);
		 // Logged-out users always get false. Example: stored "15:" and prodId 5 gives ":15:",
		 // which lacks ":5:", so the result is true.
		 if(AccountManager.getInstance().isLoggedIn()){
		     String prodIds = SharedPrefsUtil.getShareString(context, token+shareStrDate, "");
		     // Ids are stored as "5:7:", so a whole id is looked up between ':' separators. A stored
		     // value of "app" always allows another share.
		     if((prodIds.equals("") || !(":" + prodIds).contains(":" + prodId + ":")) || prodIds.equals("app")) {
		       return true;
		     }
		 }
		return false;
	}
	
	/**
	 * 得到时间 return 昨天的日期字符
	 */
	final String getYesterdayDate(){
		// Uses the device clock, not the share date, so yesterday is relative to now.
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date());
		ca.add(Calendar.DATE, -1);
	    return dateFormat.format(ca.getTime());
	}
	
	final void recordShare(String token, String yesterDay, int prodId, String currentStrDate) {
		System.out.println(yesterDay + ":" + currentStrDate);
		//清除昨天记录
		String p = SharedPrefsUtil.getShareString(context, token+yesterDay, "");
		if(!p.equals(""))
			SharedPrefsUtil.removeShareKey(context, token+yesterDay);
		
		//记录今天数据
		String prodIds = SharedPrefsUtil.getShareString(context, token+currentStrDate, "");
		// For the "app" token, the first share stores the marker "app" instead of an id. Otherwise
		// the id and a colon are appended, so "5:" plus prodId 7 becomes "5:7:".
		if(token.equals("app") && prodIds.equals(""))
			prodIds = "app";
		else
			prodIds =  prodIds + prodId + ":";
		
		SharedPrefsUtil.putShareString(context, token+currentStrDate, prodIds);
	}
}
