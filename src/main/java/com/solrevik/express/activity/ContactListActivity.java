/*
 * Lists the device's contacts that have phone numbers. onCreate starts an asynchronous query over
 * the phone-number rows; when it completes, the handler collapses the rows into one ContactBean
 * per contact ID and hands the list to showContacts. showContacts binds the adapter, the item
 * click listener and the alphabetic bar to the list view, so the list and the bar stay empty until
 * the query returns at least one row. The query handler is created on the main thread in onCreate,
 * so its completion callback also runs there and may touch views.
 */
package com.solrevik.express.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds;
import android.view.View;
import android.widget.ListView;

import com.solrevik.express.R;
import com.solrevik.express.bm.adapter.ContactListAdapter;
import com.solrevik.express.view.QuickAlphabeticBar;
import com.solrevik.express.xml.ContactBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactListActivity extends HmTitleFragmentActivity{

	private ContactListAdapter adapter;
     private AsyncQueryHandler queryHandler;
     private List<ContactBean> contacts;
     private ListView listView;
     private QuickAlphabeticBar alphabeticBar;
     
     List<String> names;

    
     /**
      * Maps each contact ID to the bean already added, which is how duplicate rows are dropped; it
      * is rebuilt from scratch on every completed query.
      */
     private Map<Integer, ContactBean> contactsById = null;

     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.contact_list_view);
             listView = (ListView) findViewById(R.id.contact_list);
             alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);       
             queryHandler = new ContactQueryHandler(getContentResolver());
             queryContacts();
     }
     
     @Override
    public void initViews()
	{
		setTitleTheme(12,1);
		setTitle("通讯录");
	}

     
     private void queryContacts() {
             //查data表
             Uri uri = CommonDataKinds.Phone.CONTENT_URI;
             // Column order matters here: onQueryComplete reads the name, sort key and contact ID
             // by positions 1, 3 and 4, so reordering this array breaks those reads.
             String[] objs ={
            		 CommonDataKinds.Phone._ID,
            		 CommonDataKinds.Phone.DISPLAY_NAME,
            		 CommonDataKinds.Phone.NUMBER,
            		 CommonDataKinds.Phone.SORT_KEY_PRIMARY,
            		 CommonDataKinds.Phone.CONTACT_ID,
            		 CommonDataKinds.Phone.PHOTO_ID,
            		 CommonDataKinds.Phone.LOOKUP_KEY,
            		 CommonDataKinds.Phone.HAS_PHONE_NUMBER,
            		 };
             // Sorting by sort key with localized collation puts the rows in alphabetical order,
             // and the beans keep that order because they are appended in cursor order.
             String sortOrder = "sort_key COLLATE LOCALIZED asc";
             //异步开始执行一个查询操作
             queryHandler.startQuery(0, null, uri, objs, null, null,sortOrder);
     }
 
     private void showContacts(List<ContactBean> contacts) {
     	adapter = new ContactListAdapter(this, contacts, alphabeticBar);
             listView.setAdapter(adapter);
             listView.setOnItemClickListener(new ContactItemClickListener(this,contacts));
             // The bar is initialized and bound to the list view only after the adapter is set,
             // and only then made visible.
             alphabeticBar.init(this);
             alphabeticBar.setListView(listView);
             alphabeticBar.setHight(alphabeticBar.getHeight());
             alphabeticBar.setVisibility(View.VISIBLE);
     }
     
     private class ContactQueryHandler extends AsyncQueryHandler {
             public ContactQueryHandler(ContentResolver cr) {
                     super(cr);
             }

             @Override
             protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                     //判断查询条目是否为0
                     if (cursor != null && cursor.getCount() > 0) {
                             contactsById = new HashMap<Integer, ContactBean>();
                             contacts = new ArrayList<ContactBean>();
                             cursor.moveToFirst();
                             for (int i = 0; i < cursor.getCount(); i++) {
                                     cursor.moveToPosition(i);
                                     names = new ArrayList<String>();
                                     String name = cursor.getString(1);
                                     String sortKey = cursor.getString(3);
                                     int contactId = cursor.getInt(4);
                                     // The phone table has one row per number, so a contact with
                                     // two numbers appears twice, and only its first row becomes a
                                     // bean. For rows with IDs 7, 7 and 9, the list gets two
                                     // beans, one for 7 and one for 9.
                                     if (!contactsById.containsKey(contactId)) {
                                             //创建联系人对象
                                    	 	 ContactBean contact = new ContactBean();
                                             contact.setDesplayName(name);
                                             contact.setSortKey(sortKey);
                                             contact.setContactId(contactId);
                                             contacts.add(contact);
                                             contactsById.put(contactId, contact);
                                     }
                             
                             }
                             // The cursor is closed here and in the empty branch below, so every
                             // result cursor is released whether or not rows came back.
                             cursor.close();
                             if (contacts.size()>0) {
                                     showContacts(contacts);
                             }
                     } else if (cursor != null) {
                             cursor.close();
                     }
                     super.onQueryComplete(token, cookie, cursor);
             }
     }

}
