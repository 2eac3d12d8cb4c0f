/*
 * Base fragment that places a body view under a shared title bar. onCreateView inflates a layout
 * holding the bar and a content frame, gives the bar its default theme and a back action that
 * finishes the activity, then calls createContentView and adds the returned view to fill the
 * frame. The public setters forward to the bar, so they work only once onCreateView has run.
 */
package com.solrevik.express.bm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.widgets.TitleBarView;

public class TitleFragment extends BaseFragment {

	private FrameLayout contentLayout;
	private View rootView;
	/**
	 * Assigned in onCreateView and null before it. Only setTitleTheme checks for null; the other
	 * setters need the view created first.
	 */
	TitleBarView titleBar;

	private TextView homeText;
	ImageView scanIcon;
	private static final String TAG = "TitleFragmentActivity";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.base_fragment_with_title, container,
				false);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.content);
		titleBar = (TitleBarView) rootView.findViewById(R.id.titlebar);
		// The bar is configured before the body is created, so an overriding createContentView can
		// already call the title setters.
		initTitleBar();
		View contentView = createContentView(inflater, contentLayout, savedInstanceState);
		contentLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return rootView;
	}

	/**
	 * Hook for the body view. The default blank View leaves the frame visually empty. Whatever is
	 * returned gets match-parent width and height.
	 */
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = new View(getActivity());
		return view;
	}

	@SuppressLint("ResourceAsColor")
	private void initTitleBar() {
		titleBar.setTitleTheame(0, 1, 0);
		titleBar.setBackViewListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});

		homeText = (TextView) titleBar.findViewById(R.id.titlebar_home_tv);
		// Starts with a listener that does nothing, until setHomeClickListener replaces it.
		homeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	protected void onContentReady() {
		// Do nothing by default
	}

	/* Setters */
	public void setCenterTitle(CharSequence charSequence) {
		// Sets the center theme before the text. setCenterTitleRes also comes through here.
		titleBar.setCenterTheme(1);
		titleBar.setCenterText(charSequence);
	}

	public void setCenterTitleRes(int resId) {
		// getString needs the fragment attached to an activity.
		CharSequence text = getString(resId);
		setCenterTitle(text);
	}

	public void setTitleTheme(int backgroundColor, int dividerColor) {
		if (titleBar != null) {
			// Two-color form that forwards -1 as the title color. The three-argument overload
			// below lets the caller choose it.
			titleBar.setTitleTheame(backgroundColor, -1,
					dividerColor);
		}

	}

	public void setTitleTheme(int backgroundColor, int titleColor, int dividerColor) {
		if (titleBar != null) {
			titleBar.setTitleTheame(backgroundColor, titleColor, dividerColor);
		}
	}

	public void setCenterFontSize(float centerFontSize) {
		titleBar.setCenterFontSize(centerFontSize);
	}

	public void setCenterTextColor(int centerTextColor) {
		titleBar.setCenterTextColor(centerTextColor);
	}

	public void setCenterIcon(int centerIcon) {
		titleBar.setCenterIcon(centerIcon);
	}

	public void setLeftText(CharSequence leftText) {
		titleBar.setLeftText(leftText);
	}

	public void setLeftTextRes(int resId) {
		titleBar.setLeftText(resId);
	}

	public void setLeftTextFontSize(float leftTextFontSize) {
		titleBar.setLeftTextFontSize(leftTextFontSize);
	}

	public void setLeftTextColor(int leftTextColor) {
		titleBar.setLeftTextColor(leftTextColor);
	}

	public void setLeftIcon(int leftIcon) {
		titleBar.setLeftIcon(leftIcon);
	}

	public void setRightText(CharSequence rightText) {
		titleBar.setRightText(rightText);
	}

	public void setRightTextRes(int resId) {
		titleBar.setRightText(resId);
	}

	public void setRightTextFontSize(float rightTextFontSize) {
		titleBar.setRightTextFontSize(rightTextFontSize);
	}

	public void setRightTextColor(int rightTextColor) {
		titleBar.setRightTextColor(rightTextColor);
	}

	public void setRightIcon(int rightIcon) {
		titleBar.setRightIcon(rightIcon);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		titleBar.setRightViewListener(listener);
	}

	public void setCenterClickListener(View.OnClickListener listener) {
		titleBar.setCenterListener(listener);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		titleBar.setLeftViewListener(listener);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		titleBar.setBackViewListener(listener);
	}

	public void setHomeClickListener(View.OnClickListener listener) {
		// Looks the home view up again on each call and overrides the empty listener from
		// initTitleBar.
		homeText = (TextView) titleBar.findViewById(R.id.titlebar_home_tv);
		homeText.setOnClickListener(listener);
	}

	public void setScanClickListener(View.OnClickListener listener) {
		scanIcon = (ImageView) titleBar.findViewById(R.id.titlebar_home_scan_icon);
		scanIcon.setOnClickListener(listener);
		// Sets the bar's right background to top_return_selected on ACTION_DOWN and to
		// titlebar_scan_icon_md on ACTION_UP. Returning false leaves the touch unconsumed, so the
		// click listener set above still fires.
		scanIcon.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					titleBar.setRightbgMD(R.drawable.titlebar_scan_icon_md);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					titleBar.setRightbgMD(R.drawable.top_return_selected);
				}
				return false;
			}
		});
	}
}
