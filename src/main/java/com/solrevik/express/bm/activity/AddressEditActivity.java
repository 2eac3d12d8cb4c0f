/*
 * Lets the user create a new delivery address or edit an existing one, then posts it to the
 * server. initTitle reads an optional address from the intent. When one is present it fills the
 * four fields, sets the modify title and keeps the address's region code; otherwise the screen
 * starts blank with the new-address title. Tapping the area field opens a region picker, and its
 * result replaces both the area text and the region code. Tapping the title's right button runs
 * checkInput and, only if every check passes, saveAddress. zipCode is the state that initTitle,
 * onActivityResult and saveAddress share.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.BmRegionXml;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.IntentUtils;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.Validator;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class AddressEditActivity extends TitleFragmentActivity implements View.OnClickListener {
    private static final String LOG_TAG = "AddressEditActivity";
    /**
     * Request code that onActivityResult compares against, so only the region picker's result
     * updates the area field.
     */
    private static final int REQUEST_REGION = 1;
    /**
     * Sent as MA_TYPE on every save, so each address saved from this screen has this one type.
     */
    private static final int MA_TYPE_DELIVER = 2;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText areaEdit;
    private EditText detailEdit;
    private OutAddressInfoXml addressInfo;
    /**
     * Region code sent as MA_SX. It stays null until a passed-in address supplies one or a region
     * is picked; org.json's put drops a key whose value is null, so MA_SX is then left out of the
     * request.
     */
    private String zipCode = null;
    Handler handler = new AddressEditHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_addr_edit);

    }

    @Override
    public void initTitle() {
        super.initTitle();
        setTitleStyle(12, 1);
        setRightTextRes(R.string.btn_save);
        setRightClickListener(this);

        // Optional address to edit. This null check decides the title, whether the fields are
        // prefilled, and whether saveAddress sends MA_ID.
        addressInfo =
                (OutAddressInfoXml) getIntent().getSerializableExtra("com.solrevik.express.intent.extra.ADDR_DATA");
        nameEdit = (EditText) findViewById(R.id.et_addr_name);
        phoneEdit = (EditText) findViewById(R.id.et_addr_phone);
        areaEdit = (EditText) findViewById(R.id.et_addr_area);
        detailEdit = (EditText) findViewById(R.id.et_addr_detail);
        nameEdit.setOnFocusChangeListener(new NameFocusChangeListener(this));
        phoneEdit.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        areaEdit.setOnFocusChangeListener(new AreaFocusChangeListener(this));
        detailEdit.setOnFocusChangeListener(new DetailFocusChangeListener(this));
        // The area field also reacts to taps, and onClick routes them by view id to the region
        // picker.
        areaEdit.setOnClickListener(this);
        if (addressInfo != null) {
            nameEdit.setText(StringUtils.trimOrEmpty(addressInfo.getName()));
            phoneEdit.setText(StringUtils.trimOrEmpty(addressInfo.getMobile()));
            areaEdit.setText(StringUtils.trimOrEmpty(addressInfo.getSxName()));
            detailEdit.setText(StringUtils.trimOrEmpty(addressInfo.getAddress()));

            setTitle(getString(R.string.address_title_modify));
            // Keeps the stored region code so that saving without picking a new region still sends
            // the original code.
            zipCode = addressInfo.getSx();
        } else {
            setTitle(getString(R.string.address_title_new));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_addr_area:
                IntentUtils.startActivityForResult(this, CityListActivity.class, REQUEST_REGION);
                break;
            // The title's right button is the save button labelled in initTitle.
            case R.id.titlebar_right_layout:
                if (checkInput()) {
                    saveAddress();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for only the first failure. The name
     * must be non-empty and pass the Chinese-or-alphanumeric check, and the phone must be
     * non-empty and match either the mobile or the landline pattern. The region and detail address
     * only need to be non-empty. The method returns true only when every branch passes; text is
     * checked as typed, without trimming.
     */
    private boolean checkInput() {
        String userName = nameEdit.getText().toString();
        String mobile = phoneEdit.getText().toString();
        String region = areaEdit.getText().toString();
        String address = detailEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(
                    this,
                    getResources().getString(R.string.add_user_name),
                    Toast.LENGTH_SHORT).show();
        } else if (!Validator
                .isChineseOrAlphanumeric(nameEdit.getText().toString())) {
            Toast.makeText(getBaseContext(),
                    getString(R.string.address_setusername_failed),
                    Toast.LENGTH_SHORT).show();
        } else if ((mobile.equals(""))) {
            Toast.makeText(this,
                    getResources().getString(R.string.add_user_mobile),
                    Toast.LENGTH_SHORT).show();
        } else if (!Validator.isMobile(phoneEdit.getText().toString())
                && !Validator.isPhone(phoneEdit.getText().toString())) {
            Toast.makeText(this,
                    getResources().getString(R.string.add_correct_mobile),
                    Toast.LENGTH_SHORT).show();
        } else if ((region.equals(""))) {
            Toast.makeText(this,
                    getResources().getString(R.string.add_user_region),
                    Toast.LENGTH_SHORT).show();
        } else if ((address.equals(""))) {
            Toast.makeText(this,
                    getResources().getString(R.string.add_user_address),
                    Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }

        return false;
    }

    /**
     * Builds the request from the current field text and posts it as MemberAddressNew. MA_ID is
     * added only for an address passed in, so a new address carries no id. A JSONException is only
     * printed, and the request is still sent with whatever keys were already added.
     */
    protected void saveAddress() {
        DebugLog.logDebug(LOG_TAG, "===>saveDeliverAddr ");
        JSONObject params = new JSONObject();
        try {
            if (addressInfo != null) {
                params.put("MA_ID", addressInfo.getId());
            }
            params.put("MA_TYPE", MA_TYPE_DELIVER);
            params.put("MA_NAME", nameEdit.getText().toString());
            params.put("MA_MOBILE", phoneEdit.getText().toString());
            params.put("MA_SX", zipCode);
            params.put("MA_SX_NAME", areaEdit.getText().toString());
            params.put("MA_ADDRESS", detailEdit.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AddressEditCallback listener = new AddressEditCallback(this);
        AddressEditErrorCallback errorListener = new AddressEditErrorCallback(this);
        // Success and failure are reported to the two callback objects built above, each of which
        // is given this activity.
        NetRequest.postJsonData(this, "MemberAddressNew", params,
                NetSettings.b, errorListener,
                null, listener, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the region request changes anything. A cancelled picker leaves the
        // area text and zipCode as they were.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_REGION) {
                    BmRegionXml address = (BmRegionXml) data
                            .getSerializableExtra("com.solrevik.express.intent.extra.REGION");
                    areaEdit.setText(address.getFullName());
                    zipCode = address.getCodeValue();
                    // The whole picked region object is also kept as the field's tag, next to its
                    // display name and code.
                    areaEdit.setTag(address);
                    DebugLog.logDebug("", "--------zipCodezipCode-----------"
                            + zipCode);
                }
                break;

            default:
                break;
        }
    }
}
