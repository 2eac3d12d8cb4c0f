/*
 * Shows one status's incoming-express receipts as a paged pull-to-refresh list, posting status,
 * the stored token, pageIndex and pageSize to the "ExpressMy" request. RefreshHandler applies
 * results: page 0 replaces the list, and a full page of 20 moves pageIndex on. For the pending
 * status it also writes a count onto tab 0 of the indicator it borrows from the parent
 * BmReceiptFragment. A pull-refresh of page 0 sends the local "receipt_express_update" broadcast,
 * which this fragment listens for between onCreate and onDestroy.
 */
package com.solrevik.express.bm.fragment;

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
import com.solrevik.express.adapter.BmReceiptListAdapter;
import com.solrevik.express.bm.xml.ReceiptDataXml;
import com.solrevik.express.bm.xml.ReceiptListInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.SharedPrefsUtil;
import com.solrevik.express.widgets.TopIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 收快件列表
 */
public class BmReceiptTabFragment extends BaseFragment {

	private static final String TAG = "HomeTabFragment";

	static final int MSG_LOAD_SUCCESS = 1;
	static final int MSG_LOAD_ERROR = 2;


	private Activity activity;
	/**
	 * Status code read from the arguments; pending (1) is the only status that updates the tab
	 * count.
	 */
	int status;
	private PullToRefreshListView listView;

	private BmReceiptListAdapter adapter;
	ArrayList<ReceiptListInfoXml> receipts = new ArrayList<ReceiptListInfoXml>();
	/**
	 * Borrowed from the parent BmReceiptFragment in onCreateView; this fragment does not create
	 * it.
	 */
	private TopIndicator indicator;
	private LinearLayout emptyView;

	/**
	 * Must be set before a MSG_LOAD_SUCCESS is handled, because the handler reads it without a
	 * null check.
	 */
	ReceiptDataXml receiptData;
	/**
	 * Zero-based page for the next request; 0 means the next success clears the list first.
	 */
	int pageIndex = 0;
	private int pageSize = 20;

	BroadcastReceiver updateReceiver=new ReceiptTabReloadReceiver(this);
	
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener=new ReceiptTabRefreshListener(this);
	
	
	AdapterView.OnItemClickListener itemClickListener=new ReceiptTabItemClickListener(this);
	RefreshHandler handler;

	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_LOAD_SUCCESS:
				// A detached fragment skips the update, because getActivity and the list view are
				// needed below.
				if (getActivity() == null) {
					return;
				}
				if (pageIndex == 0) {
					receipts.clear();
					// Only a user pull sends the broadcast; every receiver registered for this
					// action, this one included, gets it.
					if(listView.isRefreshing()){
						LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent().setAction("receipt_express_update"));
					};				
				}
				listView.onRefreshComplete();
				if (receiptData.getReceiptInfo() != null) {
					if (status == BmReceiptFragment.STATUS_PENDING) {
						// The count is 0 whenever the returned page is empty, whatever the
						// server's total says. Example: 20 items with a total of 43 show 43, and 0
						// items with a total of 5 show 0.
						int totalCount=(receiptData.getReceiptInfo().getList().size()==0)? 0 :receiptData.getReceiptInfo().getTotalCount();
						indicator.setIndicateDisplay(activity, 0, true, totalCount);
					}
					receipts.addAll(receiptData.getReceiptInfo().getList());
					// Example: 20 items raise pageIndex from 0 to 1 and keep both pull modes; 12
					// items leave it and allow pulling from the start only.
					if (receiptData.getReceiptInfo().getList().size() < pageSize) {
						listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						pageIndex++;
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					// Without receipt info, the pending badge is cleared only on the first page,
					// so a failed later page keeps the earlier count.
					if (status == BmReceiptFragment.STATUS_PENDING && pageIndex == 0) {
						indicator.setIndicateDisplay(activity, 0, true, 0);
					}
				}
				// The click listener is attached only once a load has succeeded.
				listView.setOnItemClickListener(itemClickListener);
				adapter.notifyDataSetChanged();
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

	public BmReceiptTabFragment() {
	}

	/**
	 * The status goes in the arguments, so a tab the system re-creates through the empty
	 * constructor has it again; the activity comes with onAttach, the indicator from the parent.
	 */
	public static BmReceiptTabFragment newInstance(int status) {
		BmReceiptTabFragment f = new BmReceiptTabFragment();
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

		//register receiver   
		LocalBroadcastManager manager=LocalBroadcastManager.getInstance(getActivity());
		IntentFilter filter=new IntentFilter();
		filter.addAction("receipt_express_update");
		manager.registerReceiver(updateReceiver, filter);
	}
	
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();

		//unregister
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
	}




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_fragment_receipt_tab, container, false);
		// The cast requires the parent to be a BmReceiptFragment, or a ClassCastException follows.
		// The parent's indicator is set in its onViewCreated, before any tab exists.
		indicator = ((BmReceiptFragment) getParentFragment()).indicator;

		handler = new RefreshHandler();
		listView = (PullToRefreshListView) view.findViewById(R.id.bm_receipt_list);

		//set empty view
		emptyView = (LinearLayout) inflater.inflate(R.layout.bm_list_empty_view, null);
		listView.setEmptyView(emptyView);
		adapter = new BmReceiptListAdapter(activity, receipts);
		listView.setAdapter(adapter);

		//set listener and scroll function

		listView.setOnRefreshListener(refreshListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(false);



		// Passes the field as the argument; loadReceipts uses its parameter for "status", while
		// pageIndex comes from the field.
		loadReceipts(status);
		return view;
	}




	protected void loadReceipts(int status) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("status", status);
			// The token is read from shared preferences through the activity stored in onAttach.
			jsonObj.put("token", SharedPrefsUtil.getToken(activity));
			jsonObj.put("pageIndex", pageIndex);
			jsonObj.put("pageSize", pageSize);
		} catch (JSONException e) {
			// put with a non-null name and a value does not throw here; the catch only satisfies
			// the checked exception.
			e.printStackTrace();
		}
		ReceiptTabDataCallback dataCallback = new ReceiptTabDataCallback(this);
		ReceiptTabErrorCallback errorCallback = new ReceiptTabErrorCallback(this);





		// The result comes back only through the two callbacks made from this fragment.
		NetRequest.postJsonData(getActivity(), "ExpressMy", jsonObj, NetSettings.b, errorCallback, null, dataCallback, null);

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
