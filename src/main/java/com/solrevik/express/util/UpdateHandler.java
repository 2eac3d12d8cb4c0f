package com.solrevik.express.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

    final UpdateManager manager;

    UpdateHandler(UpdateManager manager) {
        this.manager = manager;
    }

       @Override
       public void handleMessage(Message msg) {
           switch (msg.what) {
           case 1:
               manager.progressBar.setProgress(manager.progress);
               break;
           case 2:
               manager.installApk();
               break;
           default:
               break;
           }
       }
   }
