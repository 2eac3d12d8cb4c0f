/*
 * Runs UpdateManager's download messages on the looper thread where the manager was built, so it
 * can update the progress bar, start installation, or close the dialog with a failure toast.
 */
package com.solrevik.express.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrevik.express.R;

class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
           case UpdateManager.MSG_PROGRESS:
               manager.progressBar.setProgress(manager.progress);
               break;
           case UpdateManager.MSG_INSTALL:
               manager.installApk();
               break;
           // 3 is the failure code sent by DownloadRunnable after a bad URL or I/O error.
           case 3:
               manager.updateDialog.dismiss();
               Toast.makeText(manager.context, R.string.update_failed, Toast.LENGTH_SHORT).show();
               break;
           default:
               break;
           }
       }
   }
