/*
 * Hosts the receipt screen: a titled three-tab pager whose pages are BmReceiptTabFragment
 * instances for statuses 1, 2 and 8, the constants that both pagers use. setupViews runs from
 * onViewCreated and bindAdapter from onActivityCreated, so the adapter is attached only after the
 * views exist. The indicator and the pager keep each other in step through onTabSelected and
 * onPageSelected. The indicator has package access so that child tabs can update tab 0's count on
 * it.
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
 * 收快件列表
 */
public class BmReceiptFragment extends TitleFragment implements TopIndicator.TabSelectListener {

	/**
	 * Codes sent as "status" in list requests; both pagers and both tab fragments use them.
	 */
	public static final int STATUS_PENDING = 1;
	public static final int STATUS_RECEIVED = 2;
	public static final int STATUS_REFUNDED = 8;

	private ViewPager viewPager;
	private ReceiptPagerAdapter pagerAdapter;
	/**
	 * Child tabs read this field in their onCreateView through getParentFragment. Children are
	 * created only after bindAdapter, which runs after setupViews has set it.
	 */
	TopIndicator indicator;
	private Activity activity;

	String[] tabTitles;

	public static BmReceiptFragment newInstance() {
		BmReceiptFragment fragment = new BmReceiptFragment();
		return fragment;
	}

	public BmReceiptFragment() {
		tabTitles = new String[] { "未收货", "已收货", "已退件" };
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
		View view = inflater.inflate(R.layout.bm_fragment_receipt, container, false);
		setCenterTitle("收快件");
		setTitleTheme(0, 1);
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
		pagerAdapter = new ReceiptPagerAdapter(getChildFragmentManager());
		indicator = (TopIndicator) view.findViewById(R.id.top_indicator);
		// getActivity and the field set in onAttach refer to the same attached activity here.
		indicator.initIndicator(getActivity(), tabTitles);
		indicator.setOnTopIndicatorListener(this);
		// Unlike the outgoing screen, this one passes true here.
		indicator.setIndicateDisplay(activity,0,true,0);
	}

	private void bindAdapter() {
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

	private class ReceiptPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public ReceiptPagerAdapter(FragmentManager fm) {
			super(fm);
			// Relies on setupViews having assigned viewPager before constructing the adapter.
			viewPager.setOnPageChangeListener(this);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0, and any position other than 1 or 2, gets the pending status.
			int currentStatus = STATUS_PENDING;
			switch (position) {
			case 1:
				currentStatus = STATUS_RECEIVED;
				break;
			case 2:
				currentStatus = STATUS_REFUNDED;
				break;
			}
			
			// The pending tab updates tab 0's count through this fragment's indicator.
			return BmReceiptTabFragment.newInstance(currentStatus);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// do nothing
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// do nothing
		}

		@Override
		public void onPageSelected(int position) {
			indicator.setTabsDisplay(activity, position);
		}

	}
}
