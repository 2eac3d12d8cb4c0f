package com.solrevik.express.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.solrevik.express.R;
import com.solrevik.express.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab bar. Each tab is an icon over a label; the icon may be a state list with a
 * state_checked image for the selected tab.
 */
public class MyTabWidget extends LinearLayout {
	private List<CheckedTextView> mCheckedList = new ArrayList<CheckedTextView>();
	OnTabClickListener mTabListener;

	public MyTabWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * 初始化. names and icons are given per tab in the same order; the first tab starts selected.
	 */
	public void initTabs(Context context, String[] names, int[] icons) {
		LayoutParams itemLayoutParam = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		// Weight 1 on every item splits the bar evenly.
		itemLayoutParam.weight = 1;
		int padding = ScreenUtil.dpToPx(context, 4);
		for (int i = 0, l = names.length; i < l; i++) {
			CheckedTextView checkTV = new CheckedTextView(context);
			checkTV.setText(names[i]);
			checkTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			checkTV.setGravity(Gravity.CENTER);
			checkTV.setPadding(0, padding, 0, padding);
			checkTV.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			// The index stored as tag is what setTabsDisplay compares against position.
			checkTV.setTag(i);
			checkTV.setOnClickListener(new TabClickListener(this, context, i));
			addView(checkTV, itemLayoutParam);
			mCheckedList.add(checkTV);
		}
		setTabsDisplay(context, 0);
	}

	/* 重置标签 */
	public void setTabsDisplay(Context context, int position) {
		int size = mCheckedList.size();
		for (int i = 0; i < size; i++) {
			CheckedTextView checkTV = mCheckedList.get(i);
			if (((Integer) checkTV.getTag()).intValue() == position) {
				checkTV.setChecked(true);
				checkTV.setTextColor(context.getResources().getColor(R.color.color_app_theme));
			} else {
				checkTV.setChecked(false);
				checkTV.setTextColor(context.getResources().getColor(R.color.text_gray));
			}
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.mTabListener = listener;
	}

	public interface OnTabClickListener {
		public void onTabClicked(int position);
	}

}
