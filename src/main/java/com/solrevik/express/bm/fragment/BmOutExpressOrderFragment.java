/*
 * Builds a form for sending a parcel: sender details from the logged-in account, a pickup point,
 * an intended express company, the receiver's region, detail address, name and phone, a goods type
 * and a note. With no order passed in, the form restores a saved local draft keyed by the sender's
 * mobile and starts the location service. With an order passed in, it shows that order and,
 * depending on its IE_IS_SEND status, either lets it be edited and resubmitted or locks the inputs
 * and turns the confirm button into a pay or status button. Picker activities return choices
 * through onActivityResult, which stores the chosen objects as view tags that submitOrder later
 * reads back. Two Handler subclasses turn result messages into UI changes, and a successful submit
 * reveals the success view and restarts location so a nearby pickup point can be preselected.
 */
package com.solrevik.express.bm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.BmLoginActivity;
import com.solrevik.express.bm.activity.CityListActivity;
import com.solrevik.express.bm.activity.ExpressCompanyListActivity;
import com.solrevik.express.bm.activity.NearbyOrgActivity;
import com.solrevik.express.bm.xml.BmRegionXml;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.bm.xml.NearbyOrgInfoXml;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.bm.xml.OutExpressDetailDataXml;
import com.solrevik.express.bm.xml.OutExpressDetailInfoXml;
import com.solrevik.express.bm.xml.UserInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sqlite.HmAppDbHelper;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.LocationManagerUitl;
import com.solrevik.express.util.LocationSvc;
import com.solrevik.express.util.StringUtils;
import com.solrevik.express.util.Validator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.data.DBDAO;
import yjc.toolkit.data.SqlWhere;
import yjc.toolkit.data.a.b;
import yjc.toolkit.util.NetSettings;
import yjc.toolkit.xml.binding.TextMapBinder;

/**
 * 寄快递填写订单
 */
