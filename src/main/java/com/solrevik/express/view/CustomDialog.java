/*
 * Builds and shows a themed dialog with an optional icon, a title, a message or custom content
 * view, and up to two buttons. Builder collects text and listeners. create inflates the layout,
 * hides whatever was left unset, and wraps each set listener in a view click adapter that passes
 * the dialog and the button constant. The static showDialog methods chain a Builder with listeners
 * that dismiss before running a callback, then show the result with outside taps ignored.
 */
package com.solrevik.express.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.DialogUtil.ActionCallback;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context) {
		super(context);
	}
	/**
	 * Passes icon id 0, which create treats as no icon, so the image view is hidden.
	 */
	public static void showDialog(Context context, String positiveStr, String negtiveStr,
			String title, String message, ActionCallback positiveCallback,
			ActionCallback negativeCallback) {
		showDialog(0, context, positiveStr, negtiveStr, title, message, positiveCallback, negativeCallback);
	}
	/**
	 * Tapping outside does not close this dialog. The negative button dismisses and then runs
	 * negativeCallback. The positive button dismisses and then runs positiveCallback. Either callback
	 * may be null.
	 */
	public static void showDialog(int imgId,Context context, String positiveStr, String negtiveStr,
			String title, String message, ActionCallback positiveCallback,
			ActionCallback negativeCallback){
		Builder builder = new Builder(context);
		// The two buttons get different listener classes, but both dismiss the dialog before
		// running their callback.
		builder.setTitle(title)
		.setIconResId(imgId)
		.setMessage(message).setNegativeButton(negtiveStr, new DismissListener(negativeCallback))
				.setPositiveButton(positiveStr, new DismissCallbackListener(positiveCallback));
		Dialog dialog = builder.create();
		// Only outside taps are blocked here; the dialog stays cancelable by the back key, which
		// is Dialog's default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
	}
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String negativeText;
		private String positiveText;
		private View customView;

		/**
		 * Zero means no icon; create shows the image only for a non-zero resource id.
		 */
		private int iconResId;
		/**
		 * Package-visible because PositiveButtonListener and NegativeButtonListener read these
		 * from the builder at click time, so reassigning them after create changes what a click
		 * does.
		 */
		DialogInterface.OnClickListener positiveListener;
		DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * getText returns a CharSequence, and the cast to String holds only for resource text
		 * without styling.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setIconResId(int id) {
			this.iconResId = id;
			return this;
		}

		public Builder setCustomView(View v) {
			this.customView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				DialogInterface.OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				DialogInterface.OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * Each call inflates a fresh layout and dialog from the fields as they stand.
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context,
					R.style.CustomMyDialog);
			View layout = inflater.inflate(R.layout.custom_dialog, null);
			// FILL_PARENT width lets the inflated layout span the window, which is later sized to
			// the whole display.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			
			ImageView im = (ImageView) layout
					.findViewById(R.id.custom_dialog_tip_icon);
			// GONE rather than INVISIBLE, so a missing icon takes no space in the layout.
			if(iconResId !=0 ){
				im.setImageResource(iconResId);
				im.setVisibility(View.VISIBLE);
			}else {
				im.setVisibility(View.GONE);
			}

			((TextView) layout.findViewById(R.id.title)).setText(title);
			// set the confirm button
			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveText);
				// With text but no listener the button is still shown, but a click does nothing
				// because no click listener is attached.
				if (positiveListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new PositiveButtonListener(this,
									dialog));
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (negativeText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new NegativeButtonListener(this,
									dialog));
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.coustom_dialog_message))
						.setText(message);
			} else if (customView != null) {
				// if no message set
				// add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.custom_dialog_content))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.custom_dialog_content))
						.addView(customView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			
			Window dialogWindow = dialog.getWindow();
			DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics(); 
			
			// setLayout sizes the window to the full display, for example 1080 by 1920 pixels on
			// such a screen, instead of the default dialog size.
			dialogWindow.setLayout(dm.widthPixels, dm.heightPixels);
			dialog.setContentView(layout);
			// The layout has not been measured yet at this point, so the logged width and height
			// are normally 0.
			DebugLog.logDebug("====CustomDialog ==== ", "width="+layout.getWidth()+",h = "+layout.getHeight());
			return dialog;
		}
	}

}
