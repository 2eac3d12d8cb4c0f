/*
 * Title bar with back, left, center and right sections, whose child views are looked up by id in
 * onFinishInflate. That method also resets the bar to a blank state in which only the center text
 * area shows. setTitleTheame then shows or hides sections using the THEME_ constants. Each text,
 * icon, colour, size and listener setter writes to one cached child view, so onFinishInflate must
 * have run first or those fields are null. The right section is dimmed on press through
 * RightIconTouchListener, and the back section gets a default BackClickListener that
 * setBackViewListener can replace.
 */
package com.solrevik.express.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.express.R;

public class TitleBarView extends RelativeLayout {
	/**
	 * Stands in for null text, so the reset and the text setters always pass a real string to
	 * setText.
	 */
	private final static String EMPTY_TEXT = "";
	/**
	 * 不显示
	 */
	public final static int THEME_GONE = 0;
	/**
	 * 显示文字
	 */
	public final static int THEME_TEXT = 1;
	/**
	 * 显示图标
	 */
	public final static int THEME_ICON = 2;
	/**
	 * 后退栏-显示文字和图标
	 */
	public final static int THEME_BACK_ALL = 11;
	/**
	 * 后退栏-显示图标
	 */
	public final static int THEME_BACK_ICON = 12;
	/**
	 * 后退栏-显示文字
	 */
	public final static int THEME_BACK_TEXT = 13;
	
	/**
	 * 首页显示
	 */
	public final static int THEME_HOME = 14;
	
	/**
	 * 返回布局
	 */
	private View mBackLayout;
	/**
	 * 返回布局-图标
	 */
	private ImageView mBackIcon;
	/**
	 * 返回布局-标签
	 */
	private TextView mBackText;
	/**
	 * 左侧布局
	 */
	private View mLeftLayout;
	/**
	 * 左侧布局-图标
	 */
	private ImageView mLeftIcon;
	/**
	 * 左侧布局-标签
	 */
	private TextView mLeftText;
	/**
	 * 中间布局
	 */
	private View mCenterLayout;
	/**
	 * 中间布局-图标
	 */
	private ImageView mCenterIcon;
	/**
	 * 中间布局-标签
	 */
	private TextView mCenterText;
	/**
	 * 右侧布局
	 */
	private View mRightLayout;
	/**
	 * 右侧布局-图标
	 */
	ImageView mRightIcon;
	/**
	 * 右侧布局-标签
	 */
	private TextView mRightText;
	
	/**
	 * Home container and its left part; the THEME_HOME center case is the only place this class
	 * changes their visibility.
	 */
	private RelativeLayout bmHomeLayout;
	private LinearLayout bmHomeLayoutLeft;
	
	/**
	 * ID-返回布局
	 */
	final static public int ID_BACK_VIEW = R.id.titlebar_back_layout;
	/**
	 * ID-左侧布局
	 */
	final static public int ID_LEFT_VIEW = R.id.titlebar_left_layout;
	/**
	 * ID-中间布局
	 */
	final static public int ID_CENTER_VIEW = R.id.titlebar_title_layout;
	/**
	 * ID-右侧布局
	 */
	final static public int ID_RIGHT_VIEW = R.id.titlebar_right_layout;
	/**
	 * Kept from the constructor to resolve string resource ids in the int text setters.
	 */
	Context mContext;
	
	/**
	 * The child fields are filled only in onFinishInflate, which the framework calls after XML
	 * inflation, so this constructor alone leaves them null.
	 */
	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		setDrawingCacheEnabled(true);
		setAlwaysDrawnWithCacheEnabled(true);
		
		// The home layouts are looked up but keep their XML visibility; the reset below does not
		// touch them.
		bmHomeLayout = (RelativeLayout) findViewById(R.id.titlebar_home_layout);
		
		bmHomeLayoutLeft = (LinearLayout) findViewById(R.id.titlebar_home_left_layout);
		
