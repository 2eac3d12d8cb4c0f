/*
 * Shows one status's outgoing-express records as a paged pull-to-refresh list. onCreateView builds
 * the list and an adapter over the shared receipts list, then calls loadRecords, which posts
 * status, pageIndex and pageSize as JSON to the "OutExpressMy" request with callbacks built on
 * this fragment. RefreshHandler applies each result: on success it reads receiptData and replaces
 * or extends receipts, and pageIndex moves on only after a full page. A pull-refresh of page 0
 * sends the local "out_express_update" broadcast, the same action this fragment listens for from
 * onCreate until onDestroy.
 */
package com.solrevik.express.bm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmOutExpressListAdapter;
import com.solrevik.express.bm.xml.ReceiptDataXml;
import com.solrevik.express.bm.xml.ReceiptListInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 寄件记录
 */
public class BmOutExpressRecordTabFragment extends BaseFragment {

	private static final String TAG = "HomeTabFragment";

	/**
	 * Message codes RefreshHandler switches on; any other what value is ignored.
	 */
	static final int MSG_LOAD_SUCCESS = 1;
	static final int MSG_LOAD_ERROR = 2;


	/**
	 * Set in onAttach and handed to the adapter in onCreateView, so onAttach must run first.
	 */
	private Activity activity;
	/**
	 * Status code read from the arguments; it is sent with every request and given to the adapter.
	 */
	private int status;
	private PullToRefreshListView listView;

	private BmOutExpressListAdapter adapter;
	/**
	 * The adapter's backing list, changed in place; the list view shows changes only after
	 * notifyDataSetChanged.
	 */
	ArrayList<ReceiptListInfoXml> receipts = new ArrayList<ReceiptListInfoXml>();
	private LinearLayout emptyView;

	/**
	 * Latest response; it must be set before a MSG_LOAD_SUCCESS is handled, because the handler
	 * reads it without a null check.
	 */
	ReceiptDataXml receiptData;
	/**
	 * Zero-based page that the next loadRecords asks for; while it is 0, a success clears the list
	 * instead of appending.
	 */
	int pageIndex = 0;
	/**
	 * A page with fewer than 20 items counts as the last one.
	 */
	private int pageSize = 20;

	BroadcastReceiver updateReceiver = new RecordTabReloadReceiver(this);
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener =new RecordTabRefreshListener(this);
	AdapterView.OnItemClickListener itemClickListener = new RecordTabItemClickListener(this);

	/**
	 * Created in onCreateView, so it is null until the first view exists.
	 */
	RefreshHandler handler;

	@SuppressLint("HandlerLeak")
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				// A detached fragment has no activity, so the result is dropped before any view is
				// touched.
				if (getActivity() == null) {
					return;
				}
				if (pageIndex == 0) {
					receipts.clear();
					// Only a user pull sends the broadcast; every receiver registered for this
					// action gets it, including this fragment's own.
					if(listView.isRefreshing()){
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("out_express_update"));
					};
				}
				listView.onRefreshComplete();
				// With no receipt info, the list stays as it was, but it is still redrawn and the
				// refresh ends.
				if (receiptData.getReceiptInfo() != null) {
					receipts.addAll(receiptData.getReceiptInfo().getList());
					// Example: 20 items move pageIndex from 0 to 1 and keep both pull modes; 7
					// items keep pageIndex and allow pulling from the start only, so no further
					// pages load.
					if (receiptData.getReceiptInfo().getList().size() < pageSize) {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						pageIndex++;
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				}
				adapter.notifyDataSetChanged();
				// The click listener is attached only once a load has succeeded.
				listView.setOnItemClickListener(itemClickListener);
				listView.onRefreshComplete();
				break;
			case MSG_LOAD_ERROR:
				if (getActivity() == null) {
					return;
				}
				listView.onRefreshComplete();
				// The error text comes from the "message" key of the message's data bundle.
				String text = bundle.getString("message");
				Toast.makeText(getActivity(), text, 1000).show();
				break;
			}
		}
	}

	public BmOutExpressRecordTabFragment() {
	}

	/**
	 * The status goes in the arguments, so a tab the system re-creates through the empty
	 * constructor has it again; the activity comes with onAttach.
	 */
	public static BmOutExpressRecordTabFragment newInstance(int status) {
		BmOutExpressRecordTabFragment f = new BmOutExpressRecordTabFragment();
		Bundle args = new Bundle();
		args.putInt("status", status);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
		// getArguments holds "status" only when the fragment was made through newInstance.
		status = getArguments().getInt("status");
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver is registered in onCreate and removed in onDestroy, so it outlives each
		// view.
		LocalBroadcastManager manager=LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter=new IntentFilter();
		filter.addAction("out_express_update");
		manager.registerReceiver(updateReceiver, filter);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_fragment_receipt_tab, container, false);

		handler = new RefreshHandler();
		listView = (PullToRefreshListView) view.findViewById(R.id.bm_receipt_list);
		
		//set empty view
		emptyView = (LinearLayout)inflater.inflate(R.layout.bm_list_empty_view, null);
		listView.setEmptyView(emptyView);
		
		adapter = new BmOutExpressListAdapter(activity, receipts, status);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// Scrolling is blocked while a refresh runs.
		listView.setScrollingWhileRefreshingEnabled(false);
		// Each view creation starts a request for the current pageIndex.
		loadRecords();
		return view;
	}



	@Override
	public void onResume() {
		super.onResume();
	}

	protected void loadRecords() {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("status", status);
			jsonObj.put("pageIndex", pageIndex);
			jsonObj.put("pageSize", pageSize);
		} catch (JSONException e) {
			// put with a non-null name and an int does not throw; the catch only satisfies the
			// checked exception.
			e.printStackTrace();
		}
		DebugLog.logDebug("===JSONObject jsonObj==", "" + jsonObj);

		RecordTabDataCallback dataCallback = new RecordTabDataCallback(this);
		RecordTabErrorCallback errorCallback = new RecordTabErrorCallback(this);

		// The result comes back only through the two callbacks made from this fragment.
		NetRequest.postJsonData(getActivity(), "OutExpressMy", jsonObj, NetSettings.b, errorCallback, null, dataCallback, null);

	}

	/**
	 * setupViews and initData are empty, so these lifecycle hooks only call through to the
	 * superclass.
	 */
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupViews(view);
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void setupViews(View view) {

	}

	private void initData() {

	}
}
