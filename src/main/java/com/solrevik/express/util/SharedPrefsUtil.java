/*
 * Static helpers over two private SharedPreferences files. SHARE_PREFS_NAME is reached through the
 * Share methods; DEFAULT_PREFS_NAME holds the login token and its save time, recent
 * ExpressCmpInfoXml ids, login fields and the guide-shown flags. Every write opens a fresh Editor
 * and calls commit, which writes synchronously before returning. Each reader takes a default that
 * is returned when the key is absent.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrevik.express.bm.xml.ExpressCmpInfoXml;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefsUtil {
	public static final String SHARE_PREFS_NAME = "com.solrevik.express.share";
	public static final String DEFAULT_PREFS_NAME = "com.solrevik.express";
	
	/**
	 * 从默认文件中取String
	 * @param defaultValue
	 * @return
	 */
	public static String getDefaultString(Context ctx,String key,String defaultValue){
		String str = getDefaultPrefs(ctx).getString(key, defaultValue);
		return str;
	}
	/**
	 * 从默认文件中取long
	 * @param defaultValue
	 * @return
	 */
	public static long getDefaultLong(Context ctx,String key,long defaultValue){
		long value = getDefaultPrefs(ctx).getLong(key, defaultValue);
		return value;
	}
	/**
	 * 从共享文件中获取String值
	 * @param ctx
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getShareString(Context ctx,String key,String defaultValue){
		return getSharePrefs(ctx).getString(key, defaultValue);
	}

	/**
	 * 将String put到sharePrefs中
	 */
	public static void putShareString(Context ctx,String key,String value){
		SharedPreferences prefsPrivate = getSharePrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.putString(key, value);
		pribateEditor.commit();
	}
	/**
	 * 获取Sharefs
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences getSharePrefs(Context ctx){
		// MODE_PRIVATE keeps the file readable only by this app.
		return ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * 将key从sharePrefs中移除
	 * @param ctx
	 * @param key
	 */
	public static void removeShareKey(Context ctx,String key){
		SharedPreferences prefsPrivate = getSharePrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.remove(key);
		pribateEditor.commit();
	}
	
	/**
	 * 清除sharePrefs
	 */
	public static void clearShare(Context ctx){
		SharedPreferences prefsPrivate = getSharePrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.clear();
		pribateEditor.commit();
	}
	
	/**
	 * 从共享文件中获取Int值
	 * @param ctx
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getDefaultInt(Context ctx,String key,int defValue){
		return getDefaultPrefs(ctx).getInt(key, defValue);
	}
	
	/**
	 * 从共享文件中获取Boolean值
	 * @param ctx
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static Boolean getDefaultBoolean(Context ctx,String key,Boolean defValue){
		return getDefaultPrefs(ctx).getBoolean(key, defValue);
	}
	
	/**
	 * 获取common sharePrefs
	 * @param ctx
	 * @return
	 */
	public static SharedPreferences getDefaultPrefs(Context ctx){
		return ctx.getSharedPreferences(DEFAULT_PREFS_NAME, Context.MODE_PRIVATE);
	}
	/**
	 * 将String put到commonsharePrefs中
	 */
	public static void putDefaultString(Context ctx,String key,String value){
		SharedPreferences prefsPrivate = getDefaultPrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.putString(key, value);
		pribateEditor.commit();
	}
	/**
	 * 将Boolean put到commonsharePrefs中
	 */
	public static void putDefaultBoolean(Context ctx,String key,Boolean value){
		SharedPreferences prefsPrivate = getDefaultPrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.putBoolean(key, value);
		pribateEditor.commit();
	}
	
	/**
	 * 将int put到commonsharePrefs中
	 */
	public static void putDefaultInt(Context ctx,String key,int value){
		SharedPreferences prefsPrivate = getDefaultPrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.putInt(key, value);
		pribateEditor.commit();
	}
	/**
	 * 将long put到commonsharePrefs中
	 */
	public static void putDefaultLong(Context ctx,String key,long value){
		SharedPreferences prefsPrivate = getDefaultPrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.putLong(key, value);
		pribateEditor.commit();
	}
	
	/**
	 * 将key从commonsharePrefs中移除
	 * @param ctx
	 * @param key
	 */
	public static void removeDefaultKey(Context ctx,String key){
		SharedPreferences prefsPrivate = getDefaultPrefs(ctx);
		SharedPreferences.Editor pribateEditor = prefsPrivate.edit();
		pribateEditor.remove(key);
		pribateEditor.commit();
	}
	
	/**
	 * Removes only these seven login fields; the token and its time stay in place until clearToken
	 * is called.
	 */
	public static void clearLoginInfo(Context ctx){
		removeDefaultKey(ctx, "nickName");
		removeDefaultKey(ctx, "sex");
		removeDefaultKey(ctx, "addr");
		removeDefaultKey(ctx, "ImFileField");
		removeDefaultKey(ctx, "status");
		removeDefaultKey(ctx, "loginType");
		removeDefaultKey(ctx, "expire");
	}
	//----------------------辅助方法
	/**
	 * 存储登录返回的token及获取时间
	 * @param ctx
	 * @param token
	 */
	public static void saveToken(Context ctx,String token){
		// Storing the time with the token lets callers judge its age through getTokenTime.
		putDefaultString(ctx,"com.solrevik.express_token",token);
		putDefaultLong(ctx,"com.solrevik.express_token_get_time",System.currentTimeMillis());
	}
	public static void clearToken(Context ctx){
		// Stores an empty token and also resets the saved time to now.
		saveToken(ctx, "");
	}
	public static String getToken(Context ctx){
		return getDefaultString(ctx,"com.solrevik.express_token","");
	}
	public static long getTokenTime(Context ctx){
		// When no time was ever saved, the current time is returned, so the token looks freshly
		// obtained.
		return getDefaultLong(ctx,"com.solrevik.express_token_get_time",System.currentTimeMillis());
	}
	
	
	// 最近用过的三个快递公司的id
	public static List<String> getLatelyExpressCmps(Context ctx) {
		List<String> ids = new ArrayList<String>();
		List<String> savedIds = new ArrayList<String>();
		// Ids are stored as "id1&#&id2&#&". split drops the trailing empty piece, so that string
		// yields [id1, id2].
		String idsStr = getDefaultString(ctx,"lately_express_cmp","");
		String[] idsArray = idsStr.split("&#&");
		// Checking the length matters: splitting "" returns one empty element, which would
		// otherwise be returned as a blank id.
		if (idsArray != null && idsStr.length() > 0) {
			for (String id : idsArray) {
				savedIds.add(id);
			}
			return savedIds;
		}
		return ids;
	}

	/**
	 * Saves at most the first three ids, each followed by "&#&". A null or empty list leaves the
	 * previous value untouched.
	 */
	public static void saveLatelyExpressCmps(Context ctx,
			List<ExpressCmpInfoXml> expresslist) {
		if (expresslist != null && expresslist.size() != 0) {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			while (i < expresslist.size() && i < 3) {
				ExpressCmpInfoXml exp = expresslist.get(i);
				sb.append(exp.getId() + "&#&");
				i++;
			}
			putDefaultString(ctx,"lately_express_cmp",sb.toString());
		}
	}

	/***
	 * 首页-操作提示-是否显示
	 */
	public static boolean shouldShowHomeGuide(Context ctx){
		return shouldShowGuide(ctx,"solrevik_opertion_guide_home");
	}
	
	/***
	 * 即时查件-操作提示-是否显示
	 */
	public static boolean shouldShowRtguessGuide(Context ctx){
		return shouldShowGuide(ctx,"solrevik_opertion_guide_rtguess");
	}
	
	/***
	 * 猜单号-操作提示-是否显示
	 */
	public static boolean shouldShowFguessGuide(Context ctx){
		return shouldShowGuide(ctx,"solrevik_opertion_guide_fguess");
	}
	
	/**
	 * A guide is shown unless its key holds exactly "1", so an absent key, "" or any other value
	 * means show it.
	 */
	private static boolean shouldShowGuide(Context ctx,String whichGuide){
		String guideShow = getDefaultString(ctx,whichGuide,"");
		boolean shouldShow = !"1".equals(guideShow);
		return shouldShow;
	}
	
	/**
	 * 标记首页操作提示已显示
	 */
	public static void markHomeGuideShown(Context ctx){
		String whichGuide = "solrevik_opertion_guide_home";
		// Writing "1" is the only thing that makes shouldShowHomeGuide return false.
		putDefaultString(ctx,whichGuide,"1");
	}
	/**
	 * 标记即时查件操作提示已显示
	 */
	public static void markRtguessGuideShown(Context ctx){
		String whichGuide = "solrevik_opertion_guide_rtguess";
		putDefaultString(ctx,whichGuide,"1");
	}
	/**
	 * 标记猜单号操作提示已显示
	 */
	public static void markFguessGuideShown(Context ctx){
		String whichGuide = "solrevik_opertion_guide_fguess";
		putDefaultString(ctx,whichGuide,"1");
	}
}
