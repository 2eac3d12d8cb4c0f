/*
 * Receives sync results from the feedback conversation. Developer replies are ignored. Once a user
 * reply has been sent, it shows a success toast and empties the activity's input box.
 */
package com.solrevik.express.activity;

import com.solrevik.express.util.ToastUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedBackSyncListener implements Conversation.SyncListener {
    final FeedBackActivity activity;

    FeedBackSyncListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so incoming developer replies are not shown by this listener.
     */
    @Override
    public void onReceiveDevReply(List<DevReply> reply) {
    }

    @Override
    public void onSendUserReply(List<Reply> reply) {
        ToastUtil.showToast(activity.getApplicationContext(), "提交成功！");
        activity.contentEdit.setText("");
    }
}
