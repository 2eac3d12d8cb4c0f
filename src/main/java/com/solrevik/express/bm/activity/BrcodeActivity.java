/*
 * Shows a code as text, as a bar code image and as a QR code image, with a title and a
 * description, at full screen brightness. onCreate reads three intent extras and inflates the
 * layout. initViews then starts a BrcodeImageLoader thread, fills in the texts, and starts a
 * QrCodeGenerator thread with a new file path. Both threads are given this activity. The back
 * image closes the screen through BrcodeCloseListener.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.util.DebugLog;

import java.io.File;

public class BrcodeActivity extends Activity {
	ImageView qrCodeImage;
	String barCode="1234567890";
	private TextView titleText;
	private TextView desText;
	private ImageView backButton;
	private String title;
	private String des;
	private TextView barCodeText;
	ImageView barCodeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras are read before initViews, which puts them on screen; a missing extra gives
		// null and replaces the initial code value.
		barCode=getIntent().getStringExtra("com.solrevik.express.intent.extra.QRBAR_CODE");
		title=getIntent().getStringExtra("com.solrevik.express.intent.extra.ACTIVITY_TITLE");
		des=getIntent().getStringExtra("com.solrevik.express.intent.extra.QRBAR_CODE_DES");
		setContentView(R.layout.bm_bar_code);
		 // 1.0f is the top of the window brightness range, and it applies to this window only.
		 setScreenBrightness(1.0f);
		initViews();
		setListeners();
	}

	private void setListeners() {
		backButton.setOnClickListener(new BrcodeCloseListener(this));
	}

	private void initViews() {
		loadBarCodeImage();
		barCodeText=(TextView) findViewById(R.id.tv_bar_code);
		titleText=(TextView) findViewById(R.id.tv_barcode_title);
		desText=(TextView) findViewById(R.id.tv_barcode_des);
		backButton=(ImageView) findViewById(R.id.img_code_back);
		barCodeText.setText(barCode);
		titleText.setText(title);
		desText.setText(des);
		loadQrCode();
	}
	
	private void loadBarCodeImage(){
		// The view is looked up before the thread starts, so the field is already set when the
		// loader runs.
		barCodeImage=(ImageView) findViewById(R.id.iv_bar_code);
		Thread thread=new Thread(new BrcodeImageLoader(this));
		thread.start();
	}
	
	private void loadQrCode(){
		qrCodeImage=(ImageView) findViewById(R.id.qr_code);
		// Each call makes a new name, "qr_" plus the current milliseconds plus ".jpg"; at 42000 ms
		// that would be qr_42000.jpg in the storage directory.
		String filePath=getStoragePath(getApplicationContext())+File.separator
				+"qr_"+System.currentTimeMillis()+".jpg";
		Thread thread=new Thread(new QrCodeGenerator(this, filePath));
		thread.start();
	}
	
	/**
	 * Uses the app's external files directory when external storage is mounted and that directory
	 * exists; in every other case it uses the internal files directory.
	 */
	static String getStoragePath(Context mContext) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = mContext.getExternalFilesDir(null);
			if (dir != null) {
				return dir.getAbsolutePath();
			}
		}
		DebugLog.logInfo("tag", mContext.getFilesDir().getAbsolutePath());
		return mContext.getFilesDir().getAbsolutePath();
	}
	
	public void setScreenBrightness(float brightness) {
		// Reads the window's layout parameters, changes them and writes them back; the change
		// takes effect only through setAttributes.
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		lp.screenBrightness=brightness;
		getWindow().setAttributes(lp);
	}
}
