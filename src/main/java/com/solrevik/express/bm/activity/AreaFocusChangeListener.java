/*
 * Tints the area divider of AddressEditActivity with the theme color while the watched field has
 * focus and with color_g1 otherwise, finding the divider by id rather than through v.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

import com.solrevik.express.R;

class AreaFocusChangeListener implements View.OnFocusChangeListener {
    final AddressEditActivity activity;

    AreaFocusChangeListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.findViewById(R.id.iv_addr_line_area).setBackgroundResource(
                hasFocus ? R.color.color_app_theme : R.color.color_g1);
    }
}
