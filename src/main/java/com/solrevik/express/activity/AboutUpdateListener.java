/*
 * Callback registered by AboutClickListener that reacts to a status code from UmengUpdateAgent,
 * using the parent's activity as the context for what it shows.
 */
package com.solrevik.express.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;
import com.umeng.update.l;

class AboutUpdateListener implements l {
    final AboutClickListener parent;

    AboutUpdateListener(AboutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(int updateStatus, UpdateResponse updateInfo) {
        // Only status 0 and status 1 are handled. Any other status falls through the switch, and
        // nothing is done.
        switch (updateStatus) {
        case 0:
            // The activity and the received response are passed back to UmengUpdateAgent.
            UmengUpdateAgent.a(parent.activity, updateInfo);
            break;
        case 1:
            // Status 1 shows a short toast saying the app is already the latest version.
            Toast.makeText(parent.activity, "已经是最新版本", Toast.LENGTH_SHORT)
                    .show();
            break;
        }
    }
}
