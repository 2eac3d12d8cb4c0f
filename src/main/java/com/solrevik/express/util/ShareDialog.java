/*
 * Plain Dialog subclass that also keeps the Context it was built with in a package-visible field.
 */
package com.solrevik.express.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 分享对话框: the dialog ShareResultListener reports a share's result from and closes.
 */
public class ShareDialog extends Dialog {

	Context context;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}
}
