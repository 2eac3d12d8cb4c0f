/*
 * Wraps every subclass layout in base_fragment_with_title. onCreate only inflates that wrapper and
 * keeps references to its content frame and title bar. The subclass's setContentView then adds its
 * layout to the frame, installs the wrapper as the real content and resets the title bar before
 * calling the hooks. Title setters called afterwards change that bar. Back is routed to the bar's
 * back button, so both exits take the same path.
 */
package com.solrevik.express.bm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solrevik.express.R;
import com.solrevik.express.widgets.TitleBarView;

/**
 * Screen with a TitleBarView on top and the subclass layout below it. setContentView places the
 * layout into the content frame of base_fragment_with_title and then runs the hooks initTitle and
 * onTitleReady, so both can look up the subclass views. The title-bar back button and the Back key
 * call initContent before the screen finishes.
 */
public class TitleFragmentActivity extends BaseFragmentActivity {

	private FrameLayout contentContainer;
	TitleBarView titleBar;
	private View rootView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wrapper is inflated without a parent, so it is not attached until setContentView
		// hands it to the window.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.base_fragment_with_title, null, false);
		contentContainer = (FrameLayout) rootView.findViewById(R.id.content);
		titleBar = (TitleBarView) rootView.findViewById(R.id.titlebar);
	}

	@Override
	public void setContentView(int layoutResID) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(layoutResID, null, false);
		// Layouts given as resources take the same path as views, so both overloads end in one
		// place.
		this.setContentView(contentView);
	}

	@Override
	public void setContentView(View view) {
		// contentContainer is set in onCreate, so super.onCreate has to run before setContentView.
		// The subclass view fills the frame in both directions.
		contentContainer.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		super.setContentView(rootView);
		// The bar is reset to its defaults on every setContentView, so setTitle and setTitleStyle
		// only last when called after it.
		initTitleBar();
	}

	/**
	 * No back, a text title and no right area, until the subclass sets a style.
	 */
	private void initTitleBar() {
		titleBar.setTitleTheame(0, 1, 0);
		titleBar.setBackViewListener(new TitleBackClickListener(this));
		initTitle();
		onTitleReady();
	}

	/**
	 * Hook run inside setContentView, once the subclass layout is in place.
	 */
	public void initTitle() {
	}

	/**
	 * Hook run right after initTitle; subclasses wire their listeners here.
	 */
	public void onTitleReady() {
	}

	/**
	 * Hook run when the title-bar back button is pressed, just before the screen finishes.
	 */
	protected void initContent() {
	}

	// --------------------------------------------------------------
	// title bar customization methods
	// --------------------------------------------------------------
	/**
	 * @see TitleBarView#setCenterText(CharSequence)
	 */
	@Override
	public void setTitle(CharSequence s) {
		// The center is switched to text style each time, so the title shows even after another
		// center style was applied.
		titleBar.setCenterTheme(1);
		titleBar.setCenterText(s);
	}

	/**
	 * Left and right styles; the center keeps its style.
	 *
	 * @see TitleBarView#setTitleTheame(int, int, int)
	 */
	public void setTitleStyle(int leftStyle, int rightStyle) {
		if (titleBar != null) {
			titleBar.setTitleTheame(leftStyle, -1, rightStyle);
		}
	}

	/**
	 * @see TitleBarView#setTitleTheame(int, int, int)
	 */
	public void setTitleTheme(int leftStyle, int centerStyle, int rightStyle) {
		if (titleBar != null) {
			titleBar.setTitleTheame(leftStyle, centerStyle, rightStyle);
		}
	}

	/**
	 * @see TitleBarView#setRightText(CharSequence)
	 */
	public void setRightText(CharSequence text) {
		titleBar.setRightText(text);
	}

	/**
	 * @see TitleBarView#setRightText(int)
	 */
	public void setRightTextRes(int resId) {
		titleBar.setRightText(resId);
	}

	/**
	 * Clicks arrive with the id R.id.titlebar_right_layout.
	 *
	 * @see TitleBarView#setRightViewListener(android.view.View.OnClickListener)
	 */
	public void setRightClickListener(View.OnClickListener listener) {
		titleBar.setRightViewListener(listener);
	}

	/**
	 * Replaces the default back listener, so initContent and finish are left to the listener.
	 * Clicks arrive with the id R.id.titlebar_back_layout.
	 *
	 * @see TitleBarView#setBackViewListener(android.view.View.OnClickListener)
	 */
	public void setBackClickListener(View.OnClickListener listener) {
		titleBar.setBackViewListener(listener);
	}

	@Override
	public void onBackPressed() {
		// Back goes through the back button's current listener. The default listener therefore
		// runs initContent and finish, and a listener set with setBackClickListener also takes
		// over the Back key.
		findViewById(R.id.titlebar_back_layout).performClick();
	}

}
