/*
 * Pay screen for one order, identified by the ieId extra. The order is loaded once from onCreate
 * through the same "OutExpresPay" request the detail screen uses. PayHandler receives the result
 * as MSG_DETAIL_LOADED, fills the amount and weight fields, and shows the pay button only when
 * IE_IS_SEND is 0. Tapping that button hands the id to BmPayManager with a result callback, and
 * messages for the user arrive as MSG_TOAST.
 */
package com.solrevik.express.bm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.bm.xml.OutExpressDetailInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.pay.BmPayManager;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class BmPayActivity extends TitleFragmentActivity implements View.OnClickListener {
    /**
     * These are the msg.what codes that PayHandler handles. Any other code falls through without
     * effect.
     */
    private static final int MSG_DETAIL_LOADED = 0x01;
    private static final int MSG_TOAST = 0x02;
    private String expressId;
    private String unusedOrderNo;
    private int payMode;
    private int pendingFlags;
    /**
     * These fields are package-private, and detailData is never assigned in this class. It must
     * hold a loaded detail before MSG_DETAIL_LOADED is handled.
     */
    PayHandler handler;
    OutExpressDetailDataXml detailData;
    private TextView stateView;
    private TextView cashView;
    private TextView carriageView;
    private TextView preferentialView;
    private TextView valuationView;
    private TextView totalView;
    private TextView weightView;
    private Button payButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_pay);
        // setupTitleBar also looks up every view, so it has to precede initData, which sets the
        // pay button listener and starts the request.
        setupTitleBar();
        initData();
    }
    
    private void setupTitleBar() {
        setTitle("");
        setTitleTheme(12, 1, 0);
        stateView = (TextView)findViewById(R.id.tv_bm_pay_state);
        cashView = (TextView)findViewById(R.id.tv_bm_pay_cash);
        carriageView = (TextView)findViewById(R.id.tv_bm_carriage_cash);
        preferentialView = (TextView)findViewById(R.id.tv_bm_preferential_cash);
        valuationView = (TextView)findViewById(R.id.tv_bm_valuation_cash);
        totalView = (TextView)findViewById(R.id.tv_bm_total_cash);
        weightView = (TextView)findViewById(R.id.tv_bm_weight);
        payButton = (Button)findViewById(R.id.btn_bm_pay);
    }
    
    private void initData() {
        payButton.setOnClickListener(this);
        expressId = getIntent().getStringExtra("com.solrevik.express.intent.extra.ieId");
        handler = new PayHandler();
        // The detail is requested only here, so a resume does not reload it. A new load needs a
        // new activity instance.
        loadDetail();
    }
    
    protected void loadDetail() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null id makes org.json drop the key, and the body is sent as an empty object.
            jsonObj.put("IE_ID", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("===JSONObject jsonObj==", jsonObj+"");
        BmPayDetailResultParser parser = new BmPayDetailResultParser(this);
        BmPayErrorCallback callback = new BmPayErrorCallback(this);
        NetRequest.postJsonData(this, "OutExpresPay", jsonObj, NetSettings.b, callback, null, parser, null);
    }  

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void startPay() {
        // Payment is started only for a non-empty id. Otherwise the click does nothing.
        if(!StringUtils.isEmptyOrNull(expressId)) {
            BmPayManager manager = new BmPayManager(this, new BmPayResultCallback(this));
            manager.payOrder(expressId);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {            
        case R.id.btn_bm_pay:
            startPay();
            break;
        }
    }
    
    class PayHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DETAIL_LOADED:
                    OutExpressDetailInfoXml detailInfo = detailData.getOutExpressDetailInfo();
                    // State 0 is the only value that shows the pay button. Any other value hides
                    // it with GONE, so it takes no layout space.
                    if(detailInfo.getIE_IS_SEND() == 0) {
                        stateView.setText("");
                        payButton.setVisibility(View.VISIBLE);
                    } else {
                        stateView.setText("");
                        payButton.setVisibility(View.GONE);
                    }
                    // Each amount is formatted by formatSignedDecimalOrEmpty with an empty
                    // fallback, and prefixing an empty string leaves the result unchanged.
                    cashView.setText(""+StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_MONEY(), ""));
                    carriageView.setText(""+StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_TOTAL_MONEY(), ""));
                    preferentialView.setText(""+StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_VOUCHER_MONEY(), ""));
                    valuationView.setText(""+StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_BAOJIA(), ""));
                    totalView.setText(""+StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_MONEY(), ""));
                    weightView.setText(StringUtils.formatSignedDecimalOrEmpty(detailInfo.getIE_WEIGHT(), ""));
                    break;
                    
                case MSG_TOAST:
                    final String message = bd.getString("message");
                    Toast.makeText(BmPayActivity.this, message, 1000).show();
                    break;
            }
        }
        
    }
}
