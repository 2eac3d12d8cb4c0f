/*
 * Shows a confirmation dialog with a cancel area and a confirm area, inflated in onCreate and
 * sized to a fraction of the screen width. Taps on either area are routed by view id to the
 * ConfirmReceiptListener stored through setClicklistener. That listener must be set before either
 * area is tapped, because onClick calls it without a null check.
 */
package com.solrevik.express.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solrevik.express.R;

public class ConfirmReceiptDialog extends Dialog {
	private Context context ;
	private ConfirmReceiptListener clickListenerInterface ;   
	public ConfirmReceiptDialog(Context context) {
		super(context, R.style.CustomMyDialog);
		this.context =context ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view  = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_receipt, null);
		setContentView(view);
		
		LinearLayout ll_dcr_cancel =(LinearLayout)view.findViewById(R.id.ll_dcr_cancel) ;
		LinearLayout ll_dcr_sure =(LinearLayout)view.findViewById(R.id.ll_dcr_sure) ;
		// Both areas share one listener class, and onClick tells them apart by view id.
		ll_dcr_cancel.setOnClickListener(new ConfirmButtonListener());
		ll_dcr_sure.setOnClickListener(new ConfirmButtonListener());
		
		Window dialogWindow  = this.getWindow() ;
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// On a 1080-pixel-wide screen this gives (int) 756.0 = 756 pixels; the cast drops any
		// fraction.
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(p);
	}
	
	public void setClicklistener(ConfirmReceiptListener clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	
	private class  ConfirmButtonListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_dcr_cancel:
				clickListenerInterface.onCancel();
				break;
			case R.id.ll_dcr_sure:
				clickListenerInterface.onSure() ;
				break;
			default:
				break;
			}
		}
		
	}
	public interface ConfirmReceiptListener {


		public void onCancel();

		public void onSure();
	}

}
