/*
 * Builds and launches Intents for the app's screens, finishes activities with results, and holds
 * the action and extra keys passed between them. The general startActivity and
 * startActivityForResult methods go through createIntent, which applies flags and wraps a single
 * Serializable extra via createBundle. The shorter overloads only fill in zero flags and null
 * extras. Results are returned through finishWithResult, and the web-browser helpers put a URL
 * under EXTRA_WEB_BROWSER_URL. The remaining static helpers cover time comparison, date and number
 * formatting, and foreground detection.
 */
package com.solrevik.express.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Utility class creating intent required by the application
 */
public class IntentUtils {

	/**
	 * Written as a literal equal to EXTRA_PREFIX_KEY plus modifyId, so it will not follow a change
	 * to the prefix.
	 */
	public static final String EXTRA_MODIFY_ID = "com.solrevik.express.intent.extra.modifyId";
	
	private static final String ACTION_PREFIX = "com.solrevik.express.intent.action.";
	/**
	 * Most action and extra keys are built from these prefixes, which puts them in a
	 * package-qualified namespace. Sender and receiver must use the same constant for an extra to
	 * be found.
	 */
	private static final String EXTRA_PREFIX_KEY = "com.solrevik.express.intent.extra.";

	public static final String ACTION_ADD_ALARM = ACTION_PREFIX + "ADD_ALARM";
	
	public static final String ACTION_ADDR_EDIT = ACTION_PREFIX + "ADDR_EDIT";
	public static final String ACTION_ADDR_NEW = ACTION_PREFIX + "ADDR_NEW";
	public static final String ACTION_USER_DEGREE = ACTION_PREFIX + "USER_DEGREE";
	
	
	public static final String EXTRA_ADDR_SHOW_TYPE = EXTRA_PREFIX_KEY + "ADDR_SHOW_TYPE";
	public static final String EXTRA_ADDR_DATA = EXTRA_PREFIX_KEY + "ADDR_DATA";
	public static final String EXTRA_ADDR_CITY_DATA = EXTRA_PREFIX_KEY + "ADDR_CITY_DATA";
	
	
	
	public static final String EXTRA_WEB_BROWSER_URL = EXTRA_PREFIX_KEY + "WEB_BROWSER_URL";
	public static final String EXTRA_GUESS_ENT_TIME = EXTRA_PREFIX_KEY + "guessEntTime";
	public static final String EXTRA_PRODUCT_ID = EXTRA_PREFIX_KEY + "productId";
	/*
	 * 支付与订单 start
	 */
	public static final String EXTRA_PRODUCT = EXTRA_PREFIX_KEY + "product";
	public static final String EXTRA_USER_FRAGMENT_INDEX = EXTRA_PREFIX_KEY +"USER_FRAGMENT_INDEX";
	public static final String EXTRA_ORDER_ID  = EXTRA_PREFIX_KEY +"orderId";
	public static final String EXTRA_SHOP_ORDER_ID  = EXTRA_PREFIX_KEY +"shopOrderId";
	public static final String EXTRA_PRODUCT_TYPE  = EXTRA_PREFIX_KEY +"productType";
	public static final String EXTRA_STORE_ID = EXTRA_PREFIX_KEY + "STORE_ID";
	public static final String EXTRA_USER_DEGREE = EXTRA_PREFIX_KEY+"USER_DEGREE";
	public static final String EXTRA_GUESS_DETAIL = EXTRA_PREFIX_KEY+"GUESS_DETAIL";
	public static final String EXTRA_SERVER_TIME = EXTRA_PREFIX_KEY+"serverTime";
	
    
    /*
     * 支付与订单 end
     */
	public static final String PACKAGE_NAME = "com.solrevik.express";
    public static final String EXTRA_WINNERS_LIST = EXTRA_PREFIX_KEY +"winnersList";
    public static final String EXTRA_GUESS_TIME = EXTRA_PREFIX_KEY +"guesstime";
    public static final String EXTRA_GUESS_TIME_POSITION = EXTRA_PREFIX_KEY +"guesstimePosition";
    public static final String EXTRA_COMING_SOON = EXTRA_PREFIX_KEY +"commingSoon";
    public static final String EXTRA_LAUNCH_GUIDE_FROM = EXTRA_PREFIX_KEY + "LUANCH_GUIDE_FROM";
    
