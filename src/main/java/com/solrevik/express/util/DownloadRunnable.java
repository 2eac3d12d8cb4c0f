/*
 * Background download of the update package for UpdateManager. It streams manager.apkUrl into a
 * file named after the URL's last path segment, writes a whole-number percentage into
 * manager.progress and posts MSG_PROGRESS after each read, and posts MSG_INSTALL once the stream
 * ends. The loop stops early when manager.cancelled is raised. Bad URLs or I/O errors post message
 * 3, which UpdateHandler shows as a failure.
 */
package com.solrevik.express.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadRunnable implements Runnable {

    final UpdateManager manager;

    DownloadRunnable(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(manager.apkUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            int length = conn.getContentLength();
            InputStream ins = conn.getInputStream();
            File newFileDir = null;
            File apkFile = null;
            // The hmmapks folder goes on external storage when it is mounted, otherwise under
            // /data. The file name is the text after the URL's last '/', so ".../files/app.apk"
            // gives "app.apk".
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                newFileDir = new File(Environment.getExternalStorageDirectory(), "/hmmapks");
                apkFile = new File(Environment.getExternalStorageDirectory(),
                        "/hmmapks/" + manager.apkUrl.substring(manager.apkUrl.lastIndexOf("/") + 1));
            } else {
                newFileDir = new File("/data/hmmapks");
                apkFile = new File(newFileDir.getPath(), "/" + manager.apkUrl.substring(manager.apkUrl.lastIndexOf("/") + 1));
            }

            // mkdir creates only the last folder level, so the parent directory must already
            // exist.
            if (!newFileDir.exists()) {
                newFileDir.mkdir();
            }
            // 安装时使用实际写入的文件路径
            manager.apkPath = apkFile.getPath();
            FileOutputStream fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[1024];

            // 当前下载到的字节长度
            int currentDownloadedLength = 0;
            int perDownloadedLength;
            // Each pass reads up to 1024 bytes. The percentage uses float division, so 512 of 2048
            // bytes gives 0.25 * 100 = 25.
            do {
                perDownloadedLength = ins.read(buf);
                currentDownloadedLength += perDownloadedLength;
                // 计算下载的百分比
                manager.progress = (int) (((float) currentDownloadedLength / length) * 100);
                // 更新进度
                manager.handler.sendEmptyMessage(UpdateManager.MSG_PROGRESS);
                // A read of zero or less marks the end of the stream; install is requested before
                // the loop breaks.
                if (perDownloadedLength <= 0) {
                    manager.handler.sendEmptyMessage(UpdateManager.MSG_INSTALL);
                    break;
                }
                fos.write(buf, 0, perDownloadedLength);
            } while (!manager.cancelled);
            
            fos.close();
            ins.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            manager.handler.sendEmptyMessage(3);
        } catch (IOException e) {
            e.printStackTrace();
            manager.handler.sendEmptyMessage(3);
        }
    }
}
