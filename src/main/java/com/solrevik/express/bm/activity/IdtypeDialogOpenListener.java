/*
 * On each click, builds a new IdtypeDialog over UsersIdType, shows it, and then attaches an
 * IdtypeDialogListener that holds that same dialog so it can cancel it.
 */
package com.solrevik.express.bm.activity;

import android.view.View;

import com.solrevik.express.view.IdtypeDialog;

class IdtypeDialogOpenListener implements View.OnClickListener {
    final UsersIdType type;

    IdtypeDialogOpenListener(UsersIdType type) {
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        IdtypeDialog dialog = new IdtypeDialog(type);
        dialog.show();
        dialog.setClicklistener(new IdtypeDialogListener(this, dialog));
    }
}
