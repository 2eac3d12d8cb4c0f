/*
 * Holds the process-wide login flag and the current user's data in a lazily created singleton. The
 * flag is kept only in memory and starts false. init must give it a context before checkLogin can
 * open the login screen for a logged-out user. updateUserConfig and logout change the flag
 * together with the user data and the stored login preferences.
 */
package com.solrevik.express.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.solrevik.express.bm.activity.BmLoginActivity;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.util.SharedPrefsUtil;
import com.solrevik.express.xml.UserXmlConfig;

/**
 * 用户管理类
 */
public class AccountManager {

	private static volatile AccountManager instance;
	private Context context;
	/**
	 * Read and written only through the accessors below. updateUserConfig needs it already set,
	 * because it copies into this object instead of replacing it.
	 */
	private UserXmlConfig userConfig = null;
	private UserInfoXml userInfo = null;
	private boolean loggedIn = false;

	private AccountManager() {
	}

	public synchronized static AccountManager getInstance() {
		if (instance == null) {
			synchronized (AccountManager.class) {
				if (instance == null)
					instance = new AccountManager();
			}
		}
		return instance;
	}

	protected void init(Context context) {
		this.context = context;
	}

	/**
	 * Only checkLogin calls this, and only on the logged-out path, so a missing init goes
	 * unnoticed while the user is logged in.
	 */
	private void checkInitialized() {
		if (context == null)
			throw new IllegalArgumentException("AccountManager must be init befor used");
	}

	public int getStatus() {
		// Always -1; no status is tracked.
		return -1;
	}

	/**
	 * 检测是否已登录
	 * 
	 * @return 已登录时返回为true，否则为false
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * 检测是否已登录，如果未登录则先登录
	 * 
	 * @param context
	 *            当前代码所在Activity
	 * @return 已登录时返回为true，否则为false
	 */
	public boolean checkLogin(Activity context) {
		if (!isLoggedIn()) {
			checkInitialized();
			// The intent is built on the stored context but started from the given activity.
			context.startActivity(new Intent(this.context, BmLoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * 检测是否已登录，如果未登录则先登录,否则关闭当前Activity.多用于需要检测登录状态
	 * 
	 * @param context
	 *            当前代码所在Activity
	 */
	public void requireLogin(Activity context) {
		// A logged-out user thus gets the login screen while the calling activity closes.
		if (!checkLogin(context))
			context.finish();
	}

	/**
	 * 设置登录状态
	 * 
	 * @param value
	 *            是否已登录的boolean值
	 */
	public void setLoggedIn(boolean value) {
		this.loggedIn = value;
	}

	public void doLogin() {
	}

	public void reset() {
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @return 用户信息
	 */
	public UserXmlConfig getUserConfig() {
		return userConfig;
	}

	/**
	 * 设置当前登录用户信息
	 * 
	 * @param userConfig
	 *            用户信息
	 */
	public void setUserConfig(UserXmlConfig userConfig) {
		this.userConfig = userConfig;
	}

	public UserInfoXml getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoXml userInfo) {
		this.userInfo = userInfo;
	}

	public void updateUserConfig(UserXmlConfig newData) {
		// Profile fields come from newData. Device id, name, platform and OS version come from
		// HmApplication, and the expiry is set to the current time in milliseconds.
		userConfig.setId(newData.getId());
		userConfig.setNickName(newData.getNickName());
		userConfig.setLoginName(newData.getLoginName());
		userConfig.setRegDate(newData.getRegDate());
		userConfig.setIntegral(newData.getIntegral());
		userConfig.setDegree(newData.getDegree());
		userConfig.setSex(newData.getSex());
		userConfig.setGuid(newData.getGuid());
		userConfig.setMobile(newData.getMobile());
		userConfig.setAddr(newData.getAddr());
		userConfig.setFilePath(newData.getFilePath());
		userConfig.setDeviceId(HmApplication.getInstance().getDeviceUuid());
		userConfig.setDeviceName(HmApplication.getInstance().getDeviceName());
		userConfig.setOs(HmApplication.getInstance().getPlatform());
		userConfig.setOsVer(HmApplication.getInstance().getOsVersion());
		userConfig.setBirthDay(newData.getBirthDay());
		userConfig.setThirdPlatForm(newData.getThirdPlatForm());
		userConfig.setExpire(System.currentTimeMillis());

		AccountManager.getInstance().setLoggedIn(true);
		AccountManager.getInstance().setUserConfig(userConfig);
	}

	public void logout(Context context) {
		HmApplication.getInstance().setLoggedIn(false);
		AccountManager.getInstance().setLoggedIn(false);
		// Only userInfo is cleared; userConfig keeps the last user's data.
		AccountManager.getInstance().setUserInfo(null);
		SharedPrefsUtil.clearLoginInfo(context);
		SharedPrefsUtil.clearToken(context);
		JPushInterface.c(context);
	}
}
