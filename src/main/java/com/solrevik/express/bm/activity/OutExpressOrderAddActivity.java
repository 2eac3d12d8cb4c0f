/*
 * Adds a new outgoing express order, or shows an existing one. An existing order is known from a
 * serialized detail extra or an ieId extra. With an ID, it shows an order-code button, and each
 * onResume reloads the detail through an OutExpresPay request whose callback is given this
 * activity. OrderHandler, running on the main thread, applies MSG_LOAD_DETAIL by updating or
 * creating the BmOutExpressOrderFragment and turns MSG_SHOW_ERROR into a toast. Without an ID,
 * onResume adds a blank order fragment. In initContent, an order without a server ID is saved or
 * deleted locally.
 */
package com.solrevik.express.bm.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.fragment.BaseFragment;
import com.solrevik.express.bm.fragment.BmOutExpressOrderFragment;
import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.bm.xml.OutExpressDetailInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class OutExpressOrderAddActivity extends TitleFragmentActivity {

	/**
	 * Message codes that OrderHandler switches on; other codes are ignored.
	 */
	static final int MSG_LOAD_DETAIL = 1;
	static final int MSG_SHOW_ERROR = 2;

	private BaseFragment fragment;

    /**
     * Created in onCreate, before onResume can send any request.
     */
    OrderHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_fragment_content_layout);
		setTitleStyle(12, 1);

		detailInfo = (OutExpressDetailInfoXml) getIntent().getSerializableExtra(
				"com.solrevik.express.intent.extra.OUT_EXPRESS_DETAIL");
        ieId=getIntent().getStringExtra("com.solrevik.express.intent.extra.ieId");

        // The "add" title is used only when both the detail and the ID are missing.
        setTitle(getString(detailInfo == null&&ieId==null ? R.string.bm_title_out_express_add_title
				: R.string.bm_title_out_express_detail_title));

        // && binds tighter than ||, so this reads (detail present with a non-empty IE_ID) or ieId
        // present.
        if(detailInfo!=null&&!StringUtils.isEmptyOrNull(detailInfo.getIE_ID())||ieId!=null){
		setRightText("订单码");
		setRightClickListener(new OrderCodeClickListener(this));
        }

        handler = new OrderHandler();
		

		// A passed detail gets its fragment at once, even when that detail has no IE_ID.
		if(detailInfo!=null){
		if (fragment == null) {
			fragment = BmOutExpressOrderFragment.newInstance(detailInfo);

			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_content, fragment).commit();
		}
		}
	}

	@Override
	protected void initContent() {
		super.initContent();

		// Only for orders with no server ID: if the success view is visible, the local order is
		// deleted; otherwise the current input is saved locally.
		if(fragment!=null){
            BmOutExpressOrderFragment calculatePriceFragment = (BmOutExpressOrderFragment) fragment;
            if(calculatePriceFragment.expressDetail==null||StringUtils.isEmptyOrNull(calculatePriceFragment.expressDetail.getIE_ID())){
                if (calculatePriceFragment.successView!=null&&calculatePriceFragment.successView.getVisibility() == View.VISIBLE) {
                    calculatePriceFragment.deleteLocalOrder();
                } else {
                    calculatePriceFragment.saveLocalOrder();
                }
            }
        }
	}
    OutExpressDetailInfoXml detailInfo;
    /**
     * OrderHandler reads this on MSG_LOAD_DETAIL, so it must be set before that message is sent.
     */
    OutExpressDetailDataXml detailData;
    String ieId;

    @Override
    protected void onResume() {
        super.onResume();
        if(detailInfo!=null&&!StringUtils.isEmptyOrNull(detailInfo.getIE_ID())||ieId!=null){
            // Reload is skipped while the fragment reports isLaunchingActivity() as true.
            if(fragment==null||fragment!=null&&!((BmOutExpressOrderFragment)fragment).isLaunchingActivity()){
            // The detail's IE_ID is taken over ieId when a detail is present.
            loadDetail(detailInfo==null?ieId:detailInfo.getIE_ID());
            }
        }else{
            if(fragment==null||fragment!=null&&!((BmOutExpressOrderFragment)fragment).isLaunchingActivity()){
                // With no ID, a fragment for a new order (null detail) is added to the content
                // area.
                fragment = BmOutExpressOrderFragment.newInstance(null);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_content, fragment).commit();
            }
        }
    }
    protected void loadDetail(String id) {
        JSONObject jsonObj = new JSONObject();
        OutExpressDetailCallback callback;
        try {
            // The request body is just {"IE_ID": id}; a failed put still posts an empty object.
            jsonObj.put("IE_ID", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("===JSONObject jsonObj==", jsonObj+"");
        callback = new OutExpressDetailCallback(this);
        OutExpressOrderAddErrorCallback errorCallback = new OutExpressOrderAddErrorCallback(this);
        NetRequest.postJsonData(this, "OutExpresPay", jsonObj,
                NetSettings.b, errorCallback, null, callback, null);
    }
    @SuppressLint("HandlerLeak")
    class OrderHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // The bundle is used only by the error case, which reads its "message" string.
            Bundle bundle = msg.getData();
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_LOAD_DETAIL:
                    // An existing fragment gets the new detail in place; otherwise the first load
                    // creates and adds one.
                    OutExpressDetailInfoXml detail = detailData.getOutExpressDetailInfo();
                    if (fragment != null) {
                        ((BmOutExpressOrderFragment) fragment).setExpressDetail(detail);
                    } else {
                        fragment = BmOutExpressOrderFragment.newInstance(detail);

                        getSupportFragmentManager().beginTransaction()
                                .add(R.id.fragment_content, fragment).commit();
                    }

                    break;
                case MSG_SHOW_ERROR:
                    String msgString = bundle.getString("message");
                    Toast.makeText(OutExpressOrderAddActivity.this, msgString,
                            1000).show();
                    break;
            }
        }

    }
}
