/*
 * Form for looking up an express by number and company. The number comes prefilled from the
 * "number" extra. The search, scan and company clicks are each delegated to a listener class that
 * is given this activity. The chosen company returns through onActivityResult under
 * REQUEST_COMPANY and is kept both as the displayed title and as the view's tag, so the listeners
 * can read the whole company object.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;

public class BmSearchExpressActivity extends TitleFragmentActivity {
    
    private static final String TAG = "BmSearchExpressActivity";
    /**
     * This request code must match the one used when the company picker is started, because only
     * this code is handled in onActivityResult.
     */
    static final int REQUEST_COMPANY = 0x11;
    
    EditText numberEdit;
    TextView companyView;
    private Button searchButton;
    private ImageView scanButton;
    private String searchNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_search_express);
        // A missing extra gives null here. The EditText then shows empty text and its tag stays
        // null.
        searchNumber = getIntent().getStringExtra("number");
        numberEdit = (EditText)findViewById(R.id.tv_bm_express_number);  
        numberEdit.setText(searchNumber);    
        // The tag keeps the number as it was first passed in, separate from whatever the user
        // later types.
        numberEdit.setTag(searchNumber);
        companyView = (TextView)findViewById(R.id.tv_bm_express_company);
        searchButton = (Button)findViewById(R.id.btn_bm_search_express);
        scanButton = (ImageView)findViewById(R.id.iv_bm_express_scan);
        // The package-private numberEdit and companyView let these listeners read the entered
        // number and the tagged company.
        searchButton.setOnClickListener(new BmSearchExpressSubmitListener(this));
        scanButton.setOnClickListener(new BmSearchExpressScanListener(this));
        companyView.setOnClickListener(new BmSearchExpressCompanyListener(this));
        
        setTitle("");
        setTitleStyle(12, 8);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Cancelled or failed results are ignored, so the previous company selection stays.
	    if (resultCode == Activity.RESULT_OK) {
	        switch (requestCode) {
	            case REQUEST_COMPANY:
	                ExpressCmpInfoXml expCmp = (ExpressCmpInfoXml) data.getSerializableExtra("com.solrevik.express.intent.extra.EXPRESS_CMP");
	                companyView.setText(expCmp.getTitle());
	                // The full company object is stored as the tag, while the text shows only its
	                // title.
	                companyView.setTag(expCmp);
                break;
	        }
	    }
	}
    
    
}
