/*
 * Lays out equal-width CheckedTextView tabs in a row, built by initTabs. Each tab is tagged with
 * its index, and its clicks go to a TabClickListener given this widget, the context and that
 * index. setTabsDisplay checks the tab whose tag equals the position and colours it with the theme
 * colour, leaving the rest gray. mTabListener is package-visible, so classes in this package can
 * reach it.
 */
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
 * 底部tab bar. Each tab is a label; the selected one is checked and in the theme colour.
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
	 * 初始化. One tab per name, in order; the first tab starts selected.
	 */
	public void initTabs(Context context, String[] names) {
		// One LayoutParams object is shared by every tab; width 0 leaves the weight alone to set
		// each width.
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
			// The index stored as tag is what setTabsDisplay compares against position.
			checkTV.setTag(i);
			checkTV.setOnClickListener(new TabClickListener(this, context, i));
			addView(checkTV, itemLayoutParam);
			mCheckedList.add(checkTV);
		}
		// Children and mCheckedList are only appended to, so a second call adds a second set of
		// tabs after the first.
		setTabsDisplay(context, 0);
	}

	/* 重置标签 */
	public void setTabsDisplay(Context context, int position) {
		// A position that no tab carries, such as -1, leaves every tab unchecked and gray.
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
