/*
 * Bound to one TopIndicator item index, it forwards clicks to the indicator's TabSelectListener
 * when one is set; it does not change the highlighted tab itself.
 */
package com.solrevik.express.widgets;

import android.view.View;

class TabItemClickListener implements View.OnClickListener {
    private final int position;
    final TopIndicator indicator;

    TabItemClickListener(TopIndicator topIndicator, int position) {
        this.indicator = topIndicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (indicator.mTabListener != null) {
            indicator.mTabListener.onTabSelected(position);
        }
    }
}
