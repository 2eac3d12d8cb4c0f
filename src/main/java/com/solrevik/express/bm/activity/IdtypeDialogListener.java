/*
 * Reacts to an IdtypeDialog's controls: tapping the image cancels the very dialog this listener
 * was built with, while onSure does nothing.
 */
package com.solrevik.express.bm.activity;

import com.solrevik.express.view.IdtypeDialog;

class IdtypeDialogListener implements IdtypeDialog.IdtypeListener {
    private final IdtypeDialog dialog;
    final IdtypeDialogOpenListener openListener;

    IdtypeDialogListener(IdtypeDialogOpenListener openListener, IdtypeDialog dialog) {
        this.openListener = openListener;
        this.dialog = dialog;
    }

    @Override
    public void onSure() {

    }

    @Override
    public void onImageClick() {
        dialog.cancel();
    }
}