    public static final String EXTRA_CONTENT = EXTRA_PREFIX_KEY +"content";
    public static final String EXTRA_ID = EXTRA_PREFIX_KEY +"id";
    public static final String EXTRA_PREFIX = EXTRA_PREFIX_KEY;
    
    //SharedPreferences
    public static final String TOKEN_PREF = PACKAGE_NAME + "_"+"token";
    /**
     * Preference keys are the package name, an underscore and a suffix, unlike the intent extras,
     * which use EXTRA_PREFIX_KEY.
     */
    public static final String TOKEN_GET_TIME_PREF = PACKAGE_NAME +"_"+"token_get_time";
    public static final String CHECKIN_INFO_PREF = PACKAGE_NAME + "_"+"checkin-info";
    public static final String EXTRA_RELOGIN = EXTRA_PREFIX_KEY +"RELOGI";
    public static final String EXTRA_MALL_RECORDS_CURRENT_PAGE = EXTRA_PREFIX_KEY+"MALL_RECORDS_CURRENT_PAGE";
    public static final String EXTRA_MALL_SKU = EXTRA_PREFIX_KEY +"mallSku";
    public static final String EXTRA_IN_ID = EXTRA_PREFIX_KEY + "inId";
    
    public static final String EXTRA_COUNT = EXTRA_PREFIX_KEY + "count";
    
	/**
	 * These four keys carry no prefix, so they are bare names such as lotteryType.
	 */
	public static final String LOTTERY_TYPE = "lotteryType";
	public static final String EXT_DATE = "extDate";
	public static final String SHOP_ID = "shopId";
	public static final String SHOP_NAME = "shopName";
	
	/**
	 * Identical in value to EXTRA_PRODUCT_ID, so both read and write the same extra. Because it is
	 * a literal, it will not track EXTRA_PREFIX_KEY.
	 */
	public static final String EXTRA_PRODUCT_ID_SECOND = "com.solrevik.express.intent.extra.productId";
	public static final int CODE_ZERO = 0;
	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;
	public static final int CODE_THREE = 3;
	public static final int CODE_FOUR = 4;
	public static final int CODE_FIVE = 5;
	public static final int CODE_SIX = 6;
	public static final int CODE_SEVEN = 7;
	
	public static final String EXTRA_START_HOME = "com.solrevik.express.intent.extra.START_HOME";
    
    public static final String EXTRA_STATUS_NAME = EXTRA_PREFIX_KEY+"statusName";
    
    public static final String EXTRA_NEARBY_ORG = EXTRA_PREFIX_KEY+"NEARBY_ORG";
    public static final String EXTRA_EXPRESS_CMP = EXTRA_PREFIX_KEY+"EXPRESS_CMP";
    public static final String EXTRA_SCHOOL = EXTRA_PREFIX_KEY+"SCHOOL";
    public static final String EXTRA_REGION = EXTRA_PREFIX_KEY+"REGION";
    public static final String EXTRA_TEL = EXTRA_PREFIX_KEY + "TEL";
    /**
     * Same string as EXTRA_ORDER_ID, so the two names are interchangeable.
     */
    public static final String EXTRA_ORDER_ID_KEY = EXTRA_PREFIX_KEY + "orderId";
    public static final String EXTRA_EC_CODE = EXTRA_PREFIX_KEY + "ecCode";
    public static final String EXTRA_EC_NAME = EXTRA_PREFIX_KEY + "ecName";
    public static final String EXTRA_EC_URL = EXTRA_PREFIX_KEY + "ecUrl";
    
