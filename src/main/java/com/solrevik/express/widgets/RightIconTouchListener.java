/*
 * Gives press feedback for the title bar's right section by changing the alpha of
 * TitleBarView.mRightIcon, which it reaches through package access.
 */
package com.solrevik.express.widgets;

import android.view.MotionEvent;
import android.view.View;

class RightIconTouchListener implements View.OnTouchListener {
    final TitleBarView titleBar;

    RightIconTouchListener(TitleBarView titleBarView) {
        this.titleBar = titleBarView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Dims the icon while pressed and restores full opacity on release or cancel.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 100 of 255 is about 39% opacity.
            titleBar.mRightIcon.setAlpha(100);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            titleBar.mRightIcon.setAlpha(255);
        }
        // Returning false leaves the event unconsumed, so the layout's click listener still fires.
        return false;
    }
}
