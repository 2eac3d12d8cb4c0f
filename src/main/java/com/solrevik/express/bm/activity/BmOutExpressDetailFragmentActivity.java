/*
 * Shows one outgoing express order, picked by the ieId intent extra, together with its logistics
 * trace. Each onResume posts the id to the "OutExpresPay" action. The parser and callback built in
 * loadDetail and requestTrace are given this activity, and detailHandler does all UI updates from
 * the msg.what codes below. When a detail message arrives, the handler copies the company code and
 * order number into fields and only then calls requestTrace, because the trace URL is built from
 * them. A trace result either fills the list or shows the empty layout. The modify and title-bar
 * buttons open the order editor with the loaded detail, and the pay button opens BmPayActivity
 * with the same id.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmLogisticsInfoAdpter;
import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.bm.xml.OutExpressDetailInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.IntentUtils;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.pay.BmPayManager;
import com.solrevik.express.view.CircularImageView;
import com.solrevik.express.xml.KuaiDataXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class BmOutExpressDetailFragmentActivity extends TitleFragmentActivity implements View.OnClickListener {
    /**
     * These are the msg.what values that detailHandler switches on. Each one selects a single UI
     * update, and any other value is ignored.
     */
    static final int MSG_DETAIL_LOADED = 0x01;
    static final int MSG_TOAST = 0x02;
    static final int MSG_TRACES_LOADED = 0x03;
    static final int MSG_TRACES_EMPTY = 0x04;
    /**
     * Holds the order id from the ieId extra, or null when the extra is absent. It is sent as
     * IE_ID and handed on to the pay screen under the same extra key.
     */
    private String expressId;
    private OutExpressDetailDataXml detailCache;
    private TextView companyView;
    private TextView orderIdView;
    private TextView nameView;
    private TextView mobileView;
    private TextView addressView;
    private TextView unusedView;
    private Button modifyButton;
    private Button payButton;
    private LinearLayout payLayout;
    private ListView logisticsList;
    private LinearLayout emptyLayout;
    private BmLogisticsInfoAdpter logisticsAdapter;
    /**
     * companyCode and orderNo are set only in the detail-loaded branch, just before requestTrace.
     * requestTrace concatenates them into the query string as they are.
     */
    private String companyCode;
    private String orderNo;
    /**
     * These fields are package-private and are never assigned in this class apart from handler.
     * handleMessage reads detailData and traceConfig, so each must be set before its matching
     * message is handled.
     */
    detailHandler handler;
    OutExpressDetailDataXml detailData;
    KuaiDataXmlConfig traceConfig;
    private CircularImageView iconView;
    private String extraText;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_out_express_detail);
        // initViews must run first because initData attaches click listeners to buttons that
        // initViews looks up.
        initViews();
        initData();
    }
    
    private void initViews() {
        setTitle("");
        setTitleTheme(12, 1, 1);
        setRightText("");
        // Title-bar right clicks reach onClick under titlebar_right_layout, which shares the
        // modify branch.
        setRightClickListener(this);
        companyView = (TextView)findViewById(R.id.tv_out_express_company);
        orderIdView = (TextView)findViewById(R.id.tv_out_express_orderid);
        nameView = (TextView)findViewById(R.id.tv_out_express_name);
        mobileView = (TextView)findViewById(R.id.tv_out_express_mobil);
        addressView = (TextView)findViewById(R.id.tv_out_express_addr);
        logisticsList = (ListView)findViewById(R.id.lv_out_express_logistics);
        emptyLayout = (LinearLayout)findViewById(R.id.ll_out_express_logistics_empty);
        modifyButton = (Button)findViewById(R.id.btn_out_express_modify);
        payButton = (Button)findViewById(R.id.btn_out_express_pay);
        payLayout = (LinearLayout)findViewById(R.id.ll_out_express_pay);
        iconView = (CircularImageView)findViewById(R.id.iv_out_express_icon);
    }
    
    private void initData() {
        modifyButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        expressId = getIntent().getStringExtra("com.solrevik.express.intent.extra.ieId");
        // The no-argument Handler binds to the Looper of the creating thread. Since it is built in
        // onCreate, handleMessage runs on the main thread and may touch views.
        handler = new detailHandler();
    }
    
    /**
     * Builds a one-field JSON body. With org.json, putting a null value removes the key, so a
     * missing extra sends an empty object rather than failing.
     */
    protected void loadDetail() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("IE_ID", expressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("===JSONObject jsonObj==", jsonObj+"");
        BmOutExpressDetailResultParser parser = new BmOutExpressDetailResultParser(this);
        BmOutExpressDetailErrorCallback callback = new BmOutExpressDetailErrorCallback(this);
        // This is the same action and body that BmPayActivity posts. Success goes to the result
        // parser and failures go to the error callback.
        NetRequest.postJsonData(this, "OutExpresPay", jsonObj, NetSettings.b, callback, null, parser, null);
    }  
    
    /**
     * The URL carries Source, CompanyCode and OrderNo as plain query parameters. It is sent with
     * NetSettings.c, while the detail request uses NetSettings.b.
     */
    protected void requestTrace() {
        String url = "http://203.0.113.1:8002/Library/WebInitPage.tkx?Source=ExpressTracePage&CompanyCode="+companyCode+"&OrderNo="+orderNo;
        DebugLog.logDebug("===JSONObject jsonObj url==", url);
        BmOutExpressDetailLogisticsParser parser = new BmOutExpressDetailLogisticsParser(this);
        BmOutExpressDetailNetworkErrorCallback callback = new BmOutExpressDetailNetworkErrorCallback(this);
        NetRequest.sendRequest(this, url, NetSettings.c, callback, null, parser, null);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, including the first display, because onCreate
        // does not load it. Returning from the editor or the pay screen therefore re-reads the
        // order.
        loadDetail();
    }

    private void startPay() {
        // An empty or null id makes this a no-op, so no payment manager is created.
        if(!StringUtils.isEmptyOrNull(expressId)) {
            BmPayManager manager = new BmPayManager(this, new BmOutExpressPayCallback(this));
            manager.payOrder(expressId);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.titlebar_right_layout:
            case R.id.btn_out_express_modify:
                // Nothing happens until a detail with info has been loaded. The info object itself
                // is passed as the extra, so it must be transferable through an Intent.
                if(detailData != null && detailData.getOutExpressDetailInfo() != null) {
                    IntentUtils.startActivity(this, OutExpressOrderAddActivity.class, "com.solrevik.express.intent.extra.OUT_EXPRESS_DETAIL", detailData.getOutExpressDetailInfo());
                }
            break;
        
        case R.id.btn_out_express_pay:
            // Payment here does not start directly. It opens the pay screen, which loads the order
            // again by the same id.
            Intent intent = new Intent(this, BmPayActivity.class);
            intent.putExtra("com.solrevik.express.intent.extra.ieId", expressId);
            startActivity(intent);
            break;
        }
    }
    
    class detailHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            // The bundle is read for every message, but only the toast branch uses it.
            Bundle bd = msg.getData();
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DETAIL_LOADED:
                    OutExpressDetailInfoXml detailInfo = detailData.getOutExpressDetailInfo();
                    // Both fields must be stored before requestTrace, which reads them to build
                    // the URL.
                    companyCode = detailInfo.getEc_code();
                    orderNo = detailInfo.getIE_ORDER_NO();
                    requestTrace();
                    // The icon is requested only for a non-empty picture URL. Otherwise iconView
                    // keeps whatever image it already shows.
                    if(!StringUtils.isEmptyOrNull(detailInfo.getEc_pic())) {
                        ImageLoader.getInstance().displayImage(detailInfo.getEc_pic(), iconView);
                    }
                    companyView.setText(StringUtils.trimOrEmpty(detailInfo.getEc_title()));
                    orderIdView.setText(StringUtils.trimOrEmpty(detailInfo.getIE_ORDER_NO()));
                    mobileView.setText(StringUtils.trimOrEmpty(detailInfo.getIE_RECEIVE_MOBILE()));
                    nameView.setText(StringUtils.trimOrEmpty(detailInfo.getIE_RECEIVE_NAME()));
                    addressView.setText(""+StringUtils.trimOrEmpty(detailInfo.getIE_ADDRESS()));
                    // Only an unpaid order (send state 0, as on the pay screen) can be paid or modified.
                    payLayout.setVisibility(detailInfo.getIE_IS_SEND() == 0 ? View.VISIBLE : View.INVISIBLE);
                    break;
                    
                case MSG_TOAST:
                    final String message = bd.getString("message");
                    Toast.makeText(BmOutExpressDetailFragmentActivity.this, message, 1000).show();
                    break;
                case MSG_TRACES_LOADED:
                    // An empty trace list is treated the same as MSG_TRACES_EMPTY. A non-empty
                    // list gets a fresh adapter on each load, replacing the previous one.
                    if(traceConfig.getTraces().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        logisticsList.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        logisticsList.setVisibility(View.VISIBLE);
                        logisticsAdapter = new BmLogisticsInfoAdpter(BmOutExpressDetailFragmentActivity.this, traceConfig);
                        logisticsList.setAdapter(logisticsAdapter);
                    }
                    break;
                case MSG_TRACES_EMPTY:
                    emptyLayout.setVisibility(View.VISIBLE);
                    logisticsList.setVisibility(View.GONE);
                    break;
            }
        }
        
    }
}