    public static final String EXTRA_IE_ID = EXTRA_PREFIX_KEY+"ieId";
    public static final String EXTRA_STATUS = EXTRA_PREFIX_KEY+"status";
    
    public static final String EXTRA_SEXPRESS_ID = EXTRA_PREFIX_KEY+"sexpressid";
    
    
    public static final String EXTRA_SKEY = EXTRA_PREFIX_KEY + "skey";
    
    public static final String EXTRA_ACTIVITY_TITLE = EXTRA_PREFIX_KEY + "ACTIVITY_TITLE";
    public static final String EXTRA_QRBAR_CODE = EXTRA_PREFIX_KEY + "QRBAR_CODE";
    public static final String EXTRA_QRBAR_CODE_DES = EXTRA_PREFIX_KEY + "QRBAR_CODE_DES";
    
    public static final String EXTRA_COMMON_EDIT_TEXT = EXTRA_PREFIX_KEY + "COMMON_EDIT_TEXT";
    
    public static final String EXTRA_OUT_EXPRESS_DETAIL = EXTRA_PREFIX_KEY + "OUT_EXPRESS_DETAIL";
    
    
    public static final String EXTRA_COMMON_EDIT_TYPE = EXTRA_PREFIX_KEY + "COMMON_EDIT_TYPE";
    
    /**
     * Returns null unless both key and value are non-null. Every caller here checks both first, so
     * putExtras never receives null from it.
     */
    public static Bundle createBundle(String key, Serializable value) {
        Bundle bundle = null;
        if (key != null && value != null) {
            bundle = new Bundle();
            bundle.putSerializable(key, value);
        }
        return bundle;
    }

