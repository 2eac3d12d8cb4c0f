/*
 * Shows a long toast stretched across the screen width near the top, placed relative to screen
 * height.
 */
package com.solrevik.express.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    
	/**
	 * 显示toast
	 * @param context
	 * @param showmsg
	 */
    public static  void showToast(Context context,CharSequence showmsg){
    	Toast toast = Toast.makeText(context, showmsg, Toast.LENGTH_LONG);
    	int height = ScreenUtil.getScreenHeight(context);
    	// Offset is height * 250 / 800 in integer math minus the density scale; a 1600-pixel
    	// screen gives 500 minus that scale.
    	toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0,
    			(height*250/800)-ScreenUtil.getDensityScale(context));
    	toast.show();
    }
}