		mBackLayout = findViewById(R.id.titlebar_back_layout);
		mBackIcon = (ImageView) findViewById(R.id.titlebar_back_btn);
		mBackText = (TextView) findViewById(R.id.titlebar_back_tv);
		
		mLeftLayout = findViewById(R.id.titlebar_left_layout);
		mLeftIcon = (ImageView)findViewById(R.id.titlebar_left_icon);
		mLeftText = (TextView)findViewById(R.id.titlebar_left_tv);
		mCenterLayout = findViewById(R.id.titlebar_title_layout);
		mCenterIcon = (ImageView)findViewById(R.id.titlebar_title_icon);
		mCenterText = (TextView)findViewById(R.id.titlebar_title_tv);
		mRightLayout = findViewById(R.id.titlebar_right_layout);
		mRightIcon = (ImageView)findViewById(R.id.titlebar_right_icon);
		mRightText = (TextView)findViewById(R.id.titlebar_right_tv);
		// Reset to a blank bar: back, left and right sections are hidden, the left and right icons
		// and text are cleared, and the center shows an empty text label with no icon.
		// setTitleTheame switches sections on from this state.
		mBackLayout.setVisibility(GONE);
		mLeftLayout.setVisibility(GONE);
		mLeftIcon.setImageDrawable(null);
		mLeftText.setText(EMPTY_TEXT);
		mRightLayout.setVisibility(GONE);
		mRightIcon.setImageDrawable(null);
		mRightText.setText(EMPTY_TEXT);
		mCenterLayout.setVisibility(VISIBLE);
		mCenterIcon.setVisibility(GONE);
		mCenterText.setVisibility(VISIBLE);
		mCenterIcon.setImageBitmap(null);
		mCenterText.setText(EMPTY_TEXT);
		
		// Default back handler; setBackViewListener replaces it, because a view holds only one
		// click listener.
		mBackLayout.setOnClickListener(new BackClickListener(this));
		
		// This listener only changes alpha and returns false, so it works alongside a click
		// listener set by setRightViewListener.
		mRightLayout.setOnTouchListener(new RightIconTouchListener(this));
		
