/*
 * Negative-button handler for the phone-number dialog built by ContactItemClickListener. Its
 * handler is empty, so the activity stays open after cancelling.
 */
package com.solrevik.express.activity;

import android.content.DialogInterface;

class PhoneSelectCancelListener implements DialogInterface.OnClickListener {
    final ContactItemClickListener parent;

    PhoneSelectCancelListener(ContactItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
