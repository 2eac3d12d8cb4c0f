/*
 * Handles the choice of a number in the phone dialog. It strips a +86 prefix, then checks the
 * number with Validator. If the number fails, it shows a toast asking for a correct one. Otherwise
 * it returns the number and the contact's display name to the caller with RESULT_OK and finishes
 * ContactListActivity.
 */
package com.solrevik.express.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.solrevik.express.util.ToastUtil;
import com.solrevik.express.util.Validator;
import com.solrevik.express.xml.ContactBean;

import java.util.List;

class PhoneSelectListener implements DialogInterface.OnClickListener {
    final ContactItemClickListener parent;
    private final String[] phoneNumbers;
    private final List contacts;
    private final int position;

    PhoneSelectListener(ContactItemClickListener parent, String[] phoneNumbers, List contacts, int position) {
        this.parent = parent;
        this.phoneNumbers = phoneNumbers;
        this.contacts = contacts;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prefix test ignores spaces, and the stripped result also has its spaces removed.
        // Example: "+86 138 0000 0000" becomes " 138 0000 0000" after substring(3), then
        // "13800000000" after the spaces are removed.
        if (phoneNumbers[which].replace(" ", "").startsWith("+86")) {
            // The stripped number is written back into the shared array, so it is that form that
            // is validated and returned.
            phoneNumbers[which] = phoneNumbers[which].substring(3,
                    phoneNumbers[which].length()).replace(" ", "");
        }

        // The number is accepted if it passes either the mobile check or the phone check. It is
        // rejected only when both fail.
        if (!Validator.isMobile(phoneNumbers[which])
                && !Validator.isPhone(phoneNumbers[which])) {
            ToastUtil.showToast(parent.activity, "请选择正确的号码");
        } else {
            Intent intent = new Intent();
            // The caller reads the results from the "telephone" and "name" extras.
            intent.putExtra("telephone", phoneNumbers[which]);
            intent.putExtra("name",
                    ((ContactBean) contacts.get(position)).getDesplayName());
            parent.activity.setResult(Activity.RESULT_OK, intent);
            parent.activity.finish();
        }
    }
}
