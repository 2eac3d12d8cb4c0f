/*
 * Answers the two buttons of a ConfirmReceiptDialog opened from TaskSquareActivity.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;

import com.solrevik.express.view.ConfirmReceiptDialog;

class ConfirmReceiptDialogListener implements ConfirmReceiptDialog.ConfirmReceiptListener {
    final ConfirmReceiptItemClickListener itemClickListener;
    private final ConfirmReceiptDialog dialog;

    ConfirmReceiptDialogListener(ConfirmReceiptItemClickListener itemClickListener, ConfirmReceiptDialog dialog) {
        this.itemClickListener = itemClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onSure() {
        // Starts BmTaskDetail with no extras, so nothing about the tapped item reaches it, and the
        // dialog is not dismissed here.
        Intent intent = new Intent(itemClickListener.activity, BmTaskDetail.class);
        itemClickListener.activity.startActivity(intent);
    }

    @Override
    public void onCancel() {
        // Cancel only closes the dialog.
        dialog.cancel();
    }
}
