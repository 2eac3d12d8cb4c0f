/*
 * Acts as the launch screen. On the first run, after an app version change, or whenever the
 * guide-from extra is nonzero, it shows a swipeable three-page image guide with dot indicators.
 * The enter button appears only on the last page. Otherwise it goes straight to login or home,
 * depending on GuideChecker's token check, and finishes. The last seen version code is kept in
 * shared preferences under "VersionCode".
 */
package com.solrevik.express.bm.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solrevik.express.R;
import com.solrevik.express.util.GuideChecker;
import com.solrevik.express.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class EntranceActivity extends BaseFragmentActivity implements	View.OnClickListener {
	/**
	 * Points to the most recently created instance; it is set in onCreate.
	 */
	public static EntranceActivity instance = null;
	private ViewPager viewPager;
	private ViewPagerAdapter adapter;
	private List<View> dots; // 存放滑动点的容器
	/**
	 * Order gives page order; positions 0 to 2 also index the dots list.
	 */
	private int[] pageResIds = { R.drawable.page1, R.drawable.page2,
			R.drawable.page3 }; // 存放图片资源
	private int currentPage = 0; // 目前所在页
	private Context context = null;
	private ArrayList<ImageView> pageImages; // 视图列表
	private ImageView tempImage;
	private Button enterButton;
	private int guideFrom;

	/**
	 * Pages are prebuilt ImageViews, and each page's key object is the view itself; that is why
	 * isViewFromObject compares by identity.
	 */
	public class ViewPagerAdapter extends PagerAdapter {
		ArrayList<ImageView> list; // 图片列表

		public ViewPagerAdapter(ArrayList<ImageView> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) { // 将当前视图添加到container中
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		// 从当前container中删除指定的View
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 创建三个View（引导页）
	 */
	private void createPageImages() {
		// The count of 3 must match pageResIds and the three dots; a higher count would index past
		// the array.
		for (int i = 0; i < 3; i++) {
			tempImage = new ImageView(this);
			tempImage.setScaleType(ImageView.ScaleType.FIT_XY);
			tempImage.setImageResource(pageResIds[i]);
			pageImages.add(tempImage);
		}
	}

	public void initViews() {
		// The list must exist before createPageImages appends to it.
		pageImages = new ArrayList<ImageView>();
		createPageImages();
		enterButton = (Button) findViewById(R.id.btn_Entre_in);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new ViewPagerAdapter(pageImages);
		viewPager.setAdapter(adapter);
		// Page callbacks come only on later page changes, after dots is filled below.
		viewPager.setOnPageChangeListener(new PageChangeListener());
		dots = new ArrayList<View>();
		dots.add(findViewById(R.id.iv_wel01));
		dots.add(findViewById(R.id.iv_wel02));
		dots.add(findViewById(R.id.iv_wel03));
		enterButton.setOnClickListener(new EntranceLoginClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_activity_entrance);
		if(getIntent()!=null){
		// 0 means a normal launch; any other value shows the guide again and skips the routing
		// below.
		guideFrom = getIntent().getIntExtra("com.solrevik.express.intent.extra.LUANCH_GUIDE_FROM", 0);
		}
		instance = this;
		context = this;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		int versionCode = SharedPrefsUtil.getDefaultInt(this, "VersionCode", 0);
		// With a stored 5 and a current 6, it stores 6 and shows the guide; with 6 and 6 and
		// guide-from 0, it routes on.
		if (versionCode == 0 || versionCode != getVersionCode()) {
			SharedPrefsUtil
					.putDefaultInt(this, "VersionCode", getVersionCode());
			initViews();
		} else {
				if(guideFrom == 0){
						Intent intent = new Intent();
						// A stale token opens login with START_HOME set; a fresh one opens home
						// directly.
						if (!GuideChecker.isTokenFresh(EntranceActivity.this)) {
							intent.putExtra("com.solrevik.express.intent.extra.START_HOME", true);
							intent.setClass(EntranceActivity.this,
									BmLoginActivity.class);
						} else {
							intent.setClass(EntranceActivity.this, BmHomeFragmentActivity.class);
						}
						startActivity(intent);
						// Finishing keeps this screen off the back stack.
						finish();
				}else{
					initViews();
				}
		}
	}

	/**
	 * Home is opened only for a normal launch; a guide reopened from elsewhere just closes.
	 */
	public void intoButton(View view){
		if(guideFrom == 0){
				Intent mainIntent = new Intent();
				mainIntent.setClass(EntranceActivity.this, BmHomeFragmentActivity.class);
				startActivity(mainIntent);
			}
		finish();
	}
	
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		private int lastPosition = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * 设置底部小点选中状态
		 */
		@Override
		public void onPageSelected(int position) {

			currentPage = position;

			// lastPosition starts at 0 to match the first dot, so the old dot is cleared before
			// the new one is marked.
			dots.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);

			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			lastPosition = position;
			// The enter button shows only on the third page (index 2) and is hidden when the user
			// swipes back.
			if (lastPosition == 2)
				enterButton.setVisibility(View.VISIBLE);
			 else
				enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 获得当前应用程序的版本号
	 * 
	 */
	private int getVersionCode() {
		// Stays 0 when the package lookup fails.
		int versionCode = 0;
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.solrevik.express", 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

}
