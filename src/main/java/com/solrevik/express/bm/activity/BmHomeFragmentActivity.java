/*
 * Hosts the four home tabs in the fl_home_content frame. onCreate builds the fragments in tab
 * order, hands the tab names to MyTabWidget with this activity as its click listener, shows tab 0
 * and only then checks the storage permission. Bar clicks (onTabClicked) and calls from code
 * (selectTab) both end in showTab, and currentTab is the one record of which fragment is visible.
 */
package com.solrevik.express.bm.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.PermissionChecker;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.BaseFragment;
import com.solrevik.express.bm.fragment.BmHomePageFragment;
import com.solrevik.express.bm.fragment.BmOutExpressRecordsMainFragment;
import com.solrevik.express.bm.fragment.BmReceiptFragment;
import com.solrevik.express.bm.fragment.BmUserCenterFragment;
import com.solrevik.express.util.DialogUtil;
import com.solrevik.express.widgets.HmProgressDialog;
import com.solrevik.express.widgets.MyTabWidget;

/**
 * 主界面：首页、收快件、寄快件、个人中心四个tab. A tab is added the first time it is selected and
 * then shown and hidden, so its BaseFragment hooks onShow/onHide run on every switch.
 */
public class BmHomeFragmentActivity extends BaseFragmentActivity implements
		MyTabWidget.OnTabClickListener {

	private static final int TAB_HOME = 0;

	HmProgressDialog progressDialog;
	private MyTabWidget tabWidget;
	private BaseFragment[] fragments;
	/**
	 * -1 means no tab is shown yet, so the first showTab hides nothing, and any real index passes
	 * its same-tab check.
	 */
	private int currentTab = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_activity_home);
		progressDialog = new HmProgressDialog(this);
		// The array index is the tab position: 0 首页, 1 收快件, 2 寄快件, 3 个人中心. An index outside 0–3
		// throws in showTab.
		fragments = new BaseFragment[] { BmHomePageFragment.newInstance(this),
				BmReceiptFragment.newInstance(), BmOutExpressRecordsMainFragment.newInstance(),
				BmUserCenterFragment.newInstance() };
		tabWidget = (MyTabWidget) findViewById(R.id.home_tab_widget);
		tabWidget.initTabs(this, getResources().getStringArray(R.array.home_tab_names));
		tabWidget.setOnTabClickListener(this);
		showTab(TAB_HOME);
		checkStoragePermission();
	}

	/**
	 * Avatars, the image cache and downloads live on external storage. When its permission was
	 * turned off in the system settings, a dialog offers to open the app's settings page.
	 */
	private void checkStoragePermission() {
		if (PermissionChecker.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
			DialogUtil.showDialogWithPositive(android.R.drawable.ic_dialog_alert, this,
					getString(R.string.home_permission_title),
					getString(R.string.home_permission_storage),
					new SettingsPermissionCallback(this));
		}
	}

	/**
	 * Selects a tab from code, bar included: 1 = 收快件, 2 = 寄快件.
	 */
	public void selectTab(int index) {
		tabWidget.setTabsDisplay(this, index);
		showTab(index);
	}

	/**
	 * The bar has already marked the clicked tab.
	 */
	@Override
	public void onTabClicked(int position) {
		showTab(position);
	}

	private void showTab(int index) {
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Example: the first switch from 0 to 2 hides home and adds fragment 2. Switching back
		// hides 2 and shows home, so each fragment is added once and keeps its views while hidden.
		if (currentTab >= 0) {
			transaction.hide(fragments[currentTab]);
		}
		BaseFragment fragment = fragments[index];
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.fl_home_content, fragment);
		}
		transaction.commit();
		currentTab = index;
	}
}
