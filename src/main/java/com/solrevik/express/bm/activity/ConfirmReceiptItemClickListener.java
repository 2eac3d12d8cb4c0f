/*
 * Opens a confirmation dialog for any tapped row of TaskSquareActivity's list. Position and id are
 * ignored, so every row opens the same dialog.
 */
package com.solrevik.express.bm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.solrevik.express.view.ConfirmReceiptDialog;

class ConfirmReceiptItemClickListener implements AdapterView.OnItemClickListener {
    final TaskSquareActivity activity;

    ConfirmReceiptItemClickListener(TaskSquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        ConfirmReceiptDialog dialog = new ConfirmReceiptDialog(activity);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setClicklistener(new ConfirmReceiptDialogListener(this, dialog));
    }
}
