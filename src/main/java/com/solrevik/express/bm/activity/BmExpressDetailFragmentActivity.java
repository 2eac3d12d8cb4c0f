/*
 * Shows one stored parcel's details and delivery trace, and lets the user share its pickup details
 * as plain text. initData reads the order number, status and key from the intent and posts an
 * ExpressDetail request. ExpressHandler's MSG_DETAIL case copies detailData's courier info into
 * courierInfo, fills the header views, adjusts them by status and then requests the trace by
 * carrier code and order id. MSG_TRACES shows the trace list or an empty panel, and MSG_ERROR
 * shows the empty panel with a toast. courierInfo, detailData and traceConfig are the state that
 * the handler and the share action read.
 */
package com.solrevik.express.bm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmLogisticsInfoAdpter;
import com.solrevik.express.bm.xml.CourierDetailDataXml;
import com.solrevik.express.bm.xml.CourierDetailInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.view.CircularImageView;
import com.solrevik.express.xml.KuaiDataXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

public class BmExpressDetailFragmentActivity extends Activity implements
        View.OnClickListener {

    private ImageView backImage;
    private TextView schoolView;
    private TextView addrView;
    private CircularImageView iconView;
    private TextView expressNameView;
    private TextView timeView;
    private TextView expressDateView;
    private TextView checkCodeView;
    private TextView shareView;
    private TextView dateView;
    private TextView recTimeView;
    private LinearLayout emptyLayout;// 无物流信息时的布局

    private LinearLayout addrLayout;// 快递地址布局

    private ListView logisticsList;

    private BmLogisticsInfoAdpter logisticsAdapter;// 物流信息

    private String orgName;
    private String deviceAddress;
    /**
     * Key taken from the intent and sent, together with status, in the ExpressDetail request body.
     */
    private String sKey;
    private String openBoxCode;
    private String storedTime;// 快递存入时间
    private String ecTitle;// 快递传回的快递名称
    private String ecTitleText;// 快递传回的快递名称
    private String orderId;
    private String ecCode;
    /**
     * Status from the intent, defaulting to 1. It is sent with the detail request and later picks
     * the date text and hidden views in MSG_DETAIL, where cases 1, 2 and 8 are handled.
     */
    private int status;
    private int expressId;

    /**
     * Codes that ExpressHandler.handleMessage switches on: detail ready, trace list ready, and
     * trace failed.
     */
    static final int MSG_DETAIL = 1;
    private static final int MSG_STATUS_UPDATE = 2;
    static final int MSG_TRACES = 3;
    static final int MSG_ERROR = 4;
    
    private String orderNo;
    /**
     * Must be set before MSG_DETAIL is handled, because the handler reads its courier info without
     * a null check.
     */
    CourierDetailDataXml detailData;
    CourierDetailInfoXml courierInfo;
    /**
     * Trace result. MSG_TRACES needs it to be non-null; MSG_ERROR falls back to a fixed message
     * when it or its reason is null.
     */
    KuaiDataXmlConfig traceConfig;
    /**
     * Created in initData with the no-argument constructor, so it binds to the looper of the
     * thread running onCreate.
     */
    ExpressHandler expressHandler;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_receipt_detail);
        context = this;// 获取上下文实例
        findViews();// 查找页面控件
        initData();// 初始化页面数据
    }

    private void findViews() {
        schoolView = (TextView) findViewById(R.id.tv_courier_school);
        addrView = (TextView) findViewById(R.id.tv_courier_addr);
        shareView = (TextView) findViewById(R.id.tv_recdetail_share);
        iconView = (CircularImageView) findViewById(R.id.iv_courier_icon);
        expressNameView = (TextView) findViewById(R.id.tv_express_name);
        expressDateView = (TextView) findViewById(R.id.tv_express_date);
        checkCodeView = (TextView) findViewById(R.id.tv_check_code);
        dateView = (TextView) findViewById(R.id.tv_courier_date);
        recTimeView = (TextView) findViewById(R.id.tv_express_rec_time);
        backImage = (ImageView) findViewById(R.id.img_redet_back);
        logisticsList = (ListView) findViewById(R.id.lv_de_logistics);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_de_logistic_empty);// 无物流信息时的布局
        addrLayout = (LinearLayout) findViewById(R.id.ln_rec_detail_adrr);
    }

    private void initData() {
        // checkCodeView first routes its clicks to this activity, and MSG_DETAIL later replaces
        // that listener.
        checkCodeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        backImage.setOnClickListener(this);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("com.solrevik.express.intent.extra.orderId");
        expressId = intent.getIntExtra("com.solrevik.express.intent.extra.sexpressid", 1);
        status = intent.getIntExtra("com.solrevik.express.intent.extra.status", 1);
        sKey = intent.getStringExtra("com.solrevik.express.intent.extra.skey");
        expressHandler = new ExpressHandler();
        // Starts the chain: the detail is requested first, and the trace request follows only once
        // MSG_DETAIL supplies the carrier code and order id.
        requestDetail();// 请求快递详情信息
    }

    // 请求快递详情信息
    protected void requestDetail() {
        // The body carries only status and skey. A JSONException is printed and the request is
        // still sent.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("status", this.status);
            jsonObj.put("skey", this.sKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DebugLog.logDebug("===JSONObject jsonObj==", "" + jsonObj);

        CourierDetailCallback detailCallback = new CourierDetailCallback(this);
        CourierDetailErrorCallback errorCallback =
                new CourierDetailErrorCallback(this);
        // Posted as ExpressDetail, with the success and error callbacks each given this activity.
        NetRequest.postJsonData(this, "ExpressDetail", jsonObj,
                NetSettings.b, errorCallback, null, detailCallback, null);
    }

    /**
     * Requests the trace page for one carrier code and order id. The two values are appended to
     * the query string without URL encoding, so they have to be query-safe already.
     */
    protected void requestTrace(String ecCode, String orderId) {
        UUID.randomUUID();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("status", this.status);
            jsonObj.put("skey", this.sKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url =
                "http://203.0.113.10:8002/Library/WebInitPage.tkx?" + "Source="
                        + "ExpressTracePage" + "&CompanyCode=" + ecCode + "&OrderNo=" + orderId;
        KuaiDataConfigCallback callback = new KuaiDataConfigCallback(this);
        KuaiDataConfigErrorCallback errorCallback = new KuaiDataConfigErrorCallback(this);
        NetRequest.sendRequest(this, url, NetSettings.c, errorCallback,
                null, callback, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * checkCodeView has no case here, so before MSG_DETAIL replaces its listener a tap on it does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_redet_back:
                finish();
                break;
            case R.id.tv_recdetail_share:
                shareExpress();
                break;
          
        }
    }

    /**
     * Needs courierInfo, which is set only when MSG_DETAIL is handled; before that a tap shares
     * nothing. Share is hidden for statuses 2 and 8.
     */
    public void shareExpress() {
        if (courierInfo == null)
            return;
    	ecTitleText = StringUtils.trimOrEmpty(courierInfo.getEc_title());
        storedTime = StringUtils.trimOrEmpty(courierInfo.getStoredtime());
        orgName = StringUtils.trimOrEmpty(courierInfo.getOrgName());
        // When the device address equals the trimmed org name, the box id is shared instead. This
        // is the same choice addrView makes in MSG_DETAIL.
        deviceAddress =
                StringUtils.trimOrEmpty((courierInfo.getDeviceAddress().equals(StringUtils
                        .trimOrEmpty(courierInfo.getOrgName())) ? courierInfo.getBoxid() : courierInfo
                        .getDeviceAddress()));
        openBoxCode = courierInfo.getOpenboxcode();
        // Reads fixed positions from the open-box code: indices 1 to 11 give the phone and 14 to
        // 19 the pickup code, so the code must be at least 20 characters long. For example,
        // substring(1, 12) on a 20-character code returns its 2nd through 12th characters. The
        // date part is the first 11 characters of the stored time.
        String orgphone = openBoxCode.substring(1, 12);
        String expressCordet = openBoxCode.substring(14, 20);
        String shareStr =  "【示例快柜】嗨，帮我取一下快递" + storedTime.substring(0, 11) + "的"
                + ecTitleText + "，已经存入了 " + deviceAddress + ", "
                + "手机号：" +orgphone + "取件码：" + expressCordet
                + " 扫码取件请下载官方APP：http://app.example/download";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");// 纯文本
        intent.putExtra(Intent.EXTRA_SUBJECT, "大师哥");
        intent.putExtra(Intent.EXTRA_TEXT, shareStr);// 要发送的内容
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // createChooser lets the user choose the receiving app, with this screen's title shown in
        // the chooser.
        startActivity(Intent.createChooser(intent, getTitle()));// 选择要分享的方式
    }

    /**
     * Returns the app-specific external files directory when external storage is mounted and that
     * directory is available. Otherwise it returns the internal files directory and logs that
     * path.
     */
    private String getStoragePath(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File externalCacheDir = context.getExternalFilesDir(null);
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getAbsolutePath();
            } else {
                cachePath = context.getFilesDir().getAbsolutePath();
                DebugLog.logInfo("tag", cachePath);
            }
        } else {
            cachePath = context.getFilesDir().getAbsolutePath();
            DebugLog.logInfo("tag", cachePath);
        }
        return cachePath;
    }
    class ExpressHandler extends Handler {
        final BmExpressDetailFragmentActivity activity = BmExpressDetailFragmentActivity.this;

        @Override
        public void handleMessage(Message msg) {
            msg.getData();

            super.handleMessage(msg);
            // Every case runs on the handler's looper thread, so the view updates below happen
            // there.
            switch (msg.what) {

                case MSG_DETAIL:
                    // From this point shareExpress has data to work with. The courier picture is
                    // loaded only when its URL is non-empty.
                    courierInfo = detailData.getCourierDetailInfo();// 返回的数据
                    Log.v("hbk", courierInfo.toString());
                    if (!StringUtils.isEmptyOrNull(courierInfo.getEc_pic())) {
                        ImageLoader.getInstance().displayImage(
                                courierInfo.getEc_pic(), iconView);
                    }


                    // Status 1 only sets the waiting text. Status 2 adds the occur time and hides
                    // share. Status 8 also hides the pickup code and the address row and relabels
                    // the time heading. Any other value leaves the inflated layout unchanged.
                    switch (status) {
                        case 1:
                            dateView.setText("待领取");
                            break;
                        case 2:
                            dateView.setText(StringUtils.trimOrEmpty(courierInfo
                                    .getOccurtime())
                                    + " " + "取走");
                            shareView.setVisibility(View.GONE);
                            break;
                        case 8:
                            dateView.setText(StringUtils.trimOrEmpty(courierInfo
                                    .getOccurtime())
                                    + "已退件");
                            shareView.setVisibility(View.GONE);
                            checkCodeView.setVisibility(View.GONE);
                            addrLayout.setVisibility(View.GONE);
                            recTimeView.setText("退件时间");
                            break;

                        default:
                            break;
                    }
                    schoolView.setText(StringUtils.trimOrEmpty(courierInfo
                            .getOrgName()));
                    // Compares the untrimmed device address with the trimmed org name. With org
                    // name A and device address A the box id is shown; with device address B, B is
                    // shown.
                    addrView.setText(StringUtils.trimOrEmpty((courierInfo
                            .getDeviceAddress().equals(StringUtils
                            .trimOrEmpty(courierInfo.getOrgName())) ? courierInfo
                            .getBoxid() : courierInfo.getDeviceAddress())));
                    ecCode = courierInfo.getEc_code();
                    ecTitle = courierInfo.getEc_title();
                    orderId = courierInfo.getOrderid();
                    // The trace request is started only here, so it always follows a handled
                    // detail and uses that detail's carrier code and order id.
                    requestTrace(ecCode, orderId);// 请求快递物流信息
                    expressNameView.setText(StringUtils.trimOrEmpty(courierInfo
                            .getOrderid()));
                    expressDateView.setText(StringUtils.trimOrEmpty(courierInfo
                            .getStoredtime()));
                    // Here this refers to the handler, not the activity. The new listener takes
                    // over pickup-code clicks from onClick.
                    checkCodeView.setOnClickListener(new PickupCodeClickListener(this));
                    break;

                case MSG_TRACES:
                    // An empty trace list shows the empty panel instead of the list. Otherwise a
                    // new adapter is built from traceConfig each time this case runs.
                    if (traceConfig.getTraces().size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        logisticsList.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        logisticsList.setVisibility(View.VISIBLE);
                        logisticsAdapter =
                                new BmLogisticsInfoAdpter(
                                        BmExpressDetailFragmentActivity.this,
                                        traceConfig);
                        logisticsList.setAdapter(logisticsAdapter);
                    }

                    break;
                case MSG_ERROR:
                    emptyLayout.setVisibility(View.VISIBLE);
                    logisticsList.setVisibility(View.GONE);
                    // The toast shows the trace reason when one is present, and otherwise a fixed
                    // failure text.
                    Toast.makeText(
                            BmExpressDetailFragmentActivity.this,
                            traceConfig == null
                                    || traceConfig.getReason() == null ? "获取物流信息失败,请稍后重试"
                                    : traceConfig.getReason(),
                            Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }
    }
}
