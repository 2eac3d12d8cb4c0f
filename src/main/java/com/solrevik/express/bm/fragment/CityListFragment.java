/*
 * Lets the user drill down through provinces, cities and districts, and returns the chosen leaf
 * region as the activity result. Each level is fetched with an SX request carrying a parent-code
 * prefix and a level. CityListHandler replaces the shared regionList, which the adapter displays
 * directly. Tapping a province or city loads its children and shows a breadcrumb button. Tapping a
 * region whose code does not end in "00" ends the activity with that region. The breadcrumb
 * buttons reload the higher levels, and selectedRegion carries the code they need.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.solrevik.express.R;
import com.solrevik.express.adapter.BmCityListAdapter;
import com.solrevik.express.bm.xml.BmRegionXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 城市列表
 * 
 */
public class CityListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    
    private static final String TAG = "CityListFragment";
    
    /**
     * Breadcrumb buttons that stay hidden until a province or city is chosen; tapping one goes
     * back up a level.
     */
    private Button provinceButton;
    
    private Button cityButton;
    
    private ListView listView;
    
    /**
     * Level values sent to the server, and case labels in buildParentCode. Level 0 means the top
     * list.
     */
    private final int provinceLevel = 1;
    
    private final int cityLevel = 2;
    
    public CityListFragment() {
        
    }
    
    public static CityListFragment newInstance() {
        CityListFragment fragment = new CityListFragment();
        
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
    
    /**
     * The adapter is built on this same list object, so the handler's clear and addAll followed by
     * a notify are what refresh the screen.
     */
    final List<BmRegionXml> regionList = new ArrayList<BmRegionXml>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bm_citylist, container, false);
        
        // Created here, before any request is sent.
        handler = new CityListHandler();
        
        initViews(view);
        
        return view;
        
    }
    
    private BmRegionXml selectedRegion = null;
    
    private BaseAdapter adapter = null;
    
    public void initViews(View view) {
        
        provinceButton = (Button) view.findViewById(R.id.citylist_provinceBtn);
        cityButton = (Button) view.findViewById(R.id.citylist_cityBtn);
        
        provinceButton.setVisibility(View.GONE);
        cityButton.setVisibility(View.GONE);
        
        listView = (ListView) view.findViewById(R.id.citylist_listview);
        adapter = new BmCityListAdapter(getActivity(), regionList);
        listView.setAdapter(adapter);
        
        setListeners();
        
    }
    
    public void setListeners() {
        provinceButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Loads the top level with an empty parent code each time the fragment resumes.
        loadRegions("", 0);
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * buildParentCode turns the code and level into a prefix. For example, province "110000" at
     * level 1 becomes p = "11", and city "110100" at level 2 becomes p = "1101". The response goes
     * to RegionDataResponseHandler, and failures go to CityListNetErrorCallback. A JSON failure is
     * only printed, and the request is still sent.
     */
    protected void loadRegions(String c, int level) {
        
        String pcode = buildParentCode(c, level);
        DebugLog.logDebug(TAG, "===>getCityData ,pcode=" + pcode + " ,level=" + level);
        
        JSONObject jo = new JSONObject();
        try {
            
            jo.put("p", pcode);
            jo.put("level", level);
        } catch (JSONException e) {
            
            e.printStackTrace();
        }
        
        RegionDataResponseHandler handler = new RegionDataResponseHandler(this);
        CityListNetErrorCallback errorCallback = new CityListNetErrorCallback(this);
        NetRequest.postJsonData(getActivity(), "SX", jo, NetSettings.b, errorCallback,
                null, handler, null);
        
    }
    
    CityListHandler handler;
    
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
        
        // Default level, used as well when neither check below matches.
        int level = provinceLevel;// 1,2
        
        selectedRegion = (BmRegionXml) parent.getItemAtPosition(position);
        
        // 查询下级的地区
        if (selectedRegion.getCodeValue().charAt(selectedRegion.getCodeValue().length() - 2) == '0'
                && selectedRegion.getCodeValue().charAt(selectedRegion.getCodeValue().length() - 1) == '0') {
            
            if (selectedRegion.getCodeValue().substring(2, 6).equals("0000")) {
                
                provinceButton.setText(selectedRegion.getName());
                provinceButton.setVisibility(View.VISIBLE);
                level = provinceLevel;
                
            } else if (selectedRegion.getCodeValue().substring(4, 6).equals("00")) {
                cityButton.setText(selectedRegion.getName());
                cityButton.setVisibility(View.VISIBLE);
                
                level = cityLevel;
                
            } else {
                
            }
            
            // Drills down. The code and level decide which child list the server returns.
            loadRegions(selectedRegion.getCodeValue(), level);
            
        } else {
            
            // A code not ending in "00", such as "110101", is final. It is returned in the REGION
            // extra and the hosting activity closes.
            Intent i = new Intent();
            i.putExtra("com.solrevik.express.intent.extra.REGION", selectedRegion);
            getActivity().setResult(Activity.RESULT_OK, i);
            getActivity().finish();
            
            DebugLog.logDebug(TAG, "--------zipCodezipCode-----------" + selectedRegion.getCodeValue());
        }
        
    }
    
    /**
     * Levels other than 0, 1 and 2 also produce an empty prefix. The input code must be at least
     * four characters long for level 2, and two for level 1.
     */
    private String buildParentCode(String selRegionCode, int selLevel) {
        
        String pcode = "";
        
        switch (selLevel) {
            case 0:
                pcode = "";
                break;
            case provinceLevel:
                pcode = selRegionCode.substring(0, 2);
                break;
            case cityLevel:
                pcode = selRegionCode.substring(0, 4);
                break;
        }
        
        return pcode;
    }
    
    @Override
    public void onClick(View v) {
        
        // The intent is not used in either branch.
        Intent intent = new Intent();
        
        switch (v.getId()) {
            case R.id.citylist_provinceBtn:
                
                cityButton.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.alpha_scale));
                cityButton.setVisibility(View.GONE);
                
                provinceButton.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.alpha_scale));
                provinceButton.setVisibility(View.GONE);
                
                // Going back to provinces hides both breadcrumbs and reloads the top level.
                loadRegions("", 0);
                
                break;
            case R.id.citylist_cityBtn:
                
                cityButton.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        R.anim.alpha_scale));
                cityButton.setVisibility(View.GONE);
                
                // selectedRegion is the city last tapped. Its first two digits plus "0000", for
                // example "110100" to "110000", rebuild the province code, and buildParentCode
                // cuts that to "11" to reload the province's cities.
                String pcode = selectedRegion.getCodeValue().substring(0, 2);
                
                loadRegions(pcode + "0000", provinceLevel);
                
                break;
        }
        
    }
    
    class CityListHandler extends Handler {
        
        @Override
        public void handleMessage(Message msg) {
            
            Bundle bundle = msg.getData();
            super.handleMessage(msg);
            
            // what 1 replaces the whole list, and a null obj clears it. what 2 only redraws the
            // current data.
            switch (msg.what) {
                case 1:
                    
                    ArrayList<BmRegionXml> list = new ArrayList<BmRegionXml>();
                    if (msg.obj != null) {
                        list = (ArrayList<BmRegionXml>) msg.obj;
                    }
                    regionList.clear();
                    regionList.addAll(list);
                    
                    adapter.notifyDataSetChanged();
                    
                    break;
                case 2:// 刷新UI
                    adapter.notifyDataSetChanged();
                    break;
                
            }
            
        }
        
    }
    
}
