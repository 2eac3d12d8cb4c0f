/*
 * Wraps every subclass screen in a shared layout, with a title bar on top and a content frame
 * below. onCreate inflates that shell. A subclass's setContentView call then inflates its own
 * layout into the frame, installs the shell as the real content view, applies the default title
 * theme and back listener, and calls the initViews and initData hooks in that order. Subclasses
 * must therefore call super.onCreate before setContentView, and their initViews runs inside
 * setContentView, before any code that follows it in their onCreate. The remaining methods forward
 * title-bar styling, text and listeners to the TitleBarView.
 */
package com.solrevik.express.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrevik.express.R;
import com.solrevik.express.widgets.TitleBarView;

public class HmTitleFragmentActivity extends HmBaseFragmentActivity {

	private static final String TAG = "TitleFragmentActivity";
	private FrameLayout contentContainer;
	/**
	 * Package-private so that subclasses such as WebBrowserActivity can style the title bar
	 * directly; it stays null until onCreate has run.
	 */
	TitleBarView titleBar;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInatanceState) {
		super.onCreate(savedInatanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.base_fragment_with_title, null, false);
		// The frame and the title bar are looked up in the detached shell, so they can be used
		// before the shell is attached in initLayout.
		contentContainer = (FrameLayout)rootView.findViewById(R.id.content);
		titleBar = (TitleBarView) rootView.findViewById(R.id.titlebar);
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(layoutResID, null, false);
		this.setContentView(contentView);
	}

	@Override
	public void setContentView(View view) {
		// contentContainer is set only in onCreate, so calling this earlier throws a
		// NullPointerException.
		contentContainer.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// Each call adds another child to the frame and reruns initLayout, which reinstalls the
		// shell and calls the hooks again.
		initLayout();
	}

	public void initLayout() {
		super.setContentView(rootView);
		initTitleBar();
	}
	

	/**
	 * <p>
	 * title bar init method, default implement to init title click listener.
	 * </p>
	 */
	private void initTitleBar() {
		// The default theme and the back listener are applied before initViews, so any styling a
		// subclass does in initViews comes after them.
		titleBar.setTitleTheame(0, 1, 0);
		titleBar.setBackViewListener(new HmTitleClickListener(this));
		initViews();
		initData();
	}

	protected void onLayoutReady() {
	}
	
	/**
	 * <p>
	 * hook for subclasses to set up their views
	 * </p>
	 */
	public void initViews() {
	}

	public void initData() {
	}

	// --------------------------------------------------------------
	// title bar customization methods
	// --------------------------------------------------------------
	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterText(CharSequence)
	 */
	@Override
	public void setTitle(CharSequence s) {
		titleBar.setCenterTheme(1);
		titleBar.setCenterText(s);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterText(int)
	 */
	@Override
	public void setTitle(int resId) {
		// Resolves the string resource and goes through setTitle(CharSequence), which also applies
		// center theme 1 on every call.
		setTitle(getString(resId));
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setTitleTheame(int, int, int)
	 */
	public void setTitleTheme(int leftStyle, int rightStyle) {
		// Passes -1 as the center style and, unlike the other setters, does nothing while the
		// title bar is still null.
		if (titleBar != null) {
			titleBar.setTitleTheame(leftStyle, -1,
					rightStyle);
		}
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setTitleTheame(int, int, int)
	 */
	public void setTitleThemeFull(int leftStyle, int centerStyle,
			int rightStyle) {
		if (titleBar != null) {
			titleBar.setTitleTheame(leftStyle, centerStyle, rightStyle);
		}
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterFontSize(float)
	 */
	public void setCenterFontSize(float size) {
		titleBar.setCenterFontSize(size);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterTextColor(int)
	 */
	public void setCenterTextColor(int color) {
		titleBar.setCenterTextColor(color);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterIcon(int)
	 */
	public void setCenterIcon(int resId) {
		titleBar.setCenterIcon(resId);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftText(CharSequence)
	 */
	public void setLeftText(CharSequence text) {
		titleBar.setLeftText(text);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftText(int)
	 */
	public void setLeftTextRes(int resId) {
		titleBar.setLeftText(resId);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftTextFontSize(float)
	 */
	public void setLeftTextFontSize(float size) {
		titleBar.setLeftTextFontSize(size);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftTextColor(int)
	 */
	public void setLeftTextColor(int color) {
		titleBar.setLeftTextColor(color);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftIcon(int)
	 */
	public void setLeftIcon(int resId) {
		titleBar.setLeftIcon(resId);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightText(CharSequence)
	 */
	public void setRightText(CharSequence text) {
		titleBar.setRightText(text);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightText(int)
	 */
	public void setRightTextRes(int resId) {
		titleBar.setRightText(resId);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightTextFontSize(float)
	 */
	public void setRightTextFontSize(float size) {
		titleBar.setRightTextFontSize(size);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightTextColor(int)
	 */
	public void setRightTextColor(int color) {
		titleBar.setRightTextColor(color);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightIcon(int)
	 */
	public void setRightIcon(int resId) {
		titleBar.setRightIcon(resId);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setRightViewListener(android.view.View.OnClickListener)
	 */
	public void setRightViewListener(View.OnClickListener listener) {
		titleBar.setRightViewListener(listener);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setCenterListener(android.view.View.OnClickListener)
	 */
	public void setCenterListener(View.OnClickListener listener) {
		titleBar.setCenterListener(listener);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setLeftViewListener(android.view.View.OnClickListener)
	 */
	public void setLeftViewListener(View.OnClickListener listener) {
		titleBar.setLeftViewListener(listener);
	}

	/**
	 * @see HmTitleFragmentActivity
	 * @see TitleBarView#setBackViewListener(android.view.View.OnClickListener)
	 */
	public void setBackViewListener(View.OnClickListener listener) {
		titleBar.setBackViewListener(listener);
	}

	@Override
	public void onBackPressed() {
		// Routes the back key to whatever click listener the title bar's back layout has, instead
		// of finishing directly. The lookup only succeeds once the shell is the content view.
		findViewById(R.id.titlebar_back_layout).performClick();
	}

}
