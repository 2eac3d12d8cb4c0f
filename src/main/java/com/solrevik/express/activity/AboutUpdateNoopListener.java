/*
 * Second callback that AboutClickListener registers next to AboutUpdateListener. Its handler
 * returns at once for every status.
 */
package com.solrevik.express.activity;

class AboutUpdateNoopListener implements com.umeng.update.a_2 {
    final AboutClickListener parent;

    AboutUpdateNoopListener(AboutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(int status) {
        switch (status) {
        default:
            return;
        }
    }
}
