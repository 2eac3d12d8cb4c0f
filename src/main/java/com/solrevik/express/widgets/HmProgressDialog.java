/*
 * Full-screen loading dialog that shows an animated image, an optional message and a text view for
 * trailing dots. The constructors inflate and size the content in init before applying
 * cancelability and the message, because setMsg needs the inflated text view. show starts the
 * image's frame animation and sends one message to a DotsAnimationHandler. dismiss cancels a
 * rotation animation before closing.
 */
package com.solrevik.express.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;

public class HmProgressDialog extends Dialog {

	static final int MAX_SUFFIX_NUMBER = 3;
	static final char SUFFIX = '.';
	static final int CHANGE_TITLE_WHAT = 1;
	static final int CHNAGE_TITLE_DELAYMILLIS = 300;
	private ImageView mLoadingImage_iv;
	private TextView mMsg_tv;
	TextView tv_point;
	private RotateAnimation mAnim;
	/**
	 * Mirrors the flag given to setCancelable; every constructor overwrites this default of true.
	 */
	boolean cancelable = true;
	Handler handler = new DotsAnimationHandler(HmProgressDialog.this);

	public HmProgressDialog(Context context, boolean cancelable, String msg) {
		super(context, R.style.CustomProgressDialog2);
		init();
		setCancelable(cancelable);
		setMsg(msg);
	}

	public HmProgressDialog(Context context) {
		this(context, true, null);
	}

	public HmProgressDialog(Context context, boolean cancelable) {
		this(context, cancelable, null);
	}

	private void init() {
		View v = View.inflate(getContext(), R.layout.progress_dialog_hm, null);
		v.setOnClickListener(new DismissClickListener(HmProgressDialog.this));
		mLoadingImage_iv = (ImageView) v.findViewById(R.id.loadingImageView);
		mMsg_tv = (TextView) v.findViewById(R.id.tv_loadingmsg);
		tv_point = (TextView) v.findViewById(R.id.tv_point);
		initAnim();
		getWindow().setWindowAnimations(R.anim.alpha_in);
		Window dialogWindow = this.getWindow();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// The window covers the whole display, for example 1080 by 1920 pixels.
		dialogWindow.setLayout(dm.widthPixels, dm.heightPixels);
		setContentView(v);

	}

	@SuppressWarnings("deprecation")
	private void initAnim() {

		// Rotating from 360 down to 0 degrees about the view centre turns the image
		// counter-clockwise, one turn per 1500 ms.
		mAnim = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mAnim.setDuration(1500);
		// -1 is Animation.INFINITE, so the rotation repeats until it is cancelled.
		mAnim.setRepeatCount(-1);
		mAnim.setRepeatMode(Animation.RESTART);
		mAnim.setStartTime(-1);

	}

	@Override
	public void show() {
		// The image's background must be an AnimationDrawable set in the layout, or this cast
		// throws.
		AnimationDrawable draw = (AnimationDrawable) mLoadingImage_iv
				.getBackground();
		draw.start();

		super.show();
		handler.sendEmptyMessage(CHANGE_TITLE_WHAT);
	}

	@Override
	public void dismiss() {
		mAnim.cancel();
		super.dismiss();
	}

	@Override
	public void setCancelable(boolean flag) {
		this.cancelable = flag;
		super.setCancelable(flag);
	}

	/**
	 * Titles are ignored; because this override is empty, setTitle(int) only resolves the string.
	 */
	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	public void setMsg(int rsid) {
		setMsg(getContext().getString(rsid));
	}

	public void setMsg(CharSequence msg) {
		// An empty or null message hides the text view with GONE, so it takes no space.
		if (!TextUtils.isEmpty(msg)) {
			mMsg_tv.setText(msg);
			mMsg_tv.setVisibility(View.VISIBLE);
		} else {
			mMsg_tv.setVisibility(View.GONE);
		}
	}

}
