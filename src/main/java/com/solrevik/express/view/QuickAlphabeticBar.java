/*
 * Draws the 27 index letters in equal rows down the bar and maps a touch's y to one of them. On
 * touch, the letter goes into the overlay TextView that init adds to the activity content,
 * ShowDialogTextRunnable is posted, and the list jumps to the position alphaIndexer gives for that
 * letter. On lift or cancel, HideDialogTextRunnable is posted 300 ms later. init, setListView,
 * setAlphaIndexer and setHight are expected before any touch; a piece left unset only disables its
 * own part.
 */
package com.solrevik.express.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solrevik.express.util.ScreenUtil;

import java.util.HashMap;

/**
 * 通讯录字母快速定位条. Touching a letter scrolls the list to the first row of that letter, as
 * given by the adapter's alpha indexer, and shows the letter large in the middle of the screen
 * until the finger is lifted.
 */
public class QuickAlphabeticBar extends View {

	/**
	 * Same letters, in the same order, as the section letters of ContactListAdapter.
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	TextView mDialogText;
	private ListView mList;
	private HashMap<String, Integer> alphaIndexer;
	private int mHight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public QuickAlphabeticBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the letter view, hidden, over the centre of the activity's content.
	 */
	public void init(Activity ctx) {
		mDialogText = new TextView(ctx);
		mDialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
		mDialogText.setTextColor(Color.WHITE);
		mDialogText.setBackgroundColor(Color.argb(160, 0, 0, 0));
		mDialogText.setGravity(Gravity.CENTER);
		mDialogText.setVisibility(View.INVISIBLE);
		// The overlay is a square 80 dp per side, centred by the gravity in its layout params.
		int size = ScreenUtil.dpToPx(ctx, 80);
		((ViewGroup) ctx.findViewById(android.R.id.content)).addView(mDialogText,
				new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
	}

	public void setListView(ListView mList) {
		this.mList = mList;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}

	public void setHight(int mHight) {
		this.mHight = mHight;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// The height given before the bar was laid out is 0; the bar's own height serves then.
			int height = mHight > 0 ? mHight : getHeight();
			// Example: with a height of 540 each row is 20 px, so y 45 gives index 2, "B"; a y far
			// above or below the bar clamps to "#" or "Z".
			int index = (int) (event.getY() / ((float) height / LETTERS.length));
			if (index < 0) {
				index = 0;
			} else if (index > LETTERS.length - 1) {
				index = LETTERS.length - 1;
			}
			String letter = LETTERS[index];
			if (mDialogText != null) {
				mDialogText.setText(letter);
				// The text is set at once, and the runnable is posted to run later on the UI
				// thread.
				post(new ShowDialogTextRunnable(this));
			}
			// A letter no contact starts with leaves the list where it is.
			if (alphaIndexer != null && mList != null && alphaIndexer.containsKey(letter)) {
				mList.setSelection(alphaIndexer.get(letter));
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			postDelayed(new HideDialogTextRunnable(this), 300);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// This is the same row height onTouchEvent uses when mHight is 0; with mHight set, drawn
		// rows match touch rows only if mHight equals the bar's height.
		float single = (float) getHeight() / LETTERS.length;
		paint.setColor(Color.GRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(single * 0.7f);
		for (int i = 0; i < LETTERS.length; i++) {
			// Text is 0.7 of a row tall, with its baseline 0.2 of a row above the bottom of its
			// row.
			canvas.drawText(LETTERS[i], getWidth() / 2f, single * (i + 1) - single * 0.2f, paint);
		}
	}
}