		super.onFinishInflate();
	}
	
	/**
	 * 设置左侧布局样式为THEME_TEXT（显示文字）、THEME_ICON（显示图标）、THEME_GONE（不显示）
	 */
	public void setLeftTheme(int type) {
		// -1 matches no case in any switch, so the center and right sections keep their current
		// visibility.
		setTitleTheame(type, -1, -1);
	}
	/**
	 * 设置中间布局样式为THEME_TEXT（显示文字）、THEME_ICON（显示图标）、THEME_GONE（不显示）
	 */
	public void setCenterTheme(int type) {
		// Left and right stay as they are.
		setTitleTheame(-1, type, -1);
	}
	/**
	 * 设置右侧布局样式为THEME_TEXT（显示文字）、THEME_ICON（显示图标）、THEME_GONE（不显示）
	 */
	public void setRightTheme(int type) {
		// Left and center stay as they are.
		setTitleTheame(-1, -1, type);
	}
	/**
	 * 设置标题栏样式，分别表示如下：左侧布局、中间布局、右侧布局
	 */
	public void setTitleTheame(int left, int center, int right) {
		// THEME_GONE hides both left layouts. THEME_TEXT and THEME_ICON show the plain left layout
		// and hide the back layout, and the THEME_BACK_ styles do the reverse, so at most one of
		// the two is visible afterwards. Any other value, including THEME_HOME, leaves both
		// untouched.
		switch (left) {
		case THEME_GONE:
			mBackLayout.setVisibility(GONE);
			mLeftLayout.setVisibility(GONE);
			break;
		case THEME_TEXT:
			mBackLayout.setVisibility(GONE);
			mLeftLayout.setVisibility(VISIBLE);
			mLeftIcon.setVisibility(GONE);
			mLeftText.setVisibility(VISIBLE);
			break;
		case THEME_ICON:
			mBackLayout.setVisibility(GONE);
			mLeftLayout.setVisibility(VISIBLE);
			mLeftIcon.setVisibility(VISIBLE);
			mLeftText.setVisibility(GONE);
			break;
		case THEME_BACK_ICON:
			mBackLayout.setVisibility(VISIBLE);
			mLeftLayout.setVisibility(GONE);
			mBackIcon.setVisibility(VISIBLE);
			mBackText.setVisibility(GONE);
			break;
		case THEME_BACK_TEXT:
			mBackLayout.setVisibility(VISIBLE);
			mLeftLayout.setVisibility(GONE);
			mBackIcon.setVisibility(GONE);
			mBackText.setVisibility(VISIBLE);
			break;
		case THEME_BACK_ALL:
			mBackLayout.setVisibility(VISIBLE);
			mLeftLayout.setVisibility(GONE);
			mBackIcon.setVisibility(VISIBLE);
			mBackText.setVisibility(VISIBLE);
			break;
		default:
			break;
		}
		
		// THEME_TEXT and THEME_ICON each show exactly one of icon or text. THEME_GONE hides the
		// whole layout but keeps the child visibilities, so a later THEME_TEXT or THEME_ICON
		// resets them.
		switch (center) {
		case THEME_GONE:
			mCenterLayout.setVisibility(GONE);
			break;
		case THEME_TEXT:
			mCenterLayout.setVisibility(VISIBLE);
			mCenterIcon.setVisibility(GONE);
			mCenterText.setVisibility(VISIBLE);
			break;
		case THEME_ICON:
			mCenterLayout.setVisibility(VISIBLE);
			mCenterIcon.setVisibility(VISIBLE);
			mCenterText.setVisibility(GONE);
			break;
		// THEME_HOME swaps the center section for the home layouts, then falls into default, which
		// only breaks.
		case THEME_HOME:
			mCenterLayout.setVisibility(GONE);
			mCenterIcon.setVisibility(GONE);
			mCenterText.setVisibility(GONE);
			bmHomeLayout.setVisibility(VISIBLE);
			bmHomeLayoutLeft.setVisibility(VISIBLE);
		default:
			break;
		}
		
		// The right section accepts only THEME_GONE, THEME_TEXT and THEME_ICON; back and home
		// values leave it as it is.
		switch (right) {
		case THEME_GONE:
			mRightLayout.setVisibility(GONE);
			break;
		case THEME_TEXT:
			mRightLayout.setVisibility(VISIBLE);
			mRightIcon.setVisibility(GONE);
			mRightText.setVisibility(VISIBLE);
			break;
		case THEME_ICON:
			mRightLayout.setVisibility(VISIBLE);
			mRightIcon.setVisibility(VISIBLE);
			mRightText.setVisibility(GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * 设置中间标签
	 */
	public void setCenterText(CharSequence text) {
		// Passing null clears the title instead of handing null to setText.
		if(text == null) {
			text = EMPTY_TEXT;
		}
		mCenterText.setText(text);
	}
	/**
	 * 设置中间标签
	 */
	public void setCenterText(int id) {
		// Resolves the string through mContext and reuses the CharSequence overload, so both paths
		// write the label in one place.
		setCenterText(mContext.getString(id));
	}
	/**
	 * 设置中间标签字体大小
	 */
	public void setCenterFontSize(float size) {
		// TextView.setTextSize(float) reads the size in scaled pixels (sp).
		mCenterText.setTextSize(size);
	}
	/**
	 * 设置中间标签字体颜色
	 */
	public void setCenterTextColor(int color) {
		mCenterText.setTextColor(color);
	}
	/**
	 * 设置中间图标
	 */
	public void setCenterIcon(int id) {
		// Changing the image does not show it; the icon is visible only under the center
		// THEME_ICON style.
		mCenterIcon.setImageResource(id);
	}
	/**
	 * 设置中间图标
	 */
	public void setCenterIcon(Bitmap b) {
		mCenterIcon.setImageBitmap(b);
	}
	/**
	 * 设置中间图标
	 */
	public void setCenterIcon(Drawable d) {
		mCenterIcon.setImageDrawable(d);
	}
	/**
	 * 设置中间按钮监听
	 */
	public void setCenterListener(OnClickListener listener) {
		// The click target is the whole center layout, not just its text or icon.
		mCenterLayout.setOnClickListener(listener);
	}
	/**
	 * 设置左侧标签
	 */
	public void setLeftText(CharSequence text) {
		// Same null-to-empty rule as the center text.
		if(text == null) {
			text = EMPTY_TEXT;
		}
		mLeftText.setText(text);
	}
	/**
	 * 设置左侧标签
	 */
	public void setLeftText(int id) {
		setLeftText(mContext.getString(id));
	}
	/**
	 * 设置左侧标签字体大小
	 */
	public void setLeftTextFontSize(float size) {
		// Size is in sp, as for the center label.
		mLeftText.setTextSize(size);
	}
	/**
	 * 设置左侧标签字体颜色
	 */
	public void setLeftTextColor(int color) {
		mLeftText.setTextColor(color);
	}
	/**
	 * 设置左侧图标
	 */
	public void setLeftIcon(int id) {
		// Shown only under the left THEME_ICON style.
		mLeftIcon.setImageResource(id);
	}
	/**
	 * 设置左侧图标
	 */
	public void setLeftIcon(Bitmap b) {
		mLeftIcon.setImageBitmap(b);
	}
	/**
	 * 设置左侧图标
	 */
	public void setLeftIcon(Drawable d) {
		mLeftIcon.setImageDrawable(d);
	}
	/**
	 * 设置后退按钮监听
	 */
	public void setBackViewListener(OnClickListener listener) {
		// Replaces the default BackClickListener installed in onFinishInflate.
		mBackLayout.setOnClickListener(listener);
	}
	/**
	 * 设置左侧按钮监听
	 */
	public void setLeftViewListener(OnClickListener listener) {
		mLeftLayout.setOnClickListener(listener);
	}
	/**
	 * 设置右侧标签
	 */
	public void setRightText(CharSequence text) {
		// Same null-to-empty rule as the center text.
		if(text == null) {
			text = EMPTY_TEXT;
		}
		mRightText.setText(text);
	}
	/**
	 * 设置右侧标签
	 */
	public void setRightText(int id) {
		setRightText(mContext.getString(id));
	}
	/**
	 * 设置右侧标签字体大小
	 */
	public void setRightTextFontSize(float size) {
		mRightText.setTextSize(size);
	}
	/**
	 * 设置右侧标签字体颜色
	 */
	public void setRightTextColor(int color) {
		mRightText.setTextColor(color);
	}
	/**
	 * 设置右侧图标
	 */
	public void setRightIcon(int id) {
		// Shown only under the right THEME_ICON style; RightIconTouchListener dims it while the
		// right section is pressed.
		mRightIcon.setImageResource(id);
	}
	/**
	 * 设置右侧图标
	 */
	public void setRightIcon(Bitmap b) {
		mRightIcon.setImageBitmap(b);
	}
	/**
	 * 设置右侧图标
	 */
	public void setRightIcon(Drawable d) {
		mRightIcon.setImageDrawable(d);
	}
	/**
	 * 设置右侧按钮监听
	 */
	public void setRightViewListener(OnClickListener listener) {
		// The whole right layout takes the click, and the touch listener's false return lets it
		// fire.
		mRightLayout.setOnClickListener(listener);
	}
	/**
	 * 设置右侧（扫描）图标背景
	 */
	public void setRightbgMD(int id) {
		// Looks the view up on every call instead of caching it, so the id must exist in this
		// bar's layout; otherwise findViewById returns null and the call throws.
		findViewById(R.id.titlebar_home_scan_icon).setBackgroundResource(id);
	}
	
}
