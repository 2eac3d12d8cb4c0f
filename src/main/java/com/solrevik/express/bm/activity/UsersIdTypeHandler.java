/*
 * Applies the outcome of an ID submission to UsersIdType, with 5 for success and 6 for failure, as
 * UsersIdTypeCallback posts them. Other codes are ignored.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrevik.express.sys.AccountManager;

class UsersIdTypeHandler extends Handler {
    final UsersIdType type;

    UsersIdTypeHandler(UsersIdType type) {
        this.type = type;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 5:
                // Fills the inputs and the shared account info from realName and idNumber held on
                // the screen, not from the server reply. It then sets the ID status to 0 before
                // finishing the screen.
                type.nameInput.setText(type.realName);
                type.idNumberInput.setText(type.idNumber);
                AccountManager.getInstance().getUserInfo()
                        .setName(type.realName);
                AccountManager.getInstance().getUserInfo().setId(type.idNumber);
                AccountManager.getInstance().getUserInfo().setIdStatus(0);
                type.statusText.setVisibility(View.VISIBLE);
                type.statusText.setText("待审核");
                type.photoView.setVisibility(View.GONE);
                type.remindText.setVisibility(View.GONE);
                type.finish();
                break;
            case 6:
                // A null message appears as the text "null" after the prefix.
                Toast.makeText(type, "提交失败！" + data.getString("message"),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
