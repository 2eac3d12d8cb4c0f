/*
 * Drives the rotating "received" card on the home page. Each code 10 message advances the shared
 * pageCount index over the fragment's receiveList. It writes the current and next parcels into the
 * paired receive views and their tags, then slides one card up out of view while the other slides
 * in. The refresh listener and reset receiver clear this list and zero pageCount together. Other
 * message codes are ignored.
 */
package com.solrevik.express.bm.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.solrevik.express.bm.xml.HomePageRecDataXml;

/**
 * Rotates the received-parcel card. On code 10 with two or more parcels, it fills receiveLayout
 * with the current entry and nextReceiveLayout with the next, then slides the first out and the
 * second in.
 */
class HomePageRecAnimationHandler extends Handler {
	
	final BmHomePageFragment homePageFragment;
	
	HomePageRecAnimationHandler(final BmHomePageFragment homePageFragment) {
		
		this.homePageFragment = homePageFragment;
		
	}
	
	@Override
    public void handleMessage(android.os.Message msg) {

        // handleMessage posts no message itself, so each rotation step needs its own code 10.
        switch (msg.what) {

            case 10:

                // 向上移出动画
                TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

                // slideOut keeps X fixed and moves Y from 0 to -1.0 of the view's own height, so
                // the card leaves upward. slideIn starts 1.0 of its height below and rises to 0.
                // Both last 1500 ms, so the two cards move in step.
                slideOut.setDuration(1500);

                // 向上移入动画
                TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

                slideIn.setDuration(1500);

                // With no parcels or a single one there is nothing to rotate. Only receiveLayout
                // is shown, with whatever it already displays, and pageCount is left alone.
                if (this.homePageFragment.receiveList.size() == 0) {

                    homePageFragment.receiveLayout.setVisibility(View.VISIBLE);
                    homePageFragment.nextReceiveLayout.setVisibility(View.GONE);

                } else if (this.homePageFragment.receiveList.size() == 1) {

                    homePageFragment.receiveLayout.setVisibility(View.VISIBLE);
                    homePageFragment.nextReceiveLayout.setVisibility(View.GONE);

                } else if (this.homePageFragment.receiveList.size() >= 2) {

                    // Both layouts are made visible so each can run its animation.
                    homePageFragment.receiveLayout.setVisibility(View.VISIBLE);
                    homePageFragment.nextReceiveLayout.setVisibility(View.VISIBLE);

                    // 滚动显示我收到的
                    HomePageRecDataXml currentRec = new HomePageRecDataXml();
                    HomePageRecDataXml nextRec = new HomePageRecDataXml();

                    // pageCount must be below receiveList.size() here, or get() throws. Example
                    // with 3 parcels: pageCount 0 shows 0 then 1 and becomes 1; pageCount 1 shows
                    // 1 then 2 and becomes 2. pageCount 2 equals size - 1, so it shows 2 then
                    // wraps to 0 and resets to 0.
                    if (this.homePageFragment.pageCount == this.homePageFragment.receiveList
                            .size() - 1) {

                        // 重置为0
                        currentRec = this.homePageFragment.receiveList.get(
                                this.homePageFragment.pageCount);

                        nextRec = this.homePageFragment.receiveList.get(0);

                        this.homePageFragment.pageCount = 0;

                    } else {

                        currentRec = this.homePageFragment.receiveList.get(
                                this.homePageFragment.pageCount);

                        nextRec = this.homePageFragment.receiveList
                                .get(this.homePageFragment.pageCount + 1);

                        this.homePageFragment.pageCount = this.homePageFragment.pageCount + 1;
                    }

                    // 快件名字
                    this.homePageFragment.receiveExpNameText.setText(
                            currentRec.getEc_title());
                    // 快件单号
                    this.homePageFragment.receiveNumText.setText(
                            "快件单号：" + currentRec.getOrderid());

                    // 取件地址
                    this.homePageFragment.receiveAddrText.setText(
                            "取件地址：" + currentRec.getSdeviceid());

                    // receiveLayout and checkCodeLayout share the outgoing entry's tag, and the next
                    // layouts share the incoming entry's tag.
                    BmHomePageFragment.ExpressTag tag = homePageFragment.new ExpressTag(currentRec.getOrderid(),
                            currentRec.getSkey(),
                            0,
                            currentRec.getSexpressid());

                    this.homePageFragment.receiveLayout.setTag(tag);

                    homePageFragment.checkCodeLayout.setTag(tag);

                    // 第二个view显示下一条数据

                    // 快件名字
                    this.homePageFragment.nextReceiveExpNameText.setText(
                            nextRec.getEc_title());
                    // 快件单号
                    this.homePageFragment.nextReceiveNumText.setText("快件单号：" + nextRec.getOrderid());

                    // 取件地址
                    this.homePageFragment.nextReceiveAddrText.setText(
                            "取件地址：" + nextRec.getSdeviceid());

                    BmHomePageFragment.ExpressTag nextTag = homePageFragment.new ExpressTag(nextRec.getOrderid(),
                            nextRec.getSkey(),
                            0,
                            nextRec.getSexpressid());

                    this.homePageFragment.nextReceiveLayout.setTag(nextTag);

                    this.homePageFragment.nextCheckCodeLayout.setTag(nextTag);

                    // Each layout is given its animation and starts it at once, so the outgoing
                    // and incoming cards slide together.
                    this.homePageFragment.receiveLayout.setAnimation(slideOut);
                    slideOut.startNow();

                    this.homePageFragment.nextReceiveLayout.setAnimation(slideIn);
                    slideIn.startNow();

                    // Visibility is flipped at once, leaving nextReceiveLayout showing. On the next
                    // tick receiveLayout takes over the entry now in nextReceiveLayout and slides it
                    // out in turn.
                    this.homePageFragment.receiveLayout.setVisibility(View.GONE);
                    this.homePageFragment.nextReceiveLayout.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }
	
}