@SuppressLint("ShowToast")
public class BmOutExpressOrderFragment extends BaseFragment implements
		View.OnClickListener {
	private static final String TAG = "BmOutExpressOrderFragment";

	/**
	 * Codes 3 and 4 are handled by SubmitHandler, which also handles MSG_SUBMIT_OK and
	 * MSG_SUBMIT_ERROR, so they must stay different from 1 and 2.
	 */
	final int msgNearbyOrgs = 3;
	final int msgNearbyOrgsFailed = 4;

	/**
	 * Request codes for startActivityForResult. Each value must be distinct, because
	 * onActivityResult switches on it to decide which extra to read and which view to update.
	 */
	private static final int REQUEST_EXPRESS_CMP = 17;
	private static final int REQUEST_REGION = 18;
	private static final int REQUEST_NEARBY_ORG = 19;
	/**
	 * onActivityResult expects an OutAddressInfoXml extra for REQUEST_ADDR, and "name" and
	 * "telephone" string extras for REQUEST_ACCOUNT.
	 */
	static final int REQUEST_ADDR = 20;
	static final int REQUEST_ACCOUNT = 21;

	private TextView senderNameText;
	private TextView senderTelText;
	private TextView senderAddrText;
	private TextView sendPlaceText;
	private TextView expressCmpText;
	/**
	 * Shows the receiver region's full name. Its text is checked by validateForm and saved as
	 * IE_SX_NAME, while the region code itself is kept in sxCode.
	 */
	private TextView receiverAddrText;
	private TextView senderInfoLabelText;
	private EditText memoEdit;

	/**
	 * 收件人联系方式
	 */
	private EditText receiverMobileEdit;
	private EditText goodsNameEdit;

	private View sendPlaceLayout;
	private View senderInfoLabelLayout;
	private View senderInfoLayout;
	private View receiverAddrLayout;
	private View expressCmpLayout;
	private View separateView;
	private View addrLayout;

	private Button confirmButton;

	/**
	 * ResultHandler reads this on MSG_DETAIL_LOADED, so it has to hold the loaded data before that
	 * message is sent.
	 */
	OutExpressDetailDataXml outExpressDetailData;
	/**
	 * The order on screen. Null means a new order. refreshViews can also fill it from a local
	 * draft, and submitOrder sends its IE_ID whenever it is non-null.
	 */
	public OutExpressDetailInfoXml expressDetail;

	/**
	 * Set to true by newInstance for a new order and by onClick just before each picker activity
	 * is started.
	 */
	public boolean launchingActivity = false;

	public boolean isLaunchingActivity() {
		return launchingActivity;
	}

	public void setLaunchingActivity(boolean launchingActivity) {
		this.launchingActivity = launchingActivity;
	}

	/**
	 * Receiver region code. It is written by fillAddress and by the REQUEST_REGION result, sent as
	 * IE_SX and stored in the local draft.
	 */
	private String sxCode;

	private EditText receiverAddrDetailEdit;
	private EditText receiverNameEdit;

	private View otherExpressStoreView;
	private TextView nearbyStoreText;

	/**
	 * Its visibility doubles as state: onResume restarts the location service only while this view
	 * is shown, that is, after a successful submit.
	 */
	public View successView;

	/**
	 * These values repeat MSG_DETAIL_LOADED and MSG_ERROR, which is harmless because SubmitHandler
	 * and ResultHandler each switch over their own messages.
	 */
	static final int MSG_SUBMIT_OK = 1;
	static final int MSG_SUBMIT_ERROR = 2;

	static final int MSG_DETAIL_LOADED = 1;
	static final int MSG_ERROR = 2;

	PullToRefreshScrollView scrollView;

	ProgressDialog progressDialog;

	SubmitHandler submitHandler;
	ResultHandler resultHandler;

	IntentFilter locationFilter;
	LocationReceiver locationReceiver;

	/**
	 * Labels for the two choices in the dialog opened from ll_addr_layout.
	 * AddressSourceDialogListener receives the selection.
	 */
	private String[] addressSourceItems = { "常用收件人", "通讯录" };

	/**
	 * Stores the order, which may be null, under the same extra key that onCreate reads back, so
	 * the two strings must match. A null order marks launchingActivity at once.
	 */
	public static BmOutExpressOrderFragment newInstance(
			OutExpressDetailInfoXml obj) {
		BmOutExpressOrderFragment fragment = new BmOutExpressOrderFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable(
				"com.solrevik.express.intent.extra.OUT_EXPRESS_DETAIL", obj);
		fragment.setArguments(bundle);

		if (obj == null) {
			fragment.setLaunchingActivity(true);
		}

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, expressDetail stays null and the fragment behaves as a new order.
		Bundle args = getArguments();
		if (args != null) {
			expressDetail = (OutExpressDetailInfoXml) args
					.getSerializable("com.solrevik.express.intent.extra.OUT_EXPRESS_DETAIL");
		}

		// The filter and receiver are built once here. onResume registers them and onPause
		// unregisters them. The action string must match the one LocationReceiver checks.
		locationFilter = new IntentFilter();
		locationFilter.addAction("locationAction");
		locationReceiver = new LocationReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_out_express_order_layout,
				container, false);

		scrollView = (PullToRefreshScrollView) view
				.findViewById(R.id.out_express_scroll_view);

		// Pull-to-refresh is enabled only for an order that already has a server id. A new order
		// has no id, and a draft restored later by refreshViews does not change this mode, because
		// the mode is chosen here from the argument alone.
		if (expressDetail == null || expressDetail.getIE_ID() == null) {
			scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			scrollView.setOnRefreshListener(refreshListener);
			scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			scrollView.setScrollingWhileRefreshingEnabled(false);
		}

		// Both handlers are created on the main thread here, so their messages are handled on the
		// UI thread and may touch views.
		submitHandler = new SubmitHandler();
		resultHandler = new ResultHandler();
		return view;
	}

	/**
	 * Posts {"IE_ID": ieID} to "OutExpresPay", handing this fragment to both callbacks. A JSON
	 * error is only printed, and the request is sent either way.
	 */
	protected void requestPay(String ieID) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("IE_ID", ieID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		DebugLog.logDebug("===JSONObject jsonObj==", jsonObj + "");
		OutExpressDetailCallback successCallback = new OutExpressDetailCallback(
				this);
		OutExpressOrderErrorCallback errorCallback = new OutExpressOrderErrorCallback(
				this);
		NetRequest.postJsonData(getActivity(), "OutExpresPay",
				jsonObj, NetSettings.b, errorCallback, null, successCallback,
				null);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// bindViews has to run first, because refreshViews writes into the fields it assigns.
		bindViews(view);
		refreshViews();
	}

	/**
	 * A null detail is ignored, so a failed or empty load keeps the current order and views.
	 */
	public void setExpressDetail(OutExpressDetailInfoXml detail) {
		if (detail != null) {
			expressDetail = detail;
			refreshViews();
		}
	}

	/**
	 * Installed by onCreateView only when the order has an IE_ID.
	 */
	private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new OutExpressOrderRefreshListener(this);

	/**
	 * Looks up every view and wires click listeners. The confirm button starts out bound to
	 * onClick, which validates and submits; refreshViews may later replace that with
	 * payClickListener.
	 */
	private void bindViews(View view) {
		senderNameText = (TextView) view.findViewById(R.id.tv_sender_name);
		senderTelText = (TextView) view.findViewById(R.id.tv_sender_tel);
		senderAddrText = (TextView) view.findViewById(R.id.tv_sender_addr);
		sendPlaceText = (TextView) view.findViewById(R.id.tv_send_place);
		expressCmpText = (TextView) view.findViewById(R.id.tv_express_cmp);
		receiverAddrText = (TextView) view.findViewById(R.id.tv_receiver_addr);
		receiverNameEdit = (EditText) view.findViewById(R.id.et_receiver_name);
		receiverAddrDetailEdit = (EditText) view
				.findViewById(R.id.tv_receiver_addr_detail);
		receiverMobileEdit = (EditText) view.findViewById(R.id.et_receiver_tel);
		memoEdit = (EditText) view.findViewById(R.id.et_express_memo);
		goodsNameEdit = (EditText) view.findViewById(R.id.et_goods_name);

		sendPlaceLayout = view.findViewById(R.id.ll_send_place);
		senderInfoLabelLayout = view
				.findViewById(R.id.ll_sender_info_lable);
		senderInfoLabelText = (TextView) view
				.findViewById(R.id.tv_sender_info_lable);
		senderInfoLayout = view.findViewById(R.id.ll_sender_info);
		receiverAddrLayout = view.findViewById(R.id.ll_receiver_addr);
		expressCmpLayout = view.findViewById(R.id.ll_express_cmp);
		separateView = view.findViewById(R.id.v_separte_view);
		confirmButton = (Button) view.findViewById(R.id.btn_express_confirm);

		sendPlaceLayout.setOnClickListener(this);
		senderInfoLabelLayout.setOnClickListener(this);
		receiverAddrLayout.setOnClickListener(this);
		expressCmpLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		successView = view
				.findViewById(R.id.view_bm_express_order_sucess);
		nearbyStoreText = (TextView) view.findViewById(R.id.tv_nearby_store);

		otherExpressStoreView = view
				.findViewById(R.id.tv_other_express_store);
		otherExpressStoreView.setOnClickListener(this);

		addrLayout = view.findViewById(R.id.ll_addr_layout);
		addrLayout.setOnClickListener(this);
	}

	/**
	 * Rebuilds the company, pickup-point and receiver objects from the order's flat fields and
	 * stores them as view tags, so the form ends up in the same state as if the user had picked
	 * each one.
	 */
	private void fillViews(OutExpressDetailInfoXml detail) {
		// 意向快递公司
		ExpressCmpInfoXml expessCmpInfo = new ExpressCmpInfoXml();
		expessCmpInfo.setId(detail.getIE_EC_ID());
		expessCmpInfo.setImgPath(StringUtils.trimOrEmpty(detail.getEc_pic()));
		expessCmpInfo.setTitle(StringUtils.trimOrEmpty(detail.getEc_title()));

		expressCmpText.setText(expessCmpInfo.getTitle());
		expressCmpText.setTag(expessCmpInfo);

		// 取件点
		NearbyOrgInfoXml orgInfo = new NearbyOrgInfoXml();
		orgInfo.setId(detail.getIeOrgId());
		orgInfo.setName(StringUtils.trimOrEmpty(detail.getIeOrgName()));
		sendPlaceText.setText(orgInfo.getName());

		sendPlaceText.setTag(orgInfo);

		// 收件人的相关信息
		OutAddressInfoXml addressInfo = new OutAddressInfoXml();
		addressInfo.setAddress(StringUtils.trimOrEmpty(detail.getIE_ADDRESS()));
		addressInfo
				.setMobile(StringUtils.trimOrEmpty(detail.getIE_RECEIVE_MOBILE()));
		addressInfo.setName(StringUtils.trimOrEmpty(detail.getIE_RECEIVE_NAME()));
		// Both callers pass expressDetail itself, so reading IE_SX from the field gives the same
		// value as reading it from detail.
		addressInfo.setSx(expressDetail.getIE_SX());
		addressInfo.setSxName(StringUtils.trimOrEmpty(detail.getIE_SX_NAME()));

		sxCode = addressInfo.getSx();

		fillAddress(addressInfo);
		// 备注信息
		memoEdit.setText(StringUtils.trimOrEmpty(detail.getIE_NOTE()));
		// 物品种类
		goodsNameEdit.setText(StringUtils.trimOrEmpty(detail.getIE_PACKET_TYPE()));
	}

	/**
	 * Fills the sender block and the form. An existing order is shown and locked according to its
	 * status. A new order requires a logged-in user, starts location and restores at most one
	 * local draft.
	 */
	private void refreshViews() {
		UserInfoXml userInfo = AccountManager.getInstance().getUserInfo();
		if (expressDetail != null) {
			// 发件人信息
			senderNameText.setText(StringUtils.trimOrEmpty(expressDetail
					.getIE_SEND_NAME()));
			senderTelText.setText(StringUtils.trimOrEmpty(expressDetail
					.getIE_SEND_MOBILE()));
			senderAddrText.setText(StringUtils.trimOrEmpty(userInfo
					.getSchoolName())
					+ StringUtils.trimOrEmpty(userInfo.getAddress()));

			fillViews(expressDetail);

			// 根据订单状态决定是否可以修改
			if (expressDetail.getIE_IS_SEND() == 8) {
				// 申请拒绝，可以重新修改的页面
				confirmButton
						.setText(R.string.bm_out_express_order_update);
				
			} else {
				// Any status other than 8 locks the receiver, note, goods and pickup inputs.
				// Status 0 shows the pay text with IE_MONEY, 1 or 2 show the same text with a "已"
				// prefix, and 9 disables the button. Any other status keeps the button text and
				// the onClick binding from bindViews.
				receiverAddrDetailEdit.setEnabled(false);// 收件人地址
				receiverNameEdit.setEnabled(false);// 收件人姓名
				receiverMobileEdit.setEnabled(false);// 收件人电话
				memoEdit.setEnabled(false);// 备注
				goodsNameEdit.setEnabled(false);// 物品名称
				sendPlaceLayout.setClickable(false);// 取件行地址
				receiverAddrLayout.setClickable(false);// 收件人地址
				otherExpressStoreView.setClickable(false);// 其他的网点
				addrLayout.setClickable(false);
				if (expressDetail.getIE_IS_SEND() == 0) {
					// 未支付订单
					confirmButton.setText(getResources().getString(R.string.bm_out_express_order_btn_pay, expressDetail.getIE_MONEY()));
					// From here on, the confirm button runs payClickListener instead of
					// validateForm and submitOrder.
					confirmButton.setOnClickListener(payClickListener);
				} else if (expressDetail.getIE_IS_SEND() == 1
						|| expressDetail.getIE_IS_SEND() == 2) {
					// 已经支付，等待审核状态
					confirmButton.setText("已"+getResources().getString(R.string.bm_out_express_order_btn_pay, expressDetail.getIE_MONEY()));
					confirmButton.setOnClickListener(payClickListener);

				} else if (expressDetail.getIE_IS_SEND() == 9) {
					// 提示已取消
					confirmButton.setText("订单已取消");
					confirmButton.setEnabled(false);

				}
			}

		} else {
			// With no logged-in user, the login screen opens and the host activity finishes. The
			// return keeps the code below from reading userInfo.
			if (userInfo == null) {
				startActivity(new Intent(getActivity(), BmLoginActivity.class));
				getActivity().finish();
				return;
			}

			// Started only for a new order, so that the nearby-org result can preselect a pickup
			// point.
			startLocationService();

			// 发件人信息
			senderNameText
					.setText(StringUtils.trimOrEmpty(userInfo.getName()));
			senderTelText
					.setText(StringUtils.trimOrEmpty(userInfo.getMobile()));
			senderAddrText.setText(StringUtils.trimOrEmpty(userInfo
					.getSchoolName())
					+ StringUtils.trimOrEmpty(userInfo.getAddress()));

			// 查询本地保存的订单
			DBDAO<OutExpressDetailInfoXml> detailDao = new DBDAO<OutExpressDetailInfoXml>(
					OutExpressDetailInfoXml.class);
			HmAppDbHelper dbhelper = HmAppDbHelper.getInstance(getActivity());
			// The mobile is quoted by sqlEscapeString, which wraps it in single quotes and doubles
			// any quote inside it, so O'Neil becomes 'O''Neil'. The limit "1" restores at most one
			// draft.
			String selection = " IE_SEND_MOBILE = "
					+ DatabaseUtils.sqlEscapeString(StringUtils.trimOrEmpty(userInfo.getMobile())) + " ";
			List<OutExpressDetailInfoXml> expressList = detailDao
					.query(dbhelper, SqlWhere.of(selection), null, null, null, "1");
			// A found draft becomes expressDetail, so a later submitOrder treats it as having an
			// order and puts its IE_ID.
			if (expressList != null && expressList.size() > 0) {
				expressDetail = expressList.get(0);
				fillViews(expressDetail);
			}
		}
	}

	/**
	 * Removes draft rows whose IE_SEND_MOBILE equals the current user's trimmed mobile. This is
	 * the same key that saveLocalOrder writes and refreshViews reads, and it needs a logged-in
	 * user.
	 */
	public void deleteLocalOrder() {
		HmAppDbHelper dbHelper = HmAppDbHelper.getInstance(getActivity());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		UserInfoXml userInfo = AccountManager.getInstance().getUserInfo();
		try {
			// The table name comes from the @b annotation on the class, the same source
			// saveLocalOrder uses.
			db.delete(OutExpressDetailInfoXml.class.getAnnotation(b.class)
					.b(), " IE_SEND_MOBILE = ? ",
					new String[] { StringUtils.trimOrEmpty(userInfo.getMobile()) });

		} finally {
			db.close();
		}
	}

	/**
	 * Snapshots the current form into a new OutExpressDetailInfoXml and upserts it, keyed by the
	 * sender's mobile. With no company chosen, IE_EC_ID becomes -1 and the code, picture and title
	 * become null. The pickup point and sender name are not copied into the draft.
	 */
	public void saveLocalOrder() {
		ExpressCmpInfoXml expessCmpInfo = (ExpressCmpInfoXml) expressCmpText
				.getTag();

		String receiverAddr = receiverAddrDetailEdit.getText().toString();
		String receiverName = receiverNameEdit.getText().toString();
		String receiverTel = receiverMobileEdit.getText().toString();
		String memo = memoEdit.getText().toString();
		String goodsName = goodsNameEdit.getText().toString();

		// 保存信息
		OutExpressDetailInfoXml expressDetailInfo = new OutExpressDetailInfoXml();
		expressDetailInfo
				.setIE_EC_ID(expessCmpInfo == null ? -1 : expessCmpInfo.getId());
		expressDetailInfo
				.setEc_code(expessCmpInfo == null ? null : expessCmpInfo
						.getEcCode());
		expressDetailInfo
				.setEc_pic(expessCmpInfo == null ? null : expessCmpInfo
						.getImgPath());
		expressDetailInfo
				.setEc_title(expessCmpInfo == null ? null : expessCmpInfo
						.getTitle());

		expressDetailInfo.setIE_RECEIVE_NAME(receiverName);
		expressDetailInfo.setIE_RECEIVE_MOBILE(receiverTel);
		expressDetailInfo.setIE_SX(sxCode);
		expressDetailInfo.setIE_SX_NAME(receiverAddrText.getText().toString());
		expressDetailInfo.setIE_ADDRESS(receiverAddr);

		expressDetailInfo.setIE_NOTE(memo);
		expressDetailInfo.setIE_PACKET_TYPE(goodsName);
		UserInfoXml userInfo = AccountManager.getInstance().getUserInfo();
		expressDetailInfo
				.setIE_SEND_MOBILE(StringUtils.trimOrEmpty(userInfo.getMobile()));
		

		// 保存Deatil
		HmAppDbHelper dbHelper = HmAppDbHelper.getInstance(getActivity());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			b anno = OutExpressDetailInfoXml.class
					.getAnnotation(b.class);
			TextMapBinder binder = TextMapBinder
					.forClass(OutExpressDetailInfoXml.class);
			// Checks whether a draft already exists for this mobile. The first save inserts a row,
			// and every later save updates the rows matching that mobile.
			Cursor c = db.query(anno.b(), binder.getColumns(),
					" IE_SEND_MOBILE = ? ",
					new String[] { StringUtils.trimOrEmpty(userInfo.getMobile()) },
							null, null, null);
			try {
				// The values are built once, before the branch, so the update and the insert write
				// the same columns.
				ContentValues values = binder.toContentValues(expressDetailInfo);
				if (c.moveToNext()) {
					// 存在，则更新
					db.update(anno.b(), values, " IE_SEND_MOBILE = ? ",
							new String[] { StringUtils.trimOrEmpty(userInfo
									.getMobile()) });

				} else {
					// 不存在，则插入
					db.insert(anno.b(), null, values);
				}
			} finally {
				// The cursor is closed in the inner finally, before the outer finally closes the
				// database.
				c.close();
			}

		} finally {
			db.close();
		}

	}

	/**
	 * Built at field initialisation with this fragment. refreshViews installs it on the confirm
	 * button for statuses 0, 1 and 2.
	 */
	View.OnClickListener payClickListener = new PayClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// When the user comes back after a successful submit, location restarts so the nearby
		// pickup point can be looked up again.
		if (successView.getVisibility() == View.VISIBLE) {
			startLocationService();
		}

		// Registering on every resume must stay paired with onPause. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		getActivity().registerReceiver(locationReceiver, locationFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(locationReceiver);
	}

	/**
	 * Reads the form and posts it to "OutExpressNew". It relies on the tags of expressCmpText and
	 * sendPlaceText being set. validateForm checks only their text, but every path that sets that
	 * text also sets the tag.
	 */
	protected void submitOrder() {
		String senderName = senderNameText.getText().toString();
		String senderTel = senderTelText.getText().toString();
		ExpressCmpInfoXml expessCmpInfo = (ExpressCmpInfoXml) expressCmpText
				.getTag();
		String receiverAddr = receiverAddrDetailEdit.getText().toString();
		String receiverName = receiverNameEdit.getText().toString();
		String receiverTel = receiverMobileEdit.getText().toString();
		String memo = memoEdit.getText().toString();
		String goodsName = goodsNameEdit.getText().toString();
		NearbyOrgInfoXml orgInfo = (NearbyOrgInfoXml) sendPlaceText.getTag();

		JSONObject jsonObj = new JSONObject();
		try {
			// For a new order there is no IE_ID. If the id is null, JSONObject.put removes the key
			// instead of storing null.
			if (expressDetail != null)
				jsonObj.put("IE_ID", expressDetail.getIE_ID());
			jsonObj.put("IE_EC_ID", expessCmpInfo.getId());
			jsonObj.put("IE_ORG_ID", orgInfo.getId());
			jsonObj.put("IE_RECEIVE_NAME", receiverName);
			jsonObj.put("IE_RECEIVE_MOBILE", receiverTel);
			jsonObj.put("IE_SEND_NAME", senderName);
			jsonObj.put("IE_SEND_MOBILE", senderTel);
			jsonObj.put("IE_SX", sxCode);
			jsonObj.put("IE_ADDRESS", receiverAddr);
			jsonObj.put("IE_PACKET_TYPE", goodsName);
			// Every submission declares a single parcel.
			jsonObj.put("IE_COUNT", 1);
			jsonObj.put("IE_NOTE", memo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OutExpressSubmitCallback successCallback = new OutExpressSubmitCallback(
				this);
		OutExpressErrorToastCallback errorCallback = new OutExpressErrorToastCallback(
				this);
		NetRequest.postJsonData(getActivity(), "OutExpressNew",
				jsonObj, NetSettings.b, errorCallback, null, successCallback,
				null);

	}

	/**
	 * LocationSvc is started only when location is enabled. Otherwise no location broadcast
	 * arrives, and no nearby pickup point is preselected.
	 */
	private void startLocationService() {

		if (LocationManagerUitl.isLocationEnabled(getActivity())) {
			Intent locationService = new Intent(getActivity(), LocationSvc.class);
			getActivity().startService(locationService);
		}
	}

	/**
	 * 获取附近的网点数据
	 * 
	 * @param location
	 */
	protected void requestNearbyOrgs(Location location) {
		// Sends the position as "longitude,latitude" with a count of 100. For example, longitude
		// 116.4 and latitude 39.9 give "116.4,39.9". The location must be non-null.
		DebugLog.logDebug(TAG, "===>getNearbyOrgData ,location="
				+ location);
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("location", location.getLongitude() + ","
					+ location.getLatitude());
			jsonObj.put("count", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		NearbyOrgCallback successCallback = new NearbyOrgCallback(this);
		OutExpressNearbyErrorCallback errorCallback = new OutExpressNearbyErrorCallback(
				this);
		NetRequest.postJsonData(getActivity(), "NearbyOrg", jsonObj,
				NetSettings.b, errorCallback, null, successCallback, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		// Each picker case sets launchingActivity before starting an activity.
		// tv_other_express_store starts NearbyOrgActivity without a request code, so its choice
		// does not come back here, while ll_send_place uses REQUEST_NEARBY_ORG.
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_other_express_store:// 取件点网点
			launchingActivity = true;
			intent = new Intent(getActivity(), NearbyOrgActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_send_place:// 取件点网点
			launchingActivity = true;
			intent = new Intent(getActivity(), NearbyOrgActivity.class);
			startActivityForResult(intent, REQUEST_NEARBY_ORG);
			break;
		case R.id.ll_sender_info_lable:// 发件人的信息
			// Toggles the sender block. If it is visible, it is hidden, the arrow points down and
			// the separator shows; otherwise the reverse happens.
			boolean isShow = senderInfoLayout.getVisibility() == View.VISIBLE;
			senderInfoLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);

			senderInfoLabelText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					isShow ? R.drawable.bm_arrow_down : R.drawable.bm_arrow_up,
					0);
			separateView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			break;
		case R.id.ll_addr_layout:// 选择地址来源
			new AlertDialog.Builder(getActivity())
					.setItems(addressSourceItems,
							new AddressSourceDialogListener(this))
					.setNegativeButton(getString(R.string.global_cancel),
							new DismissDialogListener(this)).show();
			break;
		case R.id.ll_express_cmp:// 意向快递
			launchingActivity = true;
			intent = new Intent(getActivity(), ExpressCompanyListActivity.class);
			startActivityForResult(intent, REQUEST_EXPRESS_CMP);
			break;
		case R.id.ll_receiver_addr:
			launchingActivity = true;
			intent = new Intent(getActivity(), CityListActivity.class);
			startActivityForResult(intent, REQUEST_REGION);
			break;
		case R.id.btn_express_confirm:
			// Reached only while the button is still bound to this listener, and nothing is
			// submitted unless every field passes validation.
			if (validateForm()) {
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs its checks in a fixed order and stops at the first failure with a long toast. The order
	 * is sender name, pickup point, company, region, detail address, receiver name and phone. A
	 * phone is accepted when either Validator.isMobile or Validator.isPhone returns true.
	 */
	private boolean validateForm() {
		if (StringUtils.isEmptyOrNull(senderNameText.getText().toString())) {
			Toast.makeText(getActivity(), "发件人姓名不能为空,请去个人中心完善自己的信息", Toast.LENGTH_LONG)
					.show();
			return false;
		} else if (StringUtils.isEmptyOrNull(sendPlaceText.getText().toString())) {
			Toast.makeText(getActivity(), "出发地不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (StringUtils.isEmptyOrNull(expressCmpText.getText().toString())) {
			Toast.makeText(getActivity(), "意向快递公司不能为空,请选择快递公司!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (StringUtils.isEmptyOrNull(receiverAddrText.getText().toString())) {
			Toast.makeText(getActivity(), "收件人地址省市区不能为空,请选择省市区!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (StringUtils.isEmptyOrNull(receiverAddrDetailEdit.getText()
				.toString())) {
			Toast.makeText(getActivity(), "收件人详细地址不能为空!", Toast.LENGTH_LONG).show();

			return false;
		}
		if (StringUtils.isEmptyOrNull(receiverNameEdit.getText().toString())) {
			Toast.makeText(getActivity(), "收件人姓名不能为空!", Toast.LENGTH_LONG).show();
			return false;
		}
		if (StringUtils.isEmptyOrNull(receiverMobileEdit.getText().toString())) {
			Toast.makeText(getActivity(), "收件人电话不能为空!", Toast.LENGTH_LONG).show();
			return false;
		} else if (!(Validator.isMobile(receiverMobileEdit.getText().toString()) || Validator
				.isPhone(receiverMobileEdit.getText().toString()))) {
			Toast.makeText(getActivity(), "收件人电话不正确!", Toast.LENGTH_LONG).show();
			return false;
		}

		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Results other than RESULT_OK, such as a picker closed with back, are ignored and the
		// earlier selections stay.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_EXPRESS_CMP:// 选择快递
				ExpressCmpInfoXml expressCmp = (ExpressCmpInfoXml) intent
						.getSerializableExtra("com.solrevik.express.intent.extra.EXPRESS_CMP");
				// Text and tag are set together, so the text check in validateForm and the tag
				// read in submitOrder stay in step.
				expressCmpText.setText(expressCmp.getTitle());
				expressCmpText.setTag(expressCmp);
				break;
			case REQUEST_REGION:// 选择省市区
				BmRegionXml region = (BmRegionXml) intent
						.getSerializableExtra("com.solrevik.express.intent.extra.REGION");
				receiverAddrText.setText(region.getFullName());
				receiverAddrText.setTag(region);
				// The displayed full name and the code are kept apart. submitOrder sends only the
				// code, through sxCode.
				sxCode = region.getCodeValue();
				break;
			case REQUEST_NEARBY_ORG:// 选择网点
				NearbyOrgInfoXml orgInfo = (NearbyOrgInfoXml) intent
						.getSerializableExtra("com.solrevik.express.intent.extra.NEARBY_ORG");
				sendPlaceText.setText(orgInfo.getName());
				sendPlaceText.setTag(orgInfo);
				break;
			case REQUEST_ADDR:
				// Only this case guards against a missing intent or extra. The other cases assume
				// the picker always returns its extra.
				if (intent != null
						&& intent.getSerializableExtra("com.solrevik.express.intent.extra.ADDR_DATA") != null) {
					OutAddressInfoXml address = (OutAddressInfoXml) intent
							.getSerializableExtra("com.solrevik.express.intent.extra.ADDR_DATA");
					DebugLog.logDebug(TAG, "intent:"
							+ address.getAddress());
					fillAddress(address);
				}
				break;
			case REQUEST_ACCOUNT:
				// Fills only the receiver's name and phone, leaving the region and detail address
				// as they were.
				String name = intent.getStringExtra("name");
				receiverNameEdit.setText(name);
				String mobile = intent.getStringExtra("telephone");
				receiverMobileEdit.setText(mobile);
				break;
			}
		}
	}

	/**
	 * Overwrites the region text, detail address, name, phone and sxCode. The region tag is not
	 * set, because submitOrder uses sxCode rather than that tag.
	 */
	private void fillAddress(OutAddressInfoXml address) {
		receiverAddrText.setText(address.getSxName());
		receiverAddrDetailEdit.setText(address.getAddress());
		receiverNameEdit.setText(address.getName());
		receiverMobileEdit.setText(address.getMobile());
		sxCode = address.getSx();
	}

	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Bundle extras = msg.getData();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DETAIL_LOADED:

				// setExpressDetail calls refreshViews, so the whole form is redrawn with the
				// reloaded order and its status rules.
				OutExpressDetailInfoXml detail = outExpressDetailData
						.getOutExpressDetailInfo();
				setExpressDetail(detail);
				break;
			case MSG_ERROR:
				// The error text comes from the "message" entry of the message bundle.
				String message = extras.getString("message");
				Toast.makeText(getActivity(), message, 1000).show();
				break;
			}
		}
	}

	/**
	 * 广播接收器，接收定位服务发来的信息
	 */
	private class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Passes the "location" parcelable straight to requestNearbyOrgs, whose reply later
			// reaches SubmitHandler as msgNearbyOrgs.
			if (intent.getAction().equals("locationAction")) {
				Location location = (Location) intent
						.getParcelableExtra("location");
				requestNearbyOrgs(location);
			}
		}

	}

	/**
	 * Handles the submit outcome and the nearby-org results that follow a successful submit.
	 */
	class SubmitHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle extras = msg.getData();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SUBMIT_OK: {
				Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();

				// 提交成功。并广播到订单列表中，刷新列表
				LocalBroadcastManager broadcastManager = LocalBroadcastManager
						.getInstance(getActivity());
				Intent intent = new Intent();
				// Sent through LocalBroadcastManager, so only in-process receivers registered for
				// "out_express_update" get it.
				intent.setAction("out_express_update");
				broadcastManager.sendBroadcast(intent);
				// 展示提交成功
				successView.setVisibility(View.VISIBLE);
				// Shows the chosen pickup point until a nearby-org result replaces it.
				nearbyStoreText.setText(sendPlaceText.getText().toString());
				// Starting location here leads to LocationReceiver, then requestNearbyOrgs, then
				// the msgNearbyOrgs case below.
				startLocationService();
				break;
			}
			case MSG_SUBMIT_ERROR:
				Toast.makeText(getActivity(),
						msg.getData().getString("message"), Toast.LENGTH_SHORT).show();
				break;
			// The nearby-org results arrive on this handler with msgNearbyOrgs. The first org in the
			// list becomes the default pickup point, shown both in the success view and in the form,
			// with its tag set so submitOrder can read its id.
			case msgNearbyOrgs:
				// 附近网点查询结果，默认选中第一个
				if (msg.obj != null) {
					// A null obj or an empty list leaves the current pickup point and the success
					// text unchanged.
					List<NearbyOrgInfoXml> nearbyOrgs = (ArrayList<NearbyOrgInfoXml>) msg.obj;
					if (nearbyOrgs.size() > 0) {
						NearbyOrgInfoXml orgInfo = nearbyOrgs
								.get(0);
						nearbyStoreText.setText(orgInfo.getName());

						sendPlaceText.setText(orgInfo.getName());
						sendPlaceText.setTag(orgInfo);
					}
				}
				break;
			}
		}
	}
}
