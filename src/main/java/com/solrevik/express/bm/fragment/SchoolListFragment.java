/*
 * Shows a pull-to-refresh list of schools near the user, with a letter side bar for jumping, and
 * returns the tapped school to the calling activity. Each resume and each pull-down starts
 * LocationSvc when location is on, then immediately posts a "NearbySchool" request with the
 * network provider's last known fix. Each "locationAction" broadcast posts another request.
 * SchoolResultHandler, running on the main thread, refills schools, has the adapter sort them,
 * redraws and ends the refresh indicator.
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
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmSchoolListAdapter;
import com.solrevik.express.bm.xml.SchoolInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.util.LocationManagerUitl;
import com.solrevik.express.util.LocationSvc;
import com.solrevik.express.view.SideBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * Fragment显示学校列表
 */
public class SchoolListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private static final String TAG = "SchoolListFragment";

	PullToRefreshListView listView;
	final int MSG_LOAD_DATA = 0x01;
	final int MSG_REFRESH = 0x02;
	private final int REQUEST_CODE = 0x101;

	/**
	 * Accepts only "locationAction". It is built in onCreate, so it and the receiver are ready
	 * before onResume registers them.
	 */
	IntentFilter locationFilter;
	
	/**
	 * Made in onCreateView on the main thread, so its handleMessage can touch the list and adapter
	 * directly.
	 */
	SchoolResultHandler handler;
	/**
	 * Shared with the adapter. Being final, it is cleared and refilled on each load rather than
	 * replaced, then sorted by the adapter before the redraw.
	 */
	final List<SchoolInfoXml> schools = new ArrayList<SchoolInfoXml>();
	SchoolLocationReceiver locationReceiver;

	BmSchoolListAdapter adapter;
	private TextView dialogText;
	private SideBar sideBar;

	public SchoolListFragment() {
		super();
	}

	public static SchoolListFragment newInstance() {
		SchoolListFragment fragment = new SchoolListFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationFilter = new IntentFilter();
		locationFilter.addAction("locationAction");
		locationReceiver = new SchoolLocationReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_fragment_school_list, container,
				false);
		handler = new SchoolResultHandler();
		listView = (PullToRefreshListView) view.findViewById(R.id.bm_list);
		listView.setOnRefreshListener(refreshListener);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(false);

		adapter = new BmSchoolListAdapter(getActivity(), schools);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		sideBar = (SideBar) view.findViewById(R.id.sidrbar);
		dialogText = (TextView) view.findViewById(R.id.dialog);
		// Links the side bar to the dialog TextView. Both come from this fragment's layout, so
		// this must follow inflation.
		sideBar.setTextView(dialogText);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched label is looked up. A -1 result leaves
				// the list where it is.
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					// Selection is set on the inner ListView that PullToRefreshListView wraps, whose
					// positions count its loading header first.
					listView.getRefreshableView().setSelection(position + listView.getRefreshableView().getHeaderViewsCount());	
				}
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Loading starts before the receiver is registered. A broadcast sent in between is missed,
		// but the cached fix has already been requested.
		requestLocation();
		getActivity().registerReceiver(locationReceiver, locationFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Keeps registration paired with onResume, so the receiver is never left registered after
		// the fragment pauses.
		getActivity().unregisterReceiver(locationReceiver);
	}

	/**
	 * Does not wait for LocationSvc: the request goes out at once with the cached network fix,
	 * which may be null. When location is off, no service is started, but the request is still
	 * sent.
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
		loadNearbySchools(lastLocation);
	}

	protected void loadNearbySchools(Location location) {
		DebugLog.logDebug(TAG, "===>getNearbyOrgData ,location=" + (location == null ? "" : location));
		JSONObject params = new JSONObject();
		// A null location leaves only count in the body. Otherwise the value is longitude then
		// latitude: 116.4 and 39.9 give "116.4,39.9".
		if (location != null) {

			try {
				params.put("location", location.getLongitude() + "," + location.getLatitude());
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}

		try {
			// count is always 100, whatever the location.
			params.put("count", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		SchoolResponseHandler cb = new SchoolResponseHandler(this);

		SchoolNetErrorCallback callback = new SchoolNetErrorCallback(this);
		NetRequest.postJsonData(getActivity(), "NearbySchool",
				params, NetSettings.b, callback, null, cb, null);
	}

	//生成sectionlist
	private List<SchoolInfoXml> buildSchoolList(List<SchoolInfoXml> flatList) {
		List<SchoolInfoXml> schools = new ArrayList<SchoolInfoXml>();
		
		if(flatList!=null){
			for(int i=0;i<flatList.size();i+=1){
				SchoolInfoXml school = flatList.get(i);
				if (i == 0) {
				    school.setType(1);
				    schools.add(school);
				} else if (i < 5) {
				    if (i == 1) {
				        SchoolInfoXml nearbyHeader = new SchoolInfoXml();
				        nearbyHeader.setName("附近学校");
				        nearbyHeader.setType(2);
				        schools.add(nearbyHeader);
				    }
				    schools.add(school);
				} else if (i >= 5) {
				    if (i == 5) {
				        SchoolInfoXml otherHeader = new SchoolInfoXml();
				        otherHeader.setName("其他学校");
				        otherHeader.setType(2);
				        schools.add(otherHeader);
				    }
				    schools.add(school);
				}
			}
		}

		return schools;
	}

	/**
	 * Pull-down reruns location plus load. Pull-up only refreshes the time label and ends at once.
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
		// Goes through the list's adapter instead of schools.get(position), since position
		// includes the pull-to-refresh header.
		SchoolInfoXml schoolInfoXml = (SchoolInfoXml) parent.getAdapter().getItem(position);
		Intent data = new Intent();
		data.putExtra("com.solrevik.express.intent.extra.SCHOOL", schoolInfoXml);
		// Returns the school under the SCHOOL extra with RESULT_OK and closes the host activity
		// immediately.
		getActivity().setResult(Activity.RESULT_OK, data);
		getActivity().finish();
	}

	private class SchoolLocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Each matching broadcast reloads. A missing "location" extra arrives as null and
			// produces a request without a location.
			if (action.equals("locationAction")) {
				Location location = intent.getParcelableExtra("location");

				loadNearbySchools(location);
			}

		}

	}

	class SchoolResultHandler extends Handler {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			msg.getData();
			super.handleMessage(msg);
			int what = msg.what;
			switch (what) {
			// MSG_LOAD_DATA takes an ArrayList of SchoolInfoXml from obj. A null obj acts as an
			// empty result and empties the list on screen.
			case MSG_LOAD_DATA:
				ArrayList<SchoolInfoXml> schoolInfos = new ArrayList<SchoolInfoXml>();
				if (msg.obj != null) {
					schoolInfos = (ArrayList<SchoolInfoXml>) msg.obj;
				}
				schools.clear();
				schools.addAll(schoolInfos);
				// Sorting happens after the refill and before notifyDataSetChanged, so the first
				// redraw already shows the adapter's order.
				adapter.sortSchools();
				adapter.notifyDataSetChanged();

				// Stops the indicator from a pull-down or any earlier refresh. MSG_REFRESH below
				// does the same.
				listView.onRefreshComplete();
				//可以显示数据了

				break;
				
			// Redraws existing rows without changing them and ends the refresh.
			case MSG_REFRESH:
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;

			}

		}
	}

}
