/*
 * Turns a failed update request into message 2 on the checker's handler.
 */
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
    public void a(Object result, Object tag) {
    }

    /**
     * This override posts message 2 so that UpdateHandler takes its failure branch; the other
     * override does nothing.
     */
    @Override
    public void a(int code, Exception e, Object tag) {

        Message msg = new Message();
        msg.what = 2;
        updateChecker.handler.sendMessage(msg);
    }
}
