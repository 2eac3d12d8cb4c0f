/*
 * Bridges a view click on the positive button to the builder's positiveListener, passing the
 * dialog and BUTTON_POSITIVE. The listener is read at click time, not at construction.
 */
package com.solrevik.express.view;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener {
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;

	PositiveButtonListener(CustomDialog.Builder builder,
			CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
