/*
 * Shows the logged-in user's name and mobile number on a profile screen, with a back image wired
 * to a listener that is given this activity. onCreate runs findViews, fillData and setListeners in
 * that order.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.StringUtils;

public class ApproveBrother extends Activity {

    private ImageView backView;
    private TextView nameView;
    private TextView phoneView;
    private TextView sexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.approvebrother_activity);
        // findViews has to run first, because fillData and setListeners use the view fields it
        // assigns.
        findViews();
        fillData();
        setListeners();
    }

    private void setListeners() {
        backView.setOnClickListener(new ApproveBrotherCloseListener(this));
    }

    private void fillData() {
        // Requires AccountManager to hold a user info object, because its name and mobile are read
        // without a null check. Each value is passed through trimOrEmpty before it is displayed.
        UserInfoXml userInfo = AccountManager.getInstance().getUserInfo();
        nameView.setText(StringUtils.trimOrEmpty(userInfo.getName()));
        phoneView.setText(StringUtils.trimOrEmpty(userInfo.getMobile()));
    }

    private void findViews() {
        nameView = (TextView) findViewById(R.id.tv_brother_name);
        phoneView = (TextView) findViewById(R.id.tv_brother_phone);
        sexView = (TextView) findViewById(R.id.tv_brother_sex);
        backView = (ImageView) findViewById(R.id.iv_brother_approve_back);
    }
}
