/*
 * Lets the user pick an address and hands the choice back to the caller. It hosts an
 * AddressFragment in mode 1, preselected with the address passed in the intent extra. The title's
 * back area is wired to onClick, which puts the fragment's current selection under the same extra
 * key, sets RESULT_OK and finishes. The fragment field is what connects onCreate to that back
 * handler.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.AddressFragment;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.sys.AccountManager;

public class AddressListChooseActivity extends TitleFragmentActivity implements View.OnClickListener {
    AddressFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_fragment_content_layout);
        AccountManager.getInstance().requireLogin(this);

        setTitleStyle(12, 8);
        setTitle(getString(R.string.address_confirm));
        // Registers this activity so that taps on the title's back area reach onClick, where the
        // selection is returned.
        setBackClickListener(this);
        OutAddressInfoXml selected =
                (OutAddressInfoXml) getIntent().getSerializableExtra("com.solrevik.express.intent.extra.ADDR_DATA");
        // The caller's current address is passed as the preselection, so the list can open with it
        // marked.
        fragment = AddressFragment.newInstance(1, selected);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment)
                .commit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_back_layout:// 返回
                Intent intent = new Intent();
                // The selection is read at the moment of the tap, so the caller gets whatever is
                // chosen when the user leaves.
                intent.putExtra("com.solrevik.express.intent.extra.ADDR_DATA", fragment.getSelectedAddress());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
