/*
 * Tab strip with a sliding underline. initIndicator builds a row of inflated items, one per title,
 * with a one-tab-wide bar beneath it, and wires each item to a TabItemClickListener that reports
 * its index through TabSelectListener. A click does not move the highlight; the caller calls
 * setTabsDisplay, which recolours the items and animates the underline from its last x to the
 * chosen tab. setIndicateDisplay shows or hides the number badge on one tab.
 */
package com.solrevik.express.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
/**
 * 上bar 支持
 */
public class TopIndicator extends LinearLayout {
	private static final String TAG = "TopIndicator";
	/**
	 * X offset where the last underline animation ended; fill-after keeps the bar drawn there, so
	 * the next animation starts from this value.
	 */
	private int mUnderLineFromX = 0;
	/**
	 * mCheckedList, mIndicateTexts and mViewList are filled in the same loop, so index i in each
	 * list refers to tab i.
	 */
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	TabSelectListener mTabListener;
	private int mScreenWidth; // 屏幕宽度
	private int mUnderLineWidth; // 底线宽度
	private View mUnderLine; // 底线

	private List<TextView> mIndicateTexts = new ArrayList<TextView>();
	private List<View> mViewList = new ArrayList<View>();
	/**
	 * Reassigned for every item in initIndicator, so afterwards it refers to the last tab's badge.
	 */
	TextView itemNum;

	public TopIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TopIndicator(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.bm_rec_indi);
	}
	/**
	 * 初始化
	 */
	public void initIndicator(Context context, String[] strs) {
		// Each tab and the underline get the screen width divided by the title count, for example
		// 1080 px over 3 titles gives 360 px. An empty array divides by zero, and calling this
		// twice adds a second row and doubles the lists.
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mUnderLineWidth = mScreenWidth / strs.length;
		// 底线
		mUnderLine = new View(context);
		mUnderLine.setBackgroundResource(R.color.bm_rec_indi);
		// The underline is 10 px high and exactly one tab wide, so shifting it by mUnderLineWidth
		// * position lines it up with that tab.
		LayoutParams underlineParam = new LayoutParams(mUnderLineWidth, 10);

		// 创建内容部分
		LinearLayout tabLayout = new LinearLayout(context);
		LayoutParams tabLayoutParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeightPercent(
						context, 90, 1080.0F));
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Width 0 with weight 1 splits the row equally among the items.
		LayoutParams itemLayoutParam = new LayoutParams(0,
				LayoutParams.MATCH_PARENT);
		itemLayoutParam.weight = 1;
		itemLayoutParam.gravity = Gravity.CENTER;
		for (int i = 0, l = strs.length; i < l; i++) {
			View itemLayout = inflater.inflate(R.layout.top_indicator_item, null);
			CheckedTextView checkTV = (CheckedTextView) itemLayout.findViewById(R.id.top_item_name);
			itemNum = (TextView) itemLayout.findViewById(R.id.top_item_num);
			mIndicateTexts.add(itemNum);
			checkTV.setText(strs[i]);
			tabLayout.addView(itemLayout, itemLayoutParam);
			// setTabsDisplay compares position against this tag.
			checkTV.setTag(i);
			mCheckedList.add(checkTV);
			mViewList.add(itemLayout);
			itemLayout.setOnClickListener(new TabItemClickListener(this, i));
			// Tab 0 starts checked in white and the others at alpha 178, about 70% opacity; the
			// underline takes the line colour in place of the background set above.
			if (i == 0) {
				checkTV.setChecked(true);
				checkTV.setTextColor(Color.WHITE);
				mUnderLine.setBackgroundResource(R.color.bm_rec_indiline);
			} else {
				checkTV.setChecked(false);
				checkTV.setTextColor(Color.argb(178, 255, 255, 255));
			}
		}
		addView(tabLayout, tabLayoutParam);
		addView(mUnderLine, underlineParam);
	}

	/** 设置指示标签*/
	public void setIndicateDisplay(Context context, int position, boolean isShow, int number) {
		// Positions at or above the tab count are ignored, but a negative position passes this
		// check and get() throws. A negative number forces the badge hidden, though its text is
		// still written.
		if (mIndicateTexts.size() > position) {
			if (number < 0) {
				isShow = false;
			}
			TextView indicateView = mIndicateTexts.get(position);
			indicateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			indicateView.setText(number + "");
		}
	}

	/*重置标签*/
	public void setTabsDisplay(Context context, int position) {
		// Matches by each item's tag, so only the tab whose tag equals position is checked; an
		// out-of-range position unchecks every tab but still moves the underline.
		int size = mCheckedList.size();
		for (int i = 0; i < size; i++) {
			CheckedTextView checkTV = mCheckedList.get(i);
			if (((Integer) checkTV.getTag()).intValue() == position) {
				checkTV.setChecked(true);
				checkTV.setTextColor(Color.WHITE);
				mUnderLine.setBackgroundResource(R.color.bm_rec_indiline);
			} else {
				checkTV.setChecked(false);
				checkTV.setTextColor(Color.argb(178, 255, 255, 255));
			}
		}
		doUnderLineAnimation(position);
	}

	private void doUnderLineAnimation(int position) {
		// With tabs 360 px wide, moving from tab 0 to tab 2 animates x from 0 to 720 over 150 ms.
		// The view's layout position stays at 0 and only the drawn offset moves, which is why the
		// start must be remembered.
		int fromX = mUnderLineFromX;
		int toX = mUnderLineWidth * position;
		TranslateAnimation translate = new TranslateAnimation(fromX, toX, 0, 0);
		translate.setInterpolator(new AccelerateDecelerateInterpolator());
		translate.setFillAfter(true);
		translate.setDuration(150);

		mUnderLine.startAnimation(translate);
		// The next call starts from where this animation ends.
		mUnderLineFromX = toX;
	}

	public void setOnTopIndicatorListener(TabSelectListener listener) {
		this.mTabListener = listener;
	}

	/**
	 * Receives the tapped index from TabItemClickListener.
	 */
	public interface TabSelectListener {
		public void onTabSelected(int position);
	}

}
