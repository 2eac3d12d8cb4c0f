/*
 * Drives the app-update prompt. startUpdate stores the package URL and shows a non-cancelable
 * dialog whose buttons hand off to UpdateNowListener, which starts UpdateService, or to
 * UpdateLaterListener. The in-app download path uses showProgressDialog, which runs
 * DownloadRunnable on a new thread. That thread shares apkUrl, apkPath, progress and cancelled
 * with this object and reports to UpdateHandler, which sets the progress bar and calls installApk
 * once the file is complete.
 */
package com.solrevik.express.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrevik.express.R;

import java.io.File;

public class UpdateManager {

	/**
	 * Message codes shared with DownloadRunnable and UpdateHandler; the failure case uses the
	 * literal 3 on both sides.
	 */
	static final int MSG_PROGRESS = 1;
	static final int MSG_INSTALL = 2;

	private String message = "检测到最新的软件包，亲快下载吧~\n";
	Context context;
	Dialog updateDialog;
	// 是否取消更新
	boolean cancelled = false;
	ProgressBar progressBar;
	/**
	 * Whole-number percentage written by the download thread and read by UpdateHandler.
	 */
	int progress;
	String apkUrl = null;
	String apkPath = null;
	/**
	 * Built during construction, so the handler binds to the constructing thread's looper.
	 */
	Handler handler = new UpdateHandler(this);
	private Dialog dialog;
	private Thread downloadThread;
	private Runnable downloadTask = new DownloadRunnable(this);
	/**
	 * When 0, closing the prompt by either button moves to EntranceActivity and finishes the
	 * current activity.
	 */
	int entranceFlag; // 为0时关闭对话框后跳转到入口界面

	public UpdateManager(Context context,int entranceFlag) {
		this.context = context;
		this.entranceFlag = entranceFlag;
	}

	public void startUpdate(String apkUrl) {
		this.apkUrl = apkUrl;
		showUpdateDialog();
		
	}

	/*
	 * 显示下载进度对话框
	 */
	private void showProgressDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getResources().getString(R.string.update_manager));
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.downnotification, null);
		// progressBar must be assigned before startDownload, because the first MSG_PROGRESS writes
		// to it.
		progressBar = (ProgressBar) v.findViewById(R.id.downAPKProgress);
		builder.setView(v);
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new CancelUpdateListener(this));
		updateDialog = builder.create();
		updateDialog.show();
		startDownload();
	}

	/*
	 * 显示更新对话框
	 */
	public void showUpdateDialog() {
		final LayoutInflater inflater = LayoutInflater.from(context);
    	View view = inflater.inflate(R.layout.custom_dialog, null);  
    	TextView tv = (TextView) view.findViewById(R.id.coustom_dialog_message);
    	Button positiveButton = (Button) view.findViewById(R.id.positiveButton);
    	Button negativeButton = (Button) view.findViewById(R.id.negativeButton);
    	tv.setMovementMethod(ScrollingMovementMethod.getInstance());
    	tv.setText(message);
    	positiveButton.setText(context.getResources().getString(R.string.update_now));
    	negativeButton.setText(context.getResources().getString(R.string.update_later));
    	positiveButton.setOnClickListener(new UpdateNowListener(this));
    	negativeButton.setOnClickListener(new UpdateLaterListener(this));
    	// The dialog is shown first and its window content then replaced by the custom layout.
    	// Turning off cancel means only the two buttons can close it.
    	updateDialog = new AlertDialog.Builder(context).show();
		Window window = updateDialog.getWindow();
		updateDialog.setCancelable(false);
		updateDialog.setCanceledOnTouchOutside(false);
		window.setContentView(view);
	}

	/*
	 * 开启下载新线程
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/*
	 * 安装应用程序
	 */
	final void installApk() {

		File apkfile = new File(apkPath);
		// Returns silently when the download never produced the file, so nothing visible happens.
		if (!apkfile.exists()) {
			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		context.startActivity(intent);

	}
}
