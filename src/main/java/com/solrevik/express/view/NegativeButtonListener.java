/*
 * Bridges a view click on the negative button to the builder's negativeListener, passing the
 * dialog and BUTTON_NEGATIVE. The listener is read at click time, not at construction.
 */
package com.solrevik.express.view;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {
	final CustomDialog.Builder builder;
	private final CustomDialog dialog;

	NegativeButtonListener(CustomDialog.Builder builder,
			CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
