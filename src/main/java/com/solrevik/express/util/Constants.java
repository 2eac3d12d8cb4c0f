/*
 * Holds shared string and numeric constants: tab and click identifiers, status codes, page sizes,
 * a timeout and server endpoints, several of which are built from BASE_URL. Nested classes group
 * the status codes, the express-update keys and the guide keys.
 */
package com.solrevik.express.util;

public class Constants {

    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String TAB_TODAY = "todaye";
    public static final String TAB_TOMORROW = "tomorrow";
    public static final String TAB_SUBSCRIBE = "subscribe";
    
    public static final String     KEY_APP                   = "app";
    public static final String CLICK_PIC_TODAY = "click_pic_todaye";
    public static final String CLICK_PIC_TOMORROW = "click_pic_tomorrow";
    public static final String CLICK_PIC_SUBSCRIBE = "click_pic_subscribe";
    public static final String SUBSCRIBE_GUESS_GUIDE_PIC = "SubscribeGuessGuidePic";
    
    
    public static class StatusCodes {
    	
    	public static final int STATUS_ZERO = 0;
    	public static final int STATUS_ONE = 1;
    	public static final int STATUS_TWO = 2;
    	public static final int STATUS_EIGHT = 8;
    	public static final int STATUS_NINE = 9;
    }
    
    public static final String STATE_ONE = "1";
    
    public static final int CODE_TWENTY = 20;
    public static final String SHARE_PACKAGE = "com.umeng.share";
    public static final int CODE_FIFTEEN = 15;
    public static final String BAIDU_URL = "www.baidu.com";
    public static final int CODE_NINE = 9;
    
    public static final int CODE_TEN = 10;
    public static final int CODE_ELEVEN = 11;
	public static final String BASE_URL = "http://app.courier.example/";
	/**
	 * Each static page URL appends Api.tkx with Source=StaticPage and a page key to BASE_URL, so
	 * changing BASE_URL moves all four together.
	 */
	public static final String ABOUT_URL = BASE_URL + "Api.tkx?Source=StaticPage&key=app_about";
	public static final String HELP_URL = BASE_URL + "Api.tkx?Source=StaticPage&key=app_help";
	public static final String USER_PROTOCOL_URL = BASE_URL + "Api.tkx?Source=StaticPage&key=user_protocol";
	public static final String SPEC_PROTOCOL_URL = BASE_URL + "Api.tkx?Source=StaticPage&key=spec_protocol";
	/**
	 * SEARCH_URL and SEARCH_URL_DEV hold identical strings, as do ORDER_URL and ORDER_URL_DEV, so
	 * choosing one of a pair by environment reaches the same endpoint either way.
	 */
	public static final String SEARCH_URL = "http://192.168.16.120/index.php?app=mobilesearch";
	public static final String SEARCH_URL_DEV = "http://192.168.16.120/index.php?app=mobilesearch";
  	/**
  	 * Equals the app query parameter inside ORDER_URL; keep the two in step if either changes.
  	 */
  	public static final String ORDER_APP_NAME = "mobilebuyer_order";
	public static final String ORDER_URL = "http://192.168.16.120/index.php?app=mobilebuyer_order";
	public static final String ORDER_URL_DEV = "http://192.168.16.120/index.php?app=mobilebuyer_order";
    public static class ExpressUpdateKeys{
    	public static final String OUT_EXPRESS_UPDATE_KEY = "out_express_update";
    	public static final String RECEIPT_EXPRESS_UPDATE_KEY = "receipt_express_update";
    }
    public static final String SCHEME = "solrevik://";
    public static final String ACTION_KEY = "Action";
    /**
     * PAGE_SIZE and LIST_PAGE_SIZE are both 20, and MAX_PAGE_SIZE and LIST_MAX_SIZE are both 100.
     * They are separate constants, so changing one pair does not move the other.
     */
    public static final int PAGE_SIZE = 20;
    public static final int MAX_PAGE_SIZE = 100;
    /**
     * 300000 ms is 300 seconds, or five minutes.
     */
    public static final int TIMEOUT_MS = 300000;
    public static final boolean FLAG_ENABLED = true;
    public static final int LIST_PAGE_SIZE = 20;
    public static final int LIST_MAX_SIZE = 100;
    public static final String DOWNLOAD_BASE_URL = "http://download.files.example";
    public static final String APP_ICON_URL = "http://api.files.example/AppIcon.png";
    public static final String WEB_INDEX_URL = "http://m.kuaidi100.com/index_all.html";
	public static final int TYPE_ONE = 1;
	public static final int TYPE_TWO = 2;

    public static class GuideKeys {
        /**
         * The three guide keys share the solrevik_opertion_guide_ stem, followed by a screen
         * suffix.
         */
        public static final String GUIDE_HOME = "solrevik_opertion_guide_home";
        public static final String GUIDE_RT_GUESS = "solrevik_opertion_guide_rtguess";
        public static final String GUIDE_F_GUESS = "solrevik_opertion_guide_fguess";
        private static final String PREFIX = "solrevik";
    }

}
