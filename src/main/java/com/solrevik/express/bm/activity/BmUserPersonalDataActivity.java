/*
 * Profile editor for the logged-in user, built on the user object that AccountManager returns when
 * the activity is constructed. The initTitle hook looks up the views and fills them from that
 * user. onTitleReady then attaches click and focus listeners, and it relies on initTitle having
 * run first. Saving checks that name and address are non-empty and posts them to "MemberUpdate".
 * Picking a school in SchoolListActivity posts the school name and code to the same action and
 * shows the new name at once. Server replies are handled by parser and callback classes that are
 * given this activity.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.SchoolInfoXml;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.widgets.HmProgressDialog;
import com.solrevik.express.xml.UserXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class BmUserPersonalDataActivity extends TitleFragmentActivity implements
        View.OnClickListener, View.OnFocusChangeListener {
    
    /**
     * REQUEST_REFRESH and REQUEST_SCHOOL are the two request codes that onActivityResult handles.
     */
    private static final int REQUEST_REFRESH = 0x101;
    private static final int REQUEST_SCHOOL = 0x103;
    private static final int ACTION_ONE = 0x01;
    private static final int ACTION_TWO = 0x02;
    private static final int ACTION_THREE = 0x03;
    private static final int ACTION_FOUR = 0x04;
    private static final int ACTION_FIVE = 0x05;
    private static final int ACTION_SIX = 0x06;
    private static final int ACTION_SEVEN = 0x07;
    private static final int ACTION_EIGHT = 0x08;
    private static final String TAG = "UserPersonalDataActivity";
    /**
     * Captured once at construction, so the screen always reads this single object, including when
     * REQUEST_REFRESH re-displays it.
     */
    final UserInfoXml currentUser = AccountManager.getInstance().getUserInfo();
    final UserXmlConfig userConfig = new UserXmlConfig();

    /**
     * A separate handler class is given this activity, so it can reach the package-private fields
     * below.
     */
    final Handler handler = new BmUserPersonalDataHandler(this);

    Bitmap uploadImage;
    String imagePath;
    UserInfoXml userInfo;
    UserInfoXml pendingUserInfo;
    
    private TextView mobileView;
    TextView addressView;
    EditText addressEdit;
    EditText nameEdit;
    private Button saveButton;
    String nameText;
    String addressText;

    private ImageView headerView;
    private ImageLoader imageLoader;
    private HmProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_user_personal_data);
        setTitle(getResources().getString(R.string.user_personal_data));
        this.setTitleStyle(12, 8);
        // Clicks on the title bar's right view are routed to onClick.
        titleBar.setRightViewListener(this);
    }
    
    @Override
        public void initTitle() {
            imageLoader = ImageLoader.getInstance();
            headerView = (ImageView) findViewById(R.id.iv_bm_header);
            mobileView = (TextView) findViewById(R.id.tv_bm_mobile);
            addressView = (TextView) findViewById(R.id.tv_bm_addr);
            addressEdit = (EditText) findViewById(R.id.ed_bm_addr_detail);
            nameEdit = (EditText) findViewById(R.id.ed_bm_loginname);
            saveButton = (Button)findViewById(R.id.btn_userdata_save); 
            // The header image is loaded only when an image path exists, and the path is logged at
            // error level.
            if (!StringUtils.isEmptyOrNull(currentUser.getImgPath())) {
                DebugLog.logError(TAG, "IMAGE_FilePath = " + currentUser.getImgPath());
                imageLoader.displayImage(currentUser.getImgPath(),
                        headerView);
            }
            showUserInfo();
            // For idStatus 1 the name field is both disabled and made non-focusable, so it can
            // neither be edited nor highlighted by onFocusChange.
            if(currentUser.getIdStatus() == 1) {
                nameEdit.setEnabled(false);
                nameEdit.setFocusable(false);
            }
        }
    
    private void showUserInfo(){
            
            addressEdit.setText(StringUtils.trimOrEmpty(currentUser.getAddress()));
            mobileView.setText(StringUtils.trimOrEmpty(currentUser.getMobile()));
            addressView.setText(StringUtils.trimOrEmpty(currentUser.getSchoolName()));
            nameEdit.setText(StringUtils.trimOrEmpty(currentUser.getName()));
        }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
        public void onTitleReady() {
        // This dereferences views found in initTitle, so it fails if called before that hook.
        saveButton.setOnClickListener(this);      
        this.findViewById(R.id.ll_bm_user_info_loginname).setOnClickListener(this);
        this.findViewById(R.id.ll_bm_userinfo_detail).setOnClickListener(this);
        this.findViewById(R.id.ll_bm_userinfo_credits).setOnClickListener(this);
        addressEdit.setOnFocusChangeListener(this);
        nameEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bm_userinfo_credits:
                startActivityForResult(new Intent(this, SchoolListActivity.class), REQUEST_SCHOOL);
            break;
        case R.id.btn_userdata_save:
            // The current text is stored in fields before saveProfile, which reads those fields
            // rather than the views.
            nameText = nameEdit.getText().toString();
            addressText = addressEdit.getText().toString();
            saveProfile();
        break;
    }
    }

    private void saveProfile() {
        // TextUtils.isEmpty is true for null or zero length, so whitespace-only input passes and
        // is sent. Failing input only shows a short toast.
        if (!TextUtils.isEmpty(nameText) && !TextUtils.isEmpty(addressText)) {
            updateProfile(nameText, addressText);
    } else {
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
    }
        
        }
    
    /**
     * The name and address go to "MemberUpdate" with NetSettings.b. The post parser and error
     * callback both receive this activity.
     */
    private void updateProfile(String name, String address) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("EC_NAME", name);
            jsonObj.put("EC_ADDRESS", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BmUserPersonalDataPostParser parser = new BmUserPersonalDataPostParser(this);
        BmUserPersonalDataErrorCallback callback = new BmUserPersonalDataErrorCallback(this);
        NetRequest.postJsonData(this, "MemberUpdate", jsonObj, NetSettings.b, callback, null, parser, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the school name and id through the same "MemberUpdate" action, with a different parser
     * and error callback from the profile save.
     */
    private void updateSchool(SchoolInfoXml school) {
    JSONObject jsonObj = new JSONObject();
    try {
        jsonObj.put("EC_SCHOOL_NAME", school.getName());
        jsonObj.put("EC_ADDRESSC_CODE", school.getId());
    } catch (JSONException e) {
        e.printStackTrace();
    }
    BmUserPersonalDataSaveParser parser = new BmUserPersonalDataSaveParser(this);
    BmUserPersonalDataNetworkErrorCallback callback = new BmUserPersonalDataNetworkErrorCallback(this);
    NetRequest.postJsonData(this, "MemberUpdate", jsonObj, NetSettings.b, callback, null, parser, null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK results are handled, but super.onActivityResult is called in every case.
    if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case REQUEST_REFRESH:
                    // This re-displays from currentUser, so it shows whatever that shared object
                    // now holds.
                    showUserInfo();
            break;
            case REQUEST_SCHOOL:
                    // A RESULT_OK with no data Intent is skipped.
                    if(null != data){
                        SchoolInfoXml schoolInfo = (SchoolInfoXml) data.getSerializableExtra("com.solrevik.express.intent.extra.SCHOOL");
                        if(schoolInfo.getId() != currentUser.getSchoolCode()){
                            updateSchool(schoolInfo);
                            if(null!=schoolInfo) {                          
                                    // The label and tag change right after the request is sent,
                                    // without waiting for the server reply.
                                    addressView.setText(schoolInfo.getName());
                                    addressView.setTag(schoolInfo);
                            }
                        }
                     }
            break;

        default:
            break;
        }
    }
    super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
        protected void initContent() {
        // Sets RESULT_OK when this hook runs, so a caller using startActivityForResult sees
        // success however this screen is closed.
        setResult(Activity.RESULT_OK);
        }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
    case R.id.ed_bm_loginname:
            //改变姓名栏线条颜色
            findViewById(R.id.iv_personal_line_name).setBackgroundResource(hasFocus ? R.color.color_app_theme : R.color.color_g1);
        break;
    case R.id.ed_bm_addr_detail:
            //改变详细地址栏线条颜色
            findViewById(R.id.iv_personal_line_addr_detail).setBackgroundResource(hasFocus ? R.color.color_app_theme : R.color.color_g1);
        break;
    // Focus changes on any other view leave the underline colors alone.
    default:
        break;
    }
    }

}
