/*
 * Shows the about screen. Once the base class installs the layout, initViews styles the title bar,
 * fills the version label with this package's version name prefixed by V, and attaches
 * AboutClickListener to the right title-bar view.
 */
package com.solrevik.express.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.solrevik.express.R;

public class AboutActivity extends HmTitleFragmentActivity {

	private TextView versionView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
	}

	@Override
	public void initViews()
	{
		setTitleTheme(12,0);
		setTitle(R.string.account_about_us);
		versionView = (TextView) findViewById(R.id.bm_version);
		versionView.setText("V" + getVersionName());
		setTitleThemeFull(12,1,1);
		setRightText("更新");
		setRightViewListener(new AboutClickListener(this));
	}
	

	/**
	 * Looks up this app's own package info; if the package manager cannot find it, a fixed
	 * fallback label is returned instead.
	 */
	private String getVersionName() {
		String version;
		try {
			PackageInfo packageinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = packageinfo.versionName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
			version = "无效";
		}
		return version;
	}

}
