/*
 * Hosts the title bar and a three-tab pager for outgoing express records, one
 * BmOutExpressRecordTabFragment per status code. onViewCreated's setupViews builds the pager
 * adapter and indicator, and onActivityCreated's bindAdapter attaches the adapter, so the views
 * must exist first. Tapping the indicator moves the pager through onTabSelected, and swiping the
 * pager updates the indicator through the adapter's onPageSelected.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevik.express.R;
import com.solrevik.express.widgets.TopIndicator;

/**
 * 寄快件列表
 */
public class BmOutExpressRecordsMainFragment extends TitleFragment implements TopIndicator.TabSelectListener {

	private ViewPager viewPager;
	private ExpressPagerAdapter pagerAdapter;
	private TopIndicator indicator;
	Activity activity;

	String[] tabTitles;

	/**
	 * Scratch value that each getItem call overwrites; it keeps the last tab built, not the tab on
	 * screen.
	 */
	private int currentStatus = BmReceiptFragment.STATUS_PENDING;

	public static BmOutExpressRecordsMainFragment newInstance() {
		BmOutExpressRecordsMainFragment fragment = new BmOutExpressRecordsMainFragment();
		return fragment;
	}

	public BmOutExpressRecordsMainFragment() {
		// getCount returns this array's length, so the tab count is the number of titles, matching
		// getItem's cases 0 to 2.
		tabTitles = new String[] { "进行中", "已完成", "已终止"};
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_out_express_records_main, container, false);
		setCenterTitle("寄快件");
		setTitleTheme(0, 2);
		// The title is set twice; the string resource is applied after the literal.
		setCenterTitle(getString(R.string.bm_title_out_express_title));
		setRightIcon(R.drawable.bm_ic_add);
		setRightClickListener(new AddOrderClickListener(this));
		return view;
	}
	


	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindAdapter();
	}

	private void setupViews(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.bm_view_pager);
		// viewPager must be assigned above this line, because the adapter's constructor registers
		// itself on it as the page change listener.
		pagerAdapter = new ExpressPagerAdapter(getChildFragmentManager());
		indicator = (TopIndicator) view.findViewById(R.id.top_indicator);
		// Uses the activity stored in onAttach.
		indicator.initIndicator(activity, tabTitles);
		indicator.setOnTopIndicatorListener(this);
		indicator.setIndicateDisplay(activity,0,false,0);
	}

	private void bindAdapter() {
		// Runs from onActivityCreated, after setupViews has filled viewPager and pagerAdapter.
		viewPager.setAdapter(pagerAdapter);
		viewPager.invalidate();
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onTabSelected(int index) {
		viewPager.setCurrentItem(index);
	}

	private class ExpressPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public ExpressPagerAdapter(FragmentManager fm) {
			super(fm);
			viewPager.setOnPageChangeListener(this);
		}

		@Override
		public Fragment getItem(int index) {
			// Index 0 maps to status 1, 1 to 2 and 2 to 8; any other index reuses the previous
			// currentStatus.
			switch (index) {
			case 0:
				currentStatus = BmReceiptFragment.STATUS_PENDING;
				break;
			case 1:
				currentStatus = BmReceiptFragment.STATUS_RECEIVED;
				break;
			case 2:
				currentStatus = BmReceiptFragment.STATUS_REFUNDED;
				break;
			}

			// A new tab fragment per call; it takes the activity in its own onAttach.
			return BmOutExpressRecordTabFragment.newInstance(currentStatus);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
            //do nothing
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
             //do nothing
		}

		@Override
		public void onPageSelected(int index) {
			// Keeps the indicator on the page that swiping reached.
			indicator.setTabsDisplay(activity, index);
		}

	}
}