    public static Intent createIntent(Activity activity, Class<?> cls, int addFlag, int setFlag, String key, Serializable value) {
        Intent intent = new Intent(activity, cls);
        // setFlags replaces the whole flag set and addFlags ORs into it, so this order keeps both.
        // For example, setFlag NEW_TASK with addFlag CLEAR_TOP leaves both set, while the reverse
        // order would drop CLEAR_TOP. A value of zero skips that step.
        if (setFlag != 0){
            intent.setFlags(setFlag);
        }
        
        if (addFlag != 0){
            intent.addFlags(addFlag);
        }
        
        if(key != null && value != null){
            intent.putExtras(createBundle(key, value));
        }
        return intent;
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean finish, int addFlag, int setFlag, String key,
            Serializable value) {

        // finish runs only after the launch call returns, so the caller leaves the back stack once
        // the new screen has been requested.
        activity.startActivity(createIntent(activity, cls, addFlag, setFlag, key, value));
        if (finish) {
            activity.finish();
        }
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int addFlag, int setFlag, String key, Serializable value,
            int requestCode) {
        activity.startActivityForResult(createIntent(activity, cls, addFlag, setFlag, key, value), requestCode);
    }
    
    
    /**
     * These convenience overloads all delegate with zero flags, so no flag is set or added.
     */
    public static void startActivity(Activity activity, Class<?> cls, String key, Serializable value) {
        startActivity(activity, cls, false, 0, 0, key, value);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls, String key, Serializable value) {
        startActivity(activity, cls, true, 0, 0, key, value);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivity(activity, cls, true, 0, 0, null, null);
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, false, 0, 0,  null, null);
    }

    public static void startActivity(Activity activity, Class<?> cls, boolean finish) {
        startActivity(activity, cls, finish, 0, 0, null, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, String key, Serializable value, int requestCode) {
        startActivityForResult(activity, cls, 0, 0, key, value, requestCode);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, 0, 0, null, null, requestCode);
    }

    public static void finishActivity(Activity activity) {
        finishWithResult(activity, Activity.RESULT_OK, null, null);
    }

    public static void finishWithCode(Activity activity, int resultCode) {
        finishWithResult(activity, resultCode, null, null);
    }

    public static void finishWithExtra(Activity activity, String key, Serializable value) {
        finishWithResult(activity, Activity.RESULT_OK, key, value);
    }

    /**
     * An Intent is always passed, even without extras. setResult runs before finish because the
     * result is read when the activity finishes.
     */
    public static void finishWithResult(Activity activity, int resultCode, String key, Serializable value) {
        Intent intent = new Intent();
        if(key != null && value != null){
            intent.putExtras(createBundle(key, value));
        }
        activity.setResult(resultCode, intent);
        activity.finish();
    }

    public static void openWebBrowserForResult(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, com.solrevik.express.activity.WebBrowserActivity.class);
        intent.putExtra(EXTRA_WEB_BROWSER_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launching through the Fragment delivers the result to the fragment's onActivityResult.
     */
    public static void openWebBrowserForResult(Fragment fragment, String url, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), com.solrevik.express.activity.WebBrowserActivity.class);
        intent.putExtra(EXTRA_WEB_BROWSER_URL, url);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openWebBrowser(Activity activity, String url) {
        Intent intent = new Intent(activity, com.solrevik.express.activity.WebBrowserActivity.class);
        intent.putExtra(EXTRA_WEB_BROWSER_URL, url);
        activity.startActivity(intent);
    }

    public static void openWebBrowser(Fragment fragment, String url) {
        Intent intent = new Intent(fragment.getActivity(), com.solrevik.express.activity.WebBrowserActivity.class);
        intent.putExtra(EXTRA_WEB_BROWSER_URL, url);
        fragment.startActivity(intent);
    }
    
    public static View getContentView(Activity activity){
		// The first child of android.R.id.content is the root of the layout set with
		// setContentView. Before any layout is set, getChildAt returns null.
		return ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
	}
    
    public static boolean isBothExpired(long checkTime,long localTime,long serverTime){
        // Integer division truncates toward zero, so an offset under one second counts as zero: a
        // checkTime 999 ms after serverTime gives checkDelta 0 and still counts as expired. The
        // result is true only when both times are at or before serverTime by this measure.
        long checkDelta = (checkTime-serverTime)/1000;
        long localDelta = (localTime-serverTime)/1000;
        return checkDelta <= 0 && localDelta <= 0;
    }
    
    public static boolean isAppInBackground(Context context){
        boolean result = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested. An empty list returns false, and true means the top
        // activity belongs to another package.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if(!taskInfo.isEmpty()){
            ComponentName topActivity = taskInfo.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                result = true;
            }
        }
        return result;
    }
    
    public static long toMillis(Date date){
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Adding zero days leaves the calendar unchanged, so the result equals the date's own
        // millisecond value.
        instance.add(Calendar.DAY_OF_MONTH, 0);
        return instance.getTimeInMillis();
    }
    
    public static String getCurrentDate(){
    	// Uses the default locale and time zone. The result is a four-digit year, a two-digit
    	// month and a two-digit day joined by hyphens.
    	return (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
    }
    
    /**
     * 保留一位小数点四舍五入
     * @param value
     */
    public static String formatOneDecimal(float value){
		// BigDecimal takes the float's exact binary value before rounding half up. 2.25f is exact
		// and becomes 2.3, while 1.15f is stored slightly below 1.15 and becomes 1.1. The rounded
		// value goes back to float, so 3 prints as 3.0, and values of ten million or more print in
		// E notation.
		return String.valueOf(new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue()); 
	}
    
    /**
     * Returns the Chinese numeral character for 1 through 10, and an empty string for any other
     * value, including 0 and negatives.
     */
    public static String toChineseNumeral(int num){
    	
    	String result = "";
    	switch (num) {
		case 1:
			result = "一";
			break;
		case 2:
			result = "二";
			break;
		case 3:
			result = "三";
			break;
		case 4:
			result = "四";
			break;
		case 5:
			result = "五";
			break;
		case 6:
			result = "六";
			break;
		case 7:
			result = "七";
			break;
		case 8:
			result = "八";
			break;
		case 9:
			result = "九";
			break;
		case 10:
			result = "十";
			break;
		default:
			break;
		}
    	
    	return result;
    }
}
