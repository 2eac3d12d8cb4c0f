/*
 * Shows a pull-to-refresh list of nearby outlets and returns the one the user taps to the calling
 * activity. Each resume and each pull-down starts LocationSvc when location is on, then at once
 * posts a "NearbyOrg" request using the network provider's last known fix. Each later
 * "locationAction" broadcast that carries a location posts another request. NearbyOrgResultHandler
 * applies loaded data on the main thread: it refills orgs, redraws the adapter and ends the
 * refresh indicator.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmNearbyOrgListAdapter;
import com.solrevik.express.bm.xml.NearbyOrgInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.LocationManagerUitl;
import com.solrevik.express.util.LocationSvc;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * Fragment显示附近网点列表
 */

public class NearbyOrgListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "NearbyOrgListFragment";

	private PullToRefreshListView listView;
	final int MSG_LOAD_DATA = 0x01;
	final int MSG_REFRESH = 0x02;
	private final int REQUEST_CODE = 0x101;

	/**
	 * Matches only the "locationAction" broadcast. It is built in onCreate, so it and the receiver
	 * exist before onResume registers them.
	 */
	IntentFilter locationFilter;

	/**
	 * Created in onCreateView on the main thread, so the messages it handles can update the list
	 * views directly.
	 */
	NearbyOrgResultHandler handler;
	/**
	 * Backing rows for the adapter. The field is final, so new results clear and refill this list
	 * rather than replacing it.
	 */
	final List<NearbyOrgInfoXml> orgs = new ArrayList<NearbyOrgInfoXml>();
	private BmNearbyOrgListAdapter adapter;
	NearbyOrgLocationReceiver locationReceiver;

	public NearbyOrgListFragment() {
		super();
	}

	public static NearbyOrgListFragment newInstance() {
		NearbyOrgListFragment fragment = new NearbyOrgListFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationFilter = new IntentFilter();
		locationFilter.addAction("locationAction");
		locationReceiver = new NearbyOrgLocationReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_fragment_nearby_org_list, container,
				false);
		handler = new NearbyOrgResultHandler();
		listView = (PullToRefreshListView) view.findViewById(R.id.bm_list);
		listView.setOnRefreshListener(refreshListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(false);

		adapter = new BmNearbyOrgListAdapter(getActivity(), orgs);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		requestLocation();

		// Registered only while resumed and removed in onPause. A fix broadcast while paused is
		// missed, but the next onResume calls requestLocation again.
		getActivity().registerReceiver(locationReceiver, locationFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(locationReceiver);
	}

	/**
	 * Sends a request right away with the cached network fix instead of waiting for LocationSvc.
	 * If location is off, no service starts, but the cached fix is still used, even when it is
	 * null.
	 */
	final void requestLocation() {
		if (LocationManagerUitl.isLocationEnabled(getActivity())) {
			Intent locIntent = new Intent(getActivity(), LocationSvc.class);

			getActivity().startService(locIntent);
		}
		LocationManager locMgr = (LocationManager) getActivity().getSystemService(
				Context.LOCATION_SERVICE);
		Location lastLocation = locMgr
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		loadNearbyOrgs(lastLocation);
	}

	protected void loadNearbyOrgs(Location location) {
		DebugLog.logDebug(TAG, "===>getNearbyOrgData ,location=" + (location == null ? "" : location));
		JSONObject params = new JSONObject();
		// With no location the body holds only count, and the request still goes out. Otherwise
		// longitude comes first: longitude 116.4 and latitude 39.9 give "116.4,39.9".
		if (location != null) {

			try {
				params.put("location", location.getLongitude() + "," + location.getLatitude());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		try {
			// Every request sends count 100, with or without a location.
			params.put("count", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}


		NearbyOrgResponseHandler cb = new NearbyOrgResponseHandler(this);

		NearbyOrgNetErrorCallback callback = new NearbyOrgNetErrorCallback(this);
		NetRequest.postJsonData(getActivity(), "NearbyOrg",
				params, NetSettings.b, callback, null, cb, null);
	}

	/**
	 * Pull-down repeats the whole location-and-load cycle. Pull-up only stamps the current time on
	 * the label, sends no request and ends at once.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Do work to refresh the list here.
			requestLocation();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			refreshView.onRefreshComplete();
		}
	};

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initViews(View view) {

	}

	private void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item through the list's own adapter rather than orgs.get(position), because
		// position counts the pull-to-refresh header row first.
		NearbyOrgInfoXml org = (NearbyOrgInfoXml) parent.getAdapter().getItem(position);
		Intent data = new Intent();
		data.putExtra("com.solrevik.express.intent.extra.NEARBY_ORG", org);
		// The outlet goes back under the NEARBY_ORG extra with RESULT_OK, and the host activity
		// closes at once.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();

	}

	private class NearbyOrgLocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any matching broadcast starts a new request. If the location extra is missing, it is
			// null and the body has no location key.
			if (action.equals("locationAction")) {
				Location location = intent.getParcelableExtra("location");

				loadNearbyOrgs(location);
			}

		}

	}

	class NearbyOrgResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			msg.getData();
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			// MSG_LOAD_DATA expects an ArrayList of NearbyOrgInfoXml in obj. A null obj counts as
			// an empty result and clears the rows shown.
			case MSG_LOAD_DATA:
				ArrayList<NearbyOrgInfoXml> orgInfos = new ArrayList<NearbyOrgInfoXml>();
				if (msg.obj != null) {
					orgInfos = (ArrayList<NearbyOrgInfoXml>) msg.obj;
				}

				orgs.clear();
				orgs.addAll(orgInfos);
				adapter.notifyDataSetChanged();
				// Ends the indicator started by a pull-down. Both message kinds do this, so either
				// one finishes a refresh.
				listView.onRefreshComplete();

				break;

			// MSG_REFRESH keeps the current rows, only redrawing them and stopping the indicator.
			case MSG_REFRESH:
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;

			}

		}
	}

}
