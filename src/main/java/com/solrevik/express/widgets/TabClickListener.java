/*
 * Bound to one MyTabWidget tab index: a click updates the tab display for that index, then
 * notifies mTabListener if one is set.
 */
package com.solrevik.express.widgets;

import android.content.Context;
import android.view.View;

class TabClickListener implements View.OnClickListener {
    private final int position;
    private final Context context;
    final MyTabWidget tabWidget;

    TabClickListener(MyTabWidget myTabWidget, Context context, int position) {
        this.tabWidget = myTabWidget;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The display changes before the callback runs.
        tabWidget.setTabsDisplay(context, position);
        if (tabWidget.mTabListener != null) {
            tabWidget.mTabListener.onTabClicked(position);
        }
    }
}
