/*
 * When a contact row is tapped, looks up every phone number stored for that contact, keeps them in
 * the activity's names list and shows a dialog listing them. Picking a number is handled by
 * PhoneSelectListener, which gets the same number array, contact list and position. The negative
 * button goes to PhoneSelectCancelListener.
 */
package com.solrevik.express.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.AdapterView;

import com.solrevik.express.xml.ContactBean;

import java.util.ArrayList;
import java.util.List;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
    final ContactListActivity activity;
    /**
     * Raw list whose elements are cast to ContactBean. The tapped position indexes into it, both
     * here and in PhoneSelectListener.
     */
    private final List           contacts;

    ContactItemClickListener(ContactListActivity activity, final List contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            final int position, long id) {
        // Replaced on every tap, so numbers from a contact tapped earlier do not carry over into
        // this dialog.
        activity.names = new ArrayList<String>();

        ContentResolver cReq = activity.getContentResolver();
        // Selects only the rows whose contact id matches the tapped contact. Column data1 of each
        // row is read as the number.
        Cursor c_number = cReq.query(Phone.CONTENT_URI, null,
                Phone.CONTACT_ID + "="
                        + ((ContactBean) contacts.get(position)).getContactId(),
                null, null);

        // moveToFirst returns false when the contact has no numbers. The loop is then skipped, and
        // the dialog opens with an empty list.
        if (c_number.moveToFirst()) {
            do {
                // 获取联系人的电话号码
                String strPhoneNumber = c_number.getString(c_number
                        .getColumnIndex("data1"));
                activity.names.add(strPhoneNumber);
            } while (c_number.moveToNext());
        }
        // The cursor is closed before the dialog is built, once every number has been copied out.
        c_number.close();

        // Copied into an array because setItems takes one. The dialog's item index "which" maps
        // directly onto this array.
        final String[] phoneNumbers = new String[activity.names.size()];
        for (int i = 0; i < activity.names.size(); i++) {
            phoneNumbers[i] = activity.names.get(i);
        }

        new AlertDialog.Builder(activity).setTitle("请选择手机号")
                .setItems(phoneNumbers, new PhoneSelectListener(this, phoneNumbers, contacts, position))
                .setNegativeButton("取消", new PhoneSelectCancelListener(this)).show();
    }
}
