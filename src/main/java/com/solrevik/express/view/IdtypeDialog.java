/*
 * Shows a dialog built around a single image, inflated in onCreate and sized to a fraction of the
 * screen width. Image taps go to the IdtypeListener stored through setClicklistener. Only
 * onImageClick is called from this class, and the listener must be set before the image is tapped
 * because the call has no null check.
 */
package com.solrevik.express.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solrevik.express.R;

public class IdtypeDialog extends Dialog{
	private Context context ;
	private ImageView idtypeImage ;
	private IdtypeListener clickListenerInterface ;   
	public IdtypeDialog(Context context) {
		super(context, R.style.CustomMyDialog);
		this.context =context ;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view  = LayoutInflater.from(context).inflate(R.layout.dialog_idtype, null);
		setContentView(view);
		
		// The dialog's findViewById finds the image here only because setContentView has already
		// run.
		idtypeImage = (ImageView)findViewById(R.id.iv_idtype_dialog) ;
		idtypeImage.setOnClickListener(new IdtypeImageClickListener()) ;
		
		Window dialogWindow  = this.getWindow() ;
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// For a 720-pixel-wide screen this gives (int) 504.0 = 504 pixels.
		p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7); // 宽度设置为屏幕的0.7
		dialogWindow.setAttributes(p);
	}
	
	public void setClicklistener(IdtypeListener clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	
	private class  IdtypeImageClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_idtype_dialog:
				clickListenerInterface.onImageClick();
				break;
			
			default:
				break;
			}
		}
		
	}
	public interface IdtypeListener {
		
		public void onImageClick();
		
		public void onSure();
	}

}
