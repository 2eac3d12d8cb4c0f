/*
 * Shows the member's saved addresses in a pull-to-refresh single-choice list and marks one entry
 * as selected. The list is reloaded from the MemberAddressList service each time the fragment
 * resumes. newInstance packs a show type and an optional previously chosen address into the
 * fragment arguments, and onCreate unpacks them into showType and selectedId before any view
 * exists. Network replies and list callbacks go to helper objects that are each constructed with
 * this fragment. Fields such as addressList, selectedAddress, pullToRefreshList and handler are
 * package-visible, so those same-package helpers can reach them. refreshSelection recomputes the
 * checked row and switches between the list and the empty layout.
 */
package com.solrevik.express.bm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.solrevik.express.R;
import com.solrevik.express.bm.adapter.AddrSingleChoiceAdapter;
import com.solrevik.express.bm.adapter.AddressChoiceCallback;
import com.solrevik.express.bm.xml.OutAddressInfoXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.util.DebugLog;
import com.solrevik.express.view.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * <p>Title 地址列表界面</p>
 * showType 为 1 时按传入的地址选中列表项，否则选中默认地址<br>
 */
public final class AddressFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Values for showType: SHOW_TYPE_SELECT makes refreshSelection match the passed-in address,
     * and any other value makes it match the entry flagged as default.
     */
    public static final int SHOW_TYPE_NEW = 0;
    public static final int SHOW_TYPE_SELECT = 1;

    private static final String TAG = "AddressFragment";

    /**
     * Distinct message codes kept at package scope, so code in this package can post them to
     * handler without clashing.
     */
    static final int MSG_LIST_LOADED = 0x10;
    static final int MSG_LIST_FAILED = 0x11;
    static final int MSG_REFRESH_COMPLETE = 0x20;
    static final int MSG_SET_DEFAULT = 0x30;
    static final int MSG_SET_DEFAULT_SUCCESS = 0x40;
    static final int MSG_SET_DEFAULT_FAILED = 0x50;
    static final int MSG_DELETE_SUCCESS = 0x60;
    static final int MSG_DELETE_FAILED = 0x70;

    /**
     * Declared final, so the instance handed to the adapter in onCreateView stays the one this
     * fragment reads in refreshSelection.
     */
    final ArrayList<OutAddressInfoXml> addressList = new ArrayList<OutAddressInfoXml>();
    PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private AddrSingleChoiceAdapter adapter;
    private Button bottomButton;
    /**
     * Current choice. In select mode refreshSelection also uses it as the key to match, and it
     * takes priority over selectedId.
     */
    OutAddressInfoXml selectedAddress;
    /**
     * -1 means no pending preselection. onCreate sets it from the passed address, and
     * refreshSelection sets it back to -1 after one match, from which point selectedAddress
     * carries the choice.
     */
    private int selectedId = -1;
    /**
     * Never assigned in this class, so it stays 0 and every reload asks for the first page.
     */
    private int pageIndex;
    /**
     * Page size sent with each list request; 200 is well above the 20-entry limit that
     * startAddAddress checks.
     */
    private final int pageSize = 200;
    int showType;

    /**
     * Each listener is built with this fragment when fields are initialised. onCreateView hands
     * the first three to the adapter and the refresh listener to the pull-to-refresh view.
     */
    private AddressChoiceCallback.ViewClickListener viewClickListener = new AddressItemListener(this);
    private AddressChoiceCallback.CompoundButtonListener checkedListener = new AddressSelectListener(this);
    private AddressChoiceCallback.ItemActionListener itemActionListener=new AddressActionListener(this);
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new AddressRefreshListener(this);
    final Handler handler = new AddressFragmentHandler(this);
    private View emptyView;
    private View addressListLayout;
    private View progressView;

    /**
     * Arguments survive fragment re-creation, unlike plain fields. A null address is stored as
     * null, which leaves selectedId at -1 in onCreate.
     */
    public static AddressFragment newInstance(final int showType, final OutAddressInfoXml oldSelectedAddress) {
        final AddressFragment fragment = new AddressFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("com.solrevik.express.intent.extra.ADDR_SHOW_TYPE", showType);
        arguments.putSerializable("com.solrevik.express.intent.extra.ADDR_DATA", oldSelectedAddress);
        fragment.setArguments(arguments);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, and 0 is SHOW_TYPE_NEW.
            showType = arguments.getInt("com.solrevik.express.intent.extra.ADDR_SHOW_TYPE");
            final OutAddressInfoXml oldSelectedAddress = (OutAddressInfoXml) arguments.getSerializable("com.solrevik.express.intent.extra.ADDR_DATA");
            if (oldSelectedAddress != null) {
                selectedId = oldSelectedAddress.getId();
                // An id of 0 counts as no address, so an address object without an id never
                // triggers a preselection.
                if (selectedId == 0)
                    selectedId = -1;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.bm_fragment_addr_list, null);
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.list_addr);
        bottomButton = (Button) view.findViewById(R.id.btn_bottom_addr);
        emptyView=view.findViewById(R.id.ll_addr_empty);
        addressListLayout=view.findViewById(R.id.ll_addr_list);
        progressView=view.findViewById(R.id.ll_progress);
        ((Button)view.findViewById(R.id.btn_empty_new_addr)).setOnClickListener(this);
        listView = pullToRefreshList.getRefreshableView();
        pullToRefreshList.setOnRefreshListener(refreshListener);
        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullToRefreshList.setScrollingWhileRefreshingEnabled(false);
        // container.getContext() requires a non-null container. The adapter receives the same
        // addressList instance and also showType.
        adapter = new AddrSingleChoiceAdapter(container.getContext(), addressList,showType);
        adapter.setCheckedListener(checkedListener);
        adapter.setItemActionListener(itemActionListener);
        adapter.setViewClickListener(viewClickListener);
        listView.setAdapter(adapter);
        bottomButton.setOnClickListener(this);
        // The empty layout stays hidden until refreshSelection knows whether the list is empty, so
        // it does not show before the first reply arrives.
        emptyView.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloading on every resume also picks up changes made in the add and edit screens, which
        // are started with request codes 2 and 3.
        reloadAddressList();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public OutAddressInfoXml getSelectedAddress() {
return selectedAddress;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_empty_new_addr:
            case R.id.btn_bottom_addr:
                startAddAddress();
                break;
            default:
        }
    }

    private void startAddAddress()
    {
        // Adding is refused once the adapter holds 20 or more entries; at 19 entries the
        // new-address screen still opens.
        if (adapter.getCount() >= 20)
            Toast.makeText(getActivity(), getResources().getString(R.string.address_full), Toast.LENGTH_SHORT).show();
        else
            startActivityForResult(new Intent("com.solrevik.express.intent.action.ADDR_NEW"), 2);
    }

    void startEditAddress(OutAddressInfoXml address)
    {
        Intent intent = new Intent("com.solrevik.express.intent.action.ADDR_EDIT");
        intent.putExtra("com.solrevik.express.intent.extra.ADDR_DATA", address);
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (resultCode)
        {
        }
    }

    void refreshSelection()
    {
        // The checked listener is detached while the selection is rewritten and reattached
        // afterwards, so adapter callbacks raised during this update do not reach it.
        adapter.setCheckedListener(null);
        OutAddressInfoXml temp = null;
        // temp is cleared at the end of every iteration that does not break, so after the loop it
        // is either the matched entry or null.
        for (int i = 0; i < addressList.size(); i++)
        {
            temp = addressList.get(i);
            if (temp == null)
                continue;
            // Default mode example: with ids [3,7,9] where only 9 has isDefault 1, the loop breaks
            // at i=2, row 2 is checked and selectedAddress becomes entry 9.
            if (showType != SHOW_TYPE_SELECT)
            {
                if (temp.getIsDefault() == 1)
                {
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
            else
            {
                if (selectedAddress != null)
                {
                    if (selectedAddress.getId() == temp.getId())
                    {
                        adapter.setSelectedPosition(i);
                        break;
                    }
                }
                else if (selectedId != -1)
                {
                    // selectedId is used for one match only. With selectedId 7 and ids [3,7,9],
                    // row 1 is checked, selectedId becomes -1 and selectedAddress becomes entry 7,
                    // so later reloads match through selectedAddress instead.
                    if (selectedId == temp.getId())
                    {
                        adapter.setSelectedPosition(i);
                        selectedId = -1;
                        break;
                    }
                }
            }

            temp = null;
        }
        // When nothing matches, the field and the checked row are both cleared. This covers an
        // empty list, and select mode with no address passed in.
        if (temp == null)
        {
            selectedAddress = null;
            adapter.setSelectedPosition(-1);
        }
        else
        {
            selectedAddress = temp;
        }
        adapter.setCheckedListener(checkedListener);
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator whether the load came from a pull or from onResume.
        pullToRefreshList.onRefreshComplete();
        if(addressList.size()==0) {
            emptyView.setVisibility(View.VISIBLE);
            addressListLayout.setVisibility(View.INVISIBLE);
        }else {
            emptyView.setVisibility(View.INVISIBLE);
            addressListLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除地址对话框
     *
     * @param addressId  地址ID
     */
    final void showDeleteDialog(int addressId)
    {
        // The confirm action is an AddressDeleteAction carrying this fragment and the address id;
        // the second action slot is null.
        CustomDialog.showDialog(android.R.drawable.ic_dialog_alert,
                getActivity(),
                getString(R.string.address_delete),
                getString(R.string.global_cancel),
                getString(R.string.address_del_dialog_title),
                getString(R.string.address_del_dialog_msg),
                new AddressDeleteAction(this, addressId),
                null);
    }

    /**
     * 请求地址列表
     *
     * @param page   页码
     */
    protected void loadAddressList(final int page) {
        // The body carries MA_TYPE 2, the page as a string and the size as a number. A
        // JSONException is only printed, and the request still goes out with whatever keys were
        // set.
        DebugLog.logDebug(TAG, "===>getAddressData ," + "pageIndex=" + page);
        JSONObject data = new JSONObject();
        try
        {
            data.put("MA_TYPE", "2");
            data.put("pageIndex", page + "");
            data.put("pageSize", pageSize);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Both reply objects get this fragment; the local name handler hides the field of the same
        // name inside this method.
        AddressListResponseHandler handler = new AddressListResponseHandler(this);
        AddressRequestCallback callback = new AddressRequestCallback(this);
        NetRequest.postJsonData(getActivity(), "MemberAddressList", data, NetSettings.b, callback, null, handler, null);
    }

    /**
     * 地址列表刷新
     */
    final void reloadAddressList()
    {
        loadAddressList(pageIndex);
    }

    /**
     * Posts MA_ID to MemberAddressDelete. addressList is not touched here; only the reply objects
     * receive this fragment.
     */
    protected void deleteAddress(final int addressId) {
        DebugLog.logDebug(TAG, "===>deleteAddr ," + "add_id=" + addressId);
        JSONObject data = new JSONObject();
        try {
            data.put("MA_ID", addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AddressOperationResponseHandler handler = new AddressOperationResponseHandler(this);
        AddressDeleteErrorCallback errorhandler = new AddressDeleteErrorCallback(this);
        NetRequest.postJsonData(getActivity(), "MemberAddressDelete", data, NetSettings.b, errorhandler, null, handler, null);
    }

    /**
     * Requires selectedAddress to be non-null, since its id is read for both the log line and the
     * MA_ID field.
     */
    protected void setDefaultAddress() {
        DebugLog.logDebug(TAG, "===>saveDefautlAddr ," + "add_id=" + selectedAddress.getId());
        JSONObject data = new JSONObject();
        try {
            data.put("MA_ID", selectedAddress.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AddressResponseHandler handler = new AddressResponseHandler(this);
        AddressNetErrorCallback errorhandler = new AddressNetErrorCallback(this);
        NetRequest.postJsonData(getActivity(), "MemberAddressSetDefault", data, NetSettings.b, errorhandler, null, handler, null);

    }

}
