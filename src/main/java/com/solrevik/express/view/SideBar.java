/*
 * Draws 28 labels in equal rows and keeps the row under the finger in choose. dispatchTouchEvent
 * maps y to a row. On each change of row it calls the listener, updates the text view, and redraws
 * with that row in white over a dark background. Lift or cancel clears choose, hides the text view
 * and removes the background. Touches are consumed in dispatchTouchEvent without calling super, so
 * onTouchEvent is never reached.
 */
package com.solrevik.express.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solrevik.express.util.ScreenUtil;

/**
 * 学校列表右侧字母索引条. Reports the letter under the finger each time it changes, and shows it
 * in the text view given by setTextView while the finger is down.
 */
public class SideBar extends View {

	/**
	 * The section letters of BmSchoolListAdapter, plus "#" for names that start with no letter.
	 */
	private static final String[] LETTERS = { "附近", "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private OnTouchingLetterChangedListener listener;
	private TextView textDialog;
	/**
	 * Index of the letter under the finger, -1 when not touched.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textDialog) {
		this.textDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float single = (float) getHeight() / LETTERS.length;
		paint.setTextAlign(Paint.Align.CENTER);
		// Labels are 0.7 of a row but never above 12 sp, so a tall bar keeps small labels.
		paint.setTextSize(Math.min(single * 0.7f, ScreenUtil.spToPx(getContext(), 12)));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.WHITE : Color.GRAY);
			canvas.drawText(LETTERS[i], getWidth() / 2f, single * (i + 1) - single * 0.2f, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Example: with a height of 560, y 30 gives 30 / 560 * 28 = 1.5, which truncates to 1,
		// "A"; a y at or past the bottom gives 28 or more, which the check below ignores.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			// Resetting to -1 lets the next touch report its letter even when it is the same
			// letter as last time.
			choose = -1;
			if (textDialog != null) {
				textDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
		} else {
			setBackgroundColor(Color.argb(64, 0, 0, 0));
			// Outside the bar, or still on the same letter: nothing new to report.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				if (textDialog != null) {
					textDialog.setText(LETTERS[index]);
					textDialog.setVisibility(View.VISIBLE);
				}
				choose = index;
				invalidate();
			}
		}
		return true;
	}

	/**
	 * 触摸字母变化回调
	 */
	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
}
