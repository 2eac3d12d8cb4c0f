/*
 * Shows the full list of courier companies in a pull-to-refresh list, with a list of recently
 * chosen ones above it. The full list comes from an ExpressCompany request sent with an empty JSON
 * body. When ExpressCompanyHandler receives the data, it replaces companyList and then rebuilds
 * the recent list from ids stored in shared preferences, keeping only ids found in the new data.
 * Tapping a company in either list moves it to the front of the recent list, saves that list, and
 * returns the company as the activity result.
 */
package com.solrevik.express.bm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmExpressCmpListAdapter;
import com.solrevik.express.bm.xml.ExpressCmpInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 快递公司列表
 * 
 */
public class ExpressCompanyListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "ExpressCompanyListFragment";

	private PullToRefreshListView listView;

	private BmExpressCmpListAdapter companyAdapter;
	
	private ListView recentListView;
	private BmExpressCmpListAdapter recentAdapter;
	
	private final int refreshCode = 1;
	private final int loadMoreCode = 2;

	public ExpressCompanyListFragment() {

	}

	public static ExpressCompanyListFragment newInstance() {
		ExpressCompanyListFragment fragment = new ExpressCompanyListFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Both adapters are built on these exact list objects, so changes to the lists followed by a
	 * notify update the screen.
	 */
	final List<ExpressCmpInfoXml> companyList = new ArrayList<ExpressCmpInfoXml>();
	final List<ExpressCmpInfoXml> recentList = new ArrayList<ExpressCmpInfoXml>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bm_fragment_express_cmp_list,
				container, false);

		handler = new ExpressCompanyHandler();

		listView = (PullToRefreshListView) view.findViewById(R.id.bm_list);
		recentListView = (ListView) view.findViewById(R.id.bm_Lately_list);

		listView.setOnRefreshListener(refreshListener);
		// BOTH allows pulling at either end. Scrolling is turned off while a refresh is running.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setScrollingWhileRefreshingEnabled(false);

		companyAdapter = new BmExpressCmpListAdapter(getActivity(), companyList);
		listView.setAdapter(companyAdapter);
		listView.setOnItemClickListener(this);

		recentAdapter = new BmExpressCmpListAdapter(getActivity(), recentList);
		recentListView.setAdapter(recentAdapter);
		recentListView.setOnItemClickListener(this);

		// The companies are fetched every time the view is created.
		loadCompanies();

		return view;
	}

	/**
	 * Stored ids are matched against getId() converted to a string, and the stored order is kept.
	 * Ids with no loaded company are removed from the list that getLatelyExpressCmps returned;
	 * nothing in this method writes that list back. The recent list's height is set to rows times
	 * item height, for example 3 x 60 px = 180 px, so every row fits and an empty list has no
	 * height.
	 */
	private void refreshRecentList() {
		List<String> idList = SharedPrefsUtil
				.getLatelyExpressCmps(getActivity());

		Map<String, ExpressCmpInfoXml> map = new HashMap<String, ExpressCmpInfoXml>();
		for (ExpressCmpInfoXml cmp : companyList) {
			map.put(cmp.getId() + "", cmp);
		}

		recentList.clear();

		for (Iterator<String> iterator = idList.iterator(); iterator.hasNext();) {
			String idString = iterator.next();
			if (map.containsKey(idString)) {
				recentList.add(map.get(idString));
			} else {
				iterator.remove();
			}
		}

		recentAdapter.notifyDataSetChanged();

		ViewGroup.LayoutParams params = recentListView.getLayoutParams();
		params.height = recentList.size()
				* getResources().getDimensionPixelOffset(
						R.dimen.express_cmp_list_item_h);
		recentListView.setLayoutParams(params);
	}

	private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ExpressCompanyRefreshListener(this);

	protected void loadCompanies() {

		JSONObject jo = new JSONObject();

		// ExpressCompanyResponseHandler receives the response and ExpressCompanyNetErrorCallback
		// receives failures.
		ExpressCompanyResponseHandler handler = new ExpressCompanyResponseHandler(this);
		ExpressCompanyNetErrorCallback errorCallback = new ExpressCompanyNetErrorCallback(this);
		NetRequest.postJsonData(getActivity(),
				"ExpressCompany", jo, NetSettings.b, errorCallback,
				null, handler, null);

	}

	ExpressCompanyHandler handler;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bindViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void bindViews(View view) {

	}

	private void initData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The item is taken from the parent's own adapter, so one method serves both the recent
		// list and the full list.
		ExpressCmpInfoXml expressCompany = (ExpressCmpInfoXml) parent.getAdapter().getItem(position);

		// Removing and then inserting at index 0 puts the most recent choice first with no
		// duplicate, as far as ExpressCmpInfoXml.equals recognises a match.
		if (recentList.contains(expressCompany)) {
			recentList.remove(expressCompany);
		}

		recentList.add(0, expressCompany);

		// The whole reordered list is saved before the activity closes.
		SharedPrefsUtil.saveLatelyExpressCmps(getActivity(), recentList);

		Intent i = new Intent();
		i.putExtra("com.solrevik.express.intent.extra.EXPRESS_CMP", expressCompany);
		getActivity().setResult(Activity.RESULT_OK, i);
		getActivity().finish();

	}

	class ExpressCompanyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			super.handleMessage(msg);

			// what 1 replaces the data, stops the pull indicator and rebuilds the recent list,
			// which depends on the new companyList. what 2 only redraws and stops the indicator.
			switch (msg.what) {
			case 1:

				ArrayList<ExpressCmpInfoXml> list = new ArrayList<ExpressCmpInfoXml>();
				// A null obj leaves an empty list, which clears companyList.
				if (msg.obj != null) {
					list = (ArrayList<ExpressCmpInfoXml>) msg.obj;
				}
				companyList.clear();
				companyList.addAll(list);

				companyAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();

				refreshRecentList();

				break;
			case 2:// 刷新UI
				companyAdapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				break;

			}

		}

	}

}
