/*
 * Starts the crop library's image picker with UsersIdType as the calling activity, so the chosen
 * image comes back to that screen.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

import com.soundcloud.android.crop.Crop;

class CropClickListener implements View.OnClickListener {
    final UsersIdType type;

    CropClickListener(UsersIdType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        Crop.pickImage(type);
    }
}
