/*
 * Application class that starts the app's services and holds process-wide settings and state.
 * onCreate turns off debug logging, reads manifest meta-data, loads the SQLCipher native
 * libraries, creates the database helper, installs the crash handler, configures the image loader,
 * gives AccountManager the application context and starts push. The remaining members are
 * accessors: fixed values such as platform and charset, lazily computed screen size and device id,
 * the list of open activities used by exitApp, and login state delegated to AccountManager.
 */
package com.solrevik.express.sys;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.express.sqlite.HmAppDbHelper;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.DeviceUuidUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import yjc.toolkit.app.ProgramCrashExceptionHandler;
import yjc.toolkit.app.ToolkitApplication;

/**
 * 此类是一个全局变量类，设计使用单例模式来只产生一个实例
 */
public class HmApplication extends ToolkitApplication {
	/**
	 * Obtained at class load and configured by initImageLoader during onCreate.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Activities registered through addActivity; exitApp finishes each one still in the list.
	 */
	private List <Activity> activities;
	private final String platform = "Android";
	private final String serverUrl = "http://203.0.113.10:8002";
	
	private final String charset = "UTF-8",appKey="YOUR_APP_KEY",appSecret="YOUR_APP_SECRET";
	private String deviceUuid,userToken,appVersion,pushId;
	private boolean debugMode;
	/**
	 * Screen sizes stay 0 until first asked for; appVersionCode stays 0 unless set.
	 */
	private int screenWidth, screenHeight, appVersionCode;
	private long lastActiveTime;

	public HmApplication() {
		activities = new LinkedList <Activity>();
		deviceUuid = null;
		// debugMode starts false and changes only through setDebugMode; it does not affect
		// DebugLog, which onCreate disables.
		debugMode = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DebugLog.setEnabled(false);
		DebugLog.setTag("ExpressApp");
		loadMetaData();
		// SQLCipher's native libraries have to be loaded before any of its databases is opened, so
		// this comes before the helper below.
		SQLiteDatabase.loadLibs(this);
		HmAppDbHelper dbHelper = new HmAppDbHelper(this.getApplicationContext());
		new ProgramCrashExceptionHandler(this);
		initImageLoader(getApplicationContext());
		// Until this runs, AccountManager has no context, so checkLogin on a logged-out user would
		// throw.
		AccountManager.getInstance().init(this.getApplicationContext());
		// Push debug output is switched on here, separately from DebugLog.
		JPushInterface.setDebugMode(true);
		JPushInterface.a(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).build();
		// Three loader threads at below-normal priority take requests newest first, with memory
		// and disk caching on by default.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache()).memoryCacheSize(2 * 1024 * 1024).memoryCacheSizePercentage(13)
				.diskCache(new UnlimitedDiscCache(cacheDir)).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100) 
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).defaultDisplayImageOptions(defaultOptions)
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);
	}
	
	private void initScreenMetrics(){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		manager.getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}
	
	/**
	 * A zero width triggers one read of the default display's metrics, which also fills the
	 * height; later calls return the cached value.
	 */
	public final int getScreenWidth(){
		if(screenWidth==0)
			initScreenMetrics();
		return screenWidth;
	}

	
	public final int getScreenHeight(){
		if(screenHeight==0)
			initScreenMetrics();
		return screenHeight;
	}
	
	private void loadMetaData(){
		try {
			// A missing package is ignored, and a bundle without meta-data leaves appVersion null.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = ai.metaData;
			if(bundle!=null){
				appVersion=bundle.getString("appVersion");
				applyMetaData(bundle);
			}
		}catch (PackageManager.NameNotFoundException e) {
			
		}
	}
	
	/**
	 * 获取服务器访问接口用户令牌。
	 */
	public final String getUserToken() {
		return userToken;
	}
	
	/**
	 * 设置服务器访问接口用户令牌。
	 */
	public final void setUserToken(String value) {
		this.userToken = value;
	}
	
	/**
	 * 获取应用版本号。
	 */
	public final String getAppVersion() {
		return appVersion;
	}

	/**
	 * 设置应用版本号。
	 */
	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	/**
	 * 获取应用版本Code。
	 */
	public int getAppVersionCode() {
		return appVersionCode;
	}

	/**
	 * 设置应用版本Code。
	 */
	public void setAppVersionCode(int appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	
	/**
	 * 获取Activity集合。
	 *
	 * @return List&lt;Activity&gt;
	 */
	public final List <Activity> getActivities() {
		return activities;
	}
	
	public void removeActivity(Activity a){    
		// Removes the first occurrence only; addActivity keeps entries unique, so one removal is
		// enough.
		if (activities.contains(a)) 
        	activities.remove(a);
	}
	
	public void addActivity(Activity a){    
        // Duplicates are skipped, so an activity registered twice is still finished once by
        // exitApp.
        if (!activities.contains(a)) 
            activities.add(a);
	}
	
	public void exitApp(){
    	for (Activity activity : activities) {  
    		if (activity != null)
    			activity.finish();
    	}  
        // Ends the process right after asking each activity to finish.
        System.exit(0); 
    } 
	
	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	/**
	 * 获取应用全局实例
	 */
	public static final HmApplication getInstance() {
		// Casts the toolkit's stored application instance, which works only when that instance is
		// this class.
		return (HmApplication)getAppInstance();
	}
	
	public final String getBaseUrl() {
		return "http://app.example";
	}
	
	public final String getCharset() {
		return this.charset;
	}
	
	/**
	 * 获取应用AppKey。
	 */
	public final String getAppKey() {
		return this.appKey;
	}

	/**
	 * 获取应用AppSecret。
	 */
	public final String getAppSecret() {
		return this.appSecret;
	}
	
	public final String getDeviceUuid() {
		// Computed through DeviceUuidUtil on first use and cached for the life of the process.
		if(deviceUuid == null)
			this.deviceUuid = new DeviceUuidUtil(this.getApplicationContext()).getDeviceUuid().toString();
		return deviceUuid;
	}

	public final String getPlatform() {
		return platform;
	}
	
	public final String getDeviceName() {
		return Build.DEVICE;
	}
	
	public final String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}
	
	public final boolean isDebugMode() {
		return debugMode;
	}
	
	public final void setDebugMode(boolean value) {
		this.debugMode = value;
	}
	
	/**
	 * 检测SD卡是否存在
	 *
	 * @return 存在时返回为true，否则为false
	 */
	public static boolean isExternalStorageMounted() {
		// True only when the external storage state is MEDIA_MOUNTED; a read-only mount gives
		// false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
			return true;
		return false;
	}

	/**
	 * 检测是否已登录
	 *
	 * @return 已登录时返回为true，否则为false
	 */
	public boolean isLoggedIn() {
		// Login state lives in AccountManager; this method and setLoggedIn only forward to it.
		return AccountManager.getInstance().isLoggedIn();
	}

	/**
	 * 设置是否已登录登录状态
	 *
	 * @param value
	 *            是否已登录的boolean值
	 */
	public void setLoggedIn(boolean value) {
		AccountManager.getInstance().setLoggedIn(value);
	}
	
	public long getLastActiveTime() {
		// Plain stored value, 0 until setLastActiveTime is called.
		return lastActiveTime;
	}

	public void setLastActiveTime(long lastActiveTime) {
		this.lastActiveTime = lastActiveTime;
	}
}
