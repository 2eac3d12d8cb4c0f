/*
 * Opens BrcodeActivity from the express detail activity reached through its ExpressHandler,
 * passing the courier's open-box code as the code to show, with a fixed title and description.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.view.View;

import com.solrevik.express.sys.AccountManager;

/**
 * 处理【取件码】点击事件
 */
class PickupCodeClickListener implements View.OnClickListener {
    final BmExpressDetailFragmentActivity.ExpressHandler handler;

    PickupCodeClickListener(BmExpressDetailFragmentActivity.ExpressHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(handler.activity, BrcodeActivity.class);
        AccountManager.getInstance().getUserInfo();
        // courierInfo must already be set on the activity, or this line throws a
        // NullPointerException.
        intent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE",
                handler.activity.courierInfo.getOpenboxcode());
        intent.putExtra("com.solrevik.express.intent.extra.ACTIVITY_TITLE", "取件码");
        intent.putExtra("com.solrevik.express.intent.extra.QRBAR_CODE_DES",
                "使用扫一扫，快件轻松取。更多方便，更多安全。");

        handler.activity.startActivity(intent);
    }
}
