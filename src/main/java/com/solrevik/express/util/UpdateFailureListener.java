package com.solrevik.express.util;

import android.os.Message;

import com.solrevik.express.network.DefaultCallback;

class UpdateFailureListener extends DefaultCallback {
    final UpdateChecker updateChecker;

    UpdateFailureListener(UpdateChecker updateChecker) {
        super();
        this.updateChecker = updateChecker;
    }

    @Override
    public void onComplete(Object Tag, Object data) {
    }

    @Override
    public void onFailure(int code, Exception e, Object Tag) {

        Message msg = new Message();
        msg.what = 2;
        updateChecker.handler.sendMessage(msg);
    }
}
