/*
 * Downloads an APK update in the background and shows progress in a status bar notification.
 * onStartCommand reads the "downloadURL" extra and picks a target file named after the URL's last
 * path segment. It puts that file on external storage, or under /data when storage is not mounted,
 * posts a 0% notification and starts a DownloadRunnable thread. That thread calls downloadFile,
 * which streams the body into the file while updating the same notification. It then posts
 * MSG_SUCCESS or MSG_FAILURE to UpdateNotificationHandler.
 */
package com.solrevik.express.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APP应用升级下载服务
 */
public class UpdateService extends Service {

	/** 文件存放的目录 */
	private File installDir = null;
	/** 下载保存的File */
	File apkFile = null;
	
	/** 通知服务 */
	NotificationManager notificationManager = null;
	Notification notification = null;
	Intent intent = null;
	PendingIntent pendingIntent = null;
	private File storageDir = null;
	/** 下载的URL */
	private String downloadUrl;
	
	private RemoteViews notificationView = null;

	final static int MSG_SUCCESS = 0;
	final static int MSG_FAILURE = 1;
	
	private Handler handler = new UpdateNotificationHandler(this);

	@Override
	public int onStartCommand(Intent _intent, int flags, int startId) {
		// With a null intent no download is started and only the superclass result is returned.
		if (null != _intent) {
			notificationView = new RemoteViews(getPackageName(),
					R.layout.downnotification);
			downloadUrl = _intent.getStringExtra("downloadURL");

			System.out.println("=====downloadURL==========" + downloadUrl);

			// 判断SDCard是否存在 并且是可用的
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				this.installDir = new File(
						Environment.getExternalStorageDirectory(), "/hmmapks");
				// The file name is the text after the last slash; for example, a URL path ending
				// "/files/app.apk" saves to app.apk inside the install directory.
				this.apkFile = new File(
						Environment.getExternalStorageDirectory(), "/hmmapks/"
								+ downloadUrl.substring(
										downloadUrl.lastIndexOf("/") + 1));
			} else {
				this.installDir = new File("/data/hmmapks");
				this.apkFile = new File(installDir.getPath(), "/"
						+ downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
			}

			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notification = new Notification();
			intent = new Intent(this, WelcomeActivity.class);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pendingIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			notification.icon = R.drawable.bm_ic_launcher; // 设置状态栏中的小图片
			notification.tickerText = UpdateService.this.getResources()
					.getString(R.string.update_start);

			notification.setLatestEventInfo(this, getResources().getString(
					R.string.app_name), "0%", pendingIntent);

			// Id 0 is reused for every later progress update, so each one replaces this
			// notification instead of adding a new one.
			notificationManager.notify(0, notification);

			new Thread(new DownloadRunnable()).start();

		}
		return super.onStartCommand(_intent, flags, startId);
	}

	class DownloadRunnable implements Runnable {
		/**
		 * The message is obtained when the runnable is built, before the thread starts. Its what
		 * is set to success first and overwritten with failure in the catch.
		 */
		Message message = handler.obtainMessage();

		@Override
		public void run() {
			message.what = MSG_SUCCESS;
			try {
				if (!installDir.exists()) {
					installDir.mkdirs();
				}
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				}
				// 下载函数，下载文件
				long result = downloadFile(downloadUrl, apkFile);
				// Success is sent only when more than zero bytes were copied; an empty body sends
				// no message at all.
				if (result > 0) {
					handler.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				message.what = MSG_FAILURE;
				handler.sendMessage(message);
			}
		}
	}

	public long downloadFile(String url, File file) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// 建立链接
			URL httpUrl = new URL(url);
			conn = (HttpURLConnection) httpUrl.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			// The content length read here is the divisor for every percentage computed below.
			int filelength = conn.getContentLength();
			// 连接指定的资源
			if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				throw new Exception("fail!");
			// 获取网络输入流
			is = conn.getInputStream();
			// 建立文件输出流
			fos = new FileOutputStream(file, false);
			// 开始读取

			byte[] buffer = new byte[4096];
			long downloaded = 0;
			int len;
			int record = 0;// 显示百分比

			while ((len = is.read(buffer)) > 0) {
				fos.write(buffer, 0, len); // //写入文件之中
				downloaded += len;
				// Throttles notification updates to roughly every 10 percent. The first chunk
				// always updates; after that, record rises by 10 only when the percent minus 10
				// exceeds it. Example: with filelength 1000, at 250 bytes the percent is 25 and 25
				// - 10 = 15 > 10, so record becomes 20. The next update needs 31 percent or more.
				if (record == 0
						|| ((int) (100L * downloaded / filelength) - 10) > record) {
					record += 10;

					notificationView.setImageViewResource(R.id.downAPKIcon,
							R.drawable.bm_ic_launcher);
					notificationView.setProgressBar(R.id.downAPKProgress, 100,
							(int) (downloaded * 100 / filelength), false);
					notificationView
							.setTextViewText(
									R.id.downAPKText,
									getResources().getString(
											R.string.update_remain)
											+ (int) (downloaded * 100
											/ filelength) + "%");

					notification.contentView = notificationView;
					notification.contentIntent = pendingIntent;

					notificationManager.notify(0, notification);
				}
			}
			return downloaded;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				// 要关闭流,否则占用网络资源,造成资源浪费
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
