/*
 * Shows the tracking history of one parcel. onCreate reads the order number and the company code,
 * name and logo URL from the intent, fills the header and calls requestTrace. The parser and error
 * callback of that request report back through traceHandler, which chooses between the trace list
 * and the empty layout based on traceConfig.
 */
package com.solrevik.express.bm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmLogisticsInfoAdpter;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.ApiUtil;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.xml.KuaiDataXmlConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import yjc.toolkit.util.NetSettings;

/**
 * 查件结果：the traces of the number and company chosen on BmSearchExpressActivity.
 */
public class BmLogisticsListActivity extends TitleFragmentActivity {

	static final int MSG_TRACES = 1;
	static final int MSG_ERROR = 2;

	private String orderId;
	private String ecCode;
	private String ecName;
	private String ecUrl;
	private ImageView iconView;
	private TextView companyView;
	private TextView orderIdView;
	private ListView logisticsList;
	private LinearLayout emptyLayout;// 无物流信息时的布局
	private BmLogisticsInfoAdpter logisticsAdapter;

	KuaiDataXmlConfig traceConfig;
	/**
	 * Created with the screen, before the request, so the parser always finds it.
	 */
	final Handler traceHandler = new TraceHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bm_logistics_list);
		Intent intent = getIntent();
		// Extras are read by their full key strings. The launching screen has to put them under
		// the same keys, and a missing extra is null.
		orderId = intent.getStringExtra("com.solrevik.express.intent.extra.orderId");
		ecCode = intent.getStringExtra("com.solrevik.express.intent.extra.ecCode");
		ecName = intent.getStringExtra("com.solrevik.express.intent.extra.ecName");
		ecUrl = intent.getStringExtra("com.solrevik.express.intent.extra.ecUrl");
		setTitleStyle(12, 8);
		setTitle(getString(R.string.bm_title_logistics_title));
		iconView = (ImageView) findViewById(R.id.iv_logistics_company);
		companyView = (TextView) findViewById(R.id.tv_logistics_company);
		orderIdView = (TextView) findViewById(R.id.tv_logistics_orderid);
		logisticsList = (ListView) findViewById(R.id.lv_logistics);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_logistics_empty);
		// Without a logo URL, no image load starts and the icon keeps its layout image.
		if (!StringUtils.isEmptyOrNull(ecUrl)) {
			ImageLoader.getInstance().displayImage(ecUrl, iconView);
		}
		companyView.setText(StringUtils.trimOrEmpty(ecName));
		orderIdView.setText(StringUtils.trimOrEmpty(orderId));
		requestTrace();
	}

	/**
	 * Same trace page as the parcel detail, by company code and the number the user typed.
	 */
	protected void requestTrace() {
		// The query parameters are the page source, the company code and the URL-encoded order
		// number.
		String url = "http://203.0.113.10:8002/Library/WebInitPage.tkx?" + "Source="
				+ "ExpressTracePage" + "&CompanyCode=" + ecCode + "&OrderNo="
				+ ApiUtil.urlEncode(orderId);
		DebugLog.logDebug("===trace url==", url);
		BmLogisticsListResultParser parser = new BmLogisticsListResultParser(this);
		BmLogisticsListErrorCallback errorCallback = new BmLogisticsListErrorCallback(this);
		NetRequest.sendRequest(this, url, NetSettings.c, errorCallback, null, parser, null);
	}

	class TraceHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_TRACES:
				// MSG_TRACES reads traceConfig without a null check, so traceConfig must be set
				// before this message arrives; MSG_ERROR allows it to be null. A null or empty
				// trace list counts as no data.
				if (traceConfig.getTraces() == null || traceConfig.getTraces().size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					logisticsList.setVisibility(View.GONE);
				} else {
					// Both visibilities are set in each branch, so a later message fully replaces
					// the earlier state. A fresh adapter is built from traceConfig every time.
					emptyLayout.setVisibility(View.GONE);
					logisticsList.setVisibility(View.VISIBLE);
					logisticsAdapter = new BmLogisticsInfoAdpter(BmLogisticsListActivity.this,
							traceConfig);
					logisticsList.setAdapter(logisticsAdapter);
				}
				break;
			// Shows the server's reason when one exists, otherwise a generic retry message.
			case MSG_ERROR:
				// A failed request also ends on the empty layout rather than an empty list.
				emptyLayout.setVisibility(View.VISIBLE);
				logisticsList.setVisibility(View.GONE);
				Toast.makeText(BmLogisticsListActivity.this,
						traceConfig == null || traceConfig.getReason() == null
								? "获取物流信息失败,请稍后重试" : traceConfig.getReason(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
