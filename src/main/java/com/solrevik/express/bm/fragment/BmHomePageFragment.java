/*
 * Builds the home tab: a pull-to-refresh scroll view holding an auto-scrolling ad pager, cards for
 * incoming and outgoing parcels, and icons that switch tabs on the host activity.
 * createContentView wires the views and posts MemberGet and HomePage requests, whose replies go to
 * helper objects built with this fragment. Local broadcasts about outgoing and incoming parcel
 * updates reach updateReceiver between onCreate and onDestroy. Between onStart and onStop, a
 * single scheduler thread advances currentPage every 8 seconds and pings pollHandler every 5
 * seconds. Both tasks only post messages to Handlers and never touch views themselves.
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
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solrevik.express.R;
import com.solrevik.express.bm.activity.BmExpressDetailFragmentActivity;
import com.solrevik.express.bm.activity.BmHomeFragmentActivity;
import com.solrevik.express.bm.activity.BmLoginActivity;
import com.solrevik.express.bm.activity.OutExpressOrderAddActivity;
import com.solrevik.express.bm.xml.AdImageInfoXml;
import com.solrevik.express.bm.xml.CourierDetailDataXml;
import com.solrevik.express.bm.xml.HomePageDataXml;
import com.solrevik.express.bm.xml.HomePageOutDataXml;
import com.solrevik.express.bm.xml.HomePageRecDataXml;
import com.solrevik.express.network.NetRequest;
import com.solrevik.express.sys.AccountManager;
import com.solrevik.express.util.GuideChecker;
import com.solrevik.express.util.SharedPrefsUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import yjc.toolkit.util.NetSettings;

/**
 * 主界面
 */
@SuppressLint("HandlerLeak")
public class BmHomePageFragment extends TitleFragment implements View.OnClickListener {

    /**
     * homeActivity is a plain field, not a fragment argument; onAttach sets it again on a fragment
     * the system re-creates, since onClick needs it to switch tabs.
     */
    public static BmHomePageFragment newInstance(BmHomeFragmentActivity activity) {
        BmHomePageFragment fragment = new BmHomePageFragment();
        fragment.homeActivity = activity;
        return fragment;
    }

    /**
     * Value kept as a view tag on the incoming-parcel and check-code views. onClick casts getTag()
     * back to this type and reads orderId, expressId and skey.
     */
    public class ExpressTag {
        public String orderId;
        public int expressId;
        public String skey;
        public int status;

        public ExpressTag() {
        }

        public ExpressTag(String orderId, String skey, int status, int expressId) {
            this.orderId = orderId;
            this.skey = skey;
            this.status = status;
            this.expressId = expressId;
        }
    }

    private static final String TAG = "BmHomePageFragment";

    HomePageDataXml homePageData;
    ArrayList<AdImageInfoXml> adList;
    ArrayList<HomePageRecDataXml> receiveList;
    ArrayList<HomePageOutDataXml> sendList;
    CourierDetailDataXml courierDetail;
    TextView receiveOneText;
    TextView sendOneText;
    private ImageView sendIcon;
    private ImageView receiptIcon;
    private ImageView tempImage;
    TextView receiveExpNameText;
    TextView nextReceiveExpNameText;
    TextView receiveNumText;
    TextView receiveAddrText;
    TextView sendNameText;
    TextView sendNumText;
    TextView sendAddrText;
    TextView nextReceiveNumText;
    TextView nextReceiveAddrText;
    LinearLayout receiveLayout;
    private LinearLayout sendLayout;
    LinearLayout nextReceiveLayout;
    LinearLayout checkCodeLayout;
    LinearLayout nextCheckCodeLayout;

    private ImagePagerAdapter pagerAdapter;
    ViewPager viewPager;

    /**
     * Ad pages: initAdImages fills this with 3 ImageViews, while dotViews holds 5 indicators, so
     * with 3 pages only dots 0 to 2 are switched.
     */
    List<ImageView> imageViews;
    private List<View> dotViews;
    /**
     * Written both by AutoScrollTask on the scheduler thread and by PageChangeListener on the main
     * thread.
     */
    int currentPage = 0;
    int pageCount = 0;

    /**
     * Created in onStart and shut down in onStop. A shut-down executor rejects new tasks, so each
     * start needs a fresh one.
     */
    private ScheduledExecutorService scheduler;
    private BmHomeFragmentActivity homeActivity;

    // 监听寄件、取件快递的更新广播
    BroadcastReceiver updateReceiver = new HomePageResetReceiver(this);
    private PullToRefreshBase.OnRefreshListener<ScrollView> refreshListener = new HomePageRefreshListener(this);
    PullToRefreshScrollView scrollRefresh;

    final cn.jpush.android.api.TagAliasCallback pushCallback = new HomePageAliasCallback(this);
    @SuppressLint("HandlerLeak")
    final Handler aliasHandler = new HomePageAliasHandler(this);
    // 接收自动滚动任务的消息
    Handler pageHandler = new HomePageUpdateHandler(this);
    private static final int REFRESH_DELAY_WHAT = 1001;
    // 接收轮询任务的消息
    private Handler pollHandler = new HomePageRecAnimationHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to be a BmHomeFragmentActivity; otherwise attaching
        // throws ClassCastException.
        homeActivity = (BmHomeFragmentActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers through the local broadcast manager, so only in-app broadcasts with either
        // action reach updateReceiver. onDestroy unregisters the same instance.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filter = new IntentFilter();
        filter.addAction("out_express_update");
        filter.addAction("receipt_express_update");
        localBroadcastManager.registerReceiver(updateReceiver, filter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false. The root must be a PullToRefreshScrollView, because it
        // is cast to one further down.
        View view = inflater.inflate(R.layout.bm_homepage, container, false);

        // 控件实例化
        receiveOneText = (TextView) view.findViewById(R.id.tv_receipt_one);
        sendOneText = (TextView) view.findViewById(R.id.tv_send_one);
        receiveExpNameText = (TextView) view.findViewById(R.id.tv_home_rec_expname);
        nextReceiveExpNameText = (TextView) view.findViewById(R.id.tv_home_rec_expname1);
        receiveNumText = (TextView) view.findViewById(R.id.tv_home_rec_num);
        nextReceiveNumText = (TextView) view.findViewById(R.id.tv_home_rec_num1);
        receiveAddrText = (TextView) view.findViewById(R.id.tv_home_rec_adr);
        nextReceiveAddrText = (TextView) view.findViewById(R.id.tv_home_rec_adr1);
        sendNameText = (TextView) view.findViewById(R.id.tv_home_send_name);
        sendNumText = (TextView) view.findViewById(R.id.tv_home_send_num);
        sendAddrText = (TextView) view.findViewById(R.id.tv_home_send_adr);
        // 快递1 点击
        receiveLayout = (LinearLayout) view.findViewById(R.id.ln_home_rec);
        sendLayout = (LinearLayout) view.findViewById(R.id.ln_home_out);

        // 第二个快递
        nextReceiveLayout = (LinearLayout) view.findViewById(R.id.ln_home_rec1);
        // 查看验证码
        checkCodeLayout = (LinearLayout) view.findViewById(R.id.ll_checkcode_in);
        nextCheckCodeLayout = (LinearLayout) view.findViewById(R.id.ll_checkcode_in1);

        sendIcon = (ImageView) view.findViewById(R.id.iv_send);
        receiptIcon = (ImageView) view.findViewById(R.id.iv_receipt);

        viewPager = (ViewPager) view.findViewById(R.id.vp);
        // Five indicator dots in page order; PageChangeListener indexes this list by pager
        // position.
        dotViews = new ArrayList<View>();
        dotViews.add(view.findViewById(R.id.v_dot0));
        dotViews.add(view.findViewById(R.id.v_dot1));
        dotViews.add(view.findViewById(R.id.v_dot2));
        dotViews.add(view.findViewById(R.id.v_dot3));
        dotViews.add(view.findViewById(R.id.v_dot4));
        tempImage = new ImageView(getActivity());
        imageViews = new ArrayList<ImageView>();

        // Must run before onStart starts auto-scroll, because AutoScrollTask divides by
        // imageViews.size().
        initAdImages();

        // 请求会员数据
        loadMemberInfo();
        // adList, receiveList and sendList start empty. Until they are filled, the size checks in
        // onClick on receiveList and sendList skip the detail screens.
        adList = new ArrayList<AdImageInfoXml>();
        receiveList = new ArrayList<HomePageRecDataXml>();
        sendList = new ArrayList<HomePageOutDataXml>();
        pageCount = 0;
        loadHomePage();
        pagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // 添加所有的监听事件
        sendIcon.setOnClickListener(this);
        receiptIcon.setOnClickListener(this);
        receiveLayout.setOnClickListener(this);
        sendLayout.setOnClickListener(this);

        nextReceiveLayout.setOnClickListener(this);
        checkCodeLayout.setOnClickListener(this);
        nextCheckCodeLayout.setOnClickListener(this);

        setTitleTheme(0, 14, 0);

        this.setHomeClickListener(new SearchExpressClickListener(this));
        this.setScanClickListener(new CaptureClickListener(this));

        // The inflated root is itself the pull-to-refresh container. Pulling is allowed only from
        // the top, and scrolling is locked while a refresh runs.
        scrollRefresh = (PullToRefreshScrollView) view;
        scrollRefresh.setOnRefreshListener(refreshListener);
        scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollRefresh.setScrollingWhileRefreshingEnabled(false);

        return view;
    }

    /**
     * Creates exactly 3 full-stretch ImageViews; tempImage ends up pointing at the last one.
     */
    private void initAdImages() {
        for (int i = 0; i < 3; i++) {
            tempImage = new ImageView(getActivity());
            tempImage.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(tempImage);
        }
    }

    /**
     * 验证登陆状态是否失效
     */
    private void checkLoginAndRefresh() {
        // Three outcomes: a fresh token with cached user info does nothing, a fresh token without
        // user info reloads the home page, and a stale token opens the login screen.
        if (GuideChecker.isTokenFresh(getActivity())) {
            // 判断会员是否存在
            if (AccountManager.getInstance().getUserInfo() == null) {
                loadHomePage();
            }

            return;
        }

        //跳转到登陆界面
        startActivity(new Intent(getActivity(), BmLoginActivity.class));
    }

    /**
     * 请求会员信息
     */
    private void loadMemberInfo() {
        JSONObject data = new JSONObject();

        try {
            // The token field is filled from SharedPrefsUtil.getTokenTime. A JSONException is only
            // printed, and the request still goes out.
            data.put("token", SharedPrefsUtil.getTokenTime(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomePageUserInfoCallback handler = new HomePageUserInfoCallback(this);
        HomePageRefreshCallback callback = new HomePageRefreshCallback(this);

        NetRequest.postJsonData(getActivity(), "MemberGet", data, NetSettings.b, callback, null, handler, null);
    }

    /**
     * 请求主页
     */
    final void loadHomePage() {
        // Package-visible, so other classes in this package can trigger a reload. It posts the
        // same token body to the HomePage service, and replies go to HomePageDataResponseHandler
        // and HomePageLoadCallback.
        JSONObject data = new JSONObject();

        try {
            data.put("token", SharedPrefsUtil.getTokenTime(getActivity()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HomePageDataResponseHandler handler = new HomePageDataResponseHandler(this);
        HomePageLoadCallback callback = new HomePageLoadCallback(this);

        NetRequest.postJsonData(getActivity(), "HomePage", data, NetSettings.b, callback, null, handler, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroy() {
        // The unregister call below uses getActivity(), so it relies on the fragment still being
        // attached during onDestroy.
        super.onDestroy();
        // 注销广播监听
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_send:
                homeActivity.selectTab(2);
                break;
            case R.id.iv_receipt:
                homeActivity.selectTab(1);
                break;
            // Details open only when receiveList has entries, and the view's tag must then be an
            // ExpressTag. The status extra is always 1.
            case R.id.ln_home_rec: {
                if (receiveList.size() > 0) {
                    ExpressTag exTag = (ExpressTag) v.getTag();
                    Intent intent = new Intent(getActivity(), BmExpressDetailFragmentActivity.class);
                    intent.putExtra("com.solrevik.express.intent.extra.orderId", exTag.orderId);
                    intent.putExtra("com.solrevik.express.intent.extra.status", 1);
                    intent.putExtra("com.solrevik.express.intent.extra.sexpressid", exTag.expressId);
                    intent.putExtra("com.solrevik.express.intent.extra.skey", exTag.skey);
                    startActivity(intent);
                }
                break;
            }
            // No size check is made here, so this view must already carry an ExpressTag whenever
            // it can be tapped.
            case R.id.ln_home_rec1: {
                ExpressTag exTag = (ExpressTag) v.getTag();
                Intent intent = new Intent(getActivity(), BmExpressDetailFragmentActivity.class);
                intent.putExtra("com.solrevik.express.intent.extra.orderId", exTag.orderId);
                intent.putExtra("com.solrevik.express.intent.extra.status", 1);
                intent.putExtra("com.solrevik.express.intent.extra.sexpressid", exTag.expressId);
                intent.putExtra("com.solrevik.express.intent.extra.skey", exTag.skey);
                startActivity(intent);
                break;
            }
            case R.id.ln_home_out:
                // Reads the outgoing list from sendList, which fills the card, and opens the
                // first entry by its id.
                if (sendList.size() > 0) {
                    HomePageOutDataXml outX = sendList.get(0);
                    Intent intent = new Intent(getActivity(), OutExpressOrderAddActivity.class);
                    intent.putExtra("com.solrevik.express.intent.extra.ieId", outX.getId());
                    startActivity(intent);
                }
                break;
            // 查看验证码
            case R.id.ll_checkcode_in: {
                // Check-code views open no screen. They request ExpressDetail with the tag's skey,
                // and the reply goes to CourierDetailResponseHandler.
                ExpressTag exTag = (ExpressTag) v.getTag();
                loadExpressDetail(exTag.skey);
                break;
            }
            case R.id.ll_checkcode_in1: {
                ExpressTag exTag = (ExpressTag) v.getTag();
                loadExpressDetail(exTag.skey);
                break;
            }
            default:
                break;
        }
    }

    // 向下滚动viewPager
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Locks on viewPager while advancing the page. The run happens on the scheduler
            // thread, so the visible page change is left to pageHandler through message code 0.
            synchronized (viewPager) {
                System.out.println("currentItem: " + currentPage);
                // Wraps around the page count: with 3 images, 0 becomes 1, 1 becomes 2 and 2
                // becomes 0. An empty imageViews would make this a division by zero.
                currentPage = (currentPage + 1) % imageViews.size();
                Message msg = new Message();
                msg.what = 0;
                pageHandler.sendMessage(msg);// 更新界面
            }
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        /**
         * Uses the View-based overloads and returns the prebuilt ImageView itself as the page key;
         * isViewFromObject then compares keys by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {

            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * No pager state is kept: restoreState ignores its input and saveState returns null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the dot currently shown as focused, reset to normal when another page is
         * selected. It starts at 0 to match the pager's first page.
         */
        private int lastPosition = 0;

        @Override
        public void onPageSelected(int position) {

            // Keeps currentPage in step with manual swipes, so the next auto-scroll continues from
            // the page the user chose.
            currentPage = position;
            (dotViews.get(lastPosition)).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
            lastPosition = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onStart() {
        // 创建一个线程池
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 将自动滚动的任务添加到线程池中，8秒切换一次
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 0, 8, TimeUnit.SECONDS);
        // Both schedules start with no delay, so currentPage advances and pollHandler is pinged as
        // soon as the fragment starts. The single thread runs the tasks one at a time, so a slow
        // run delays the other.
        scheduler.scheduleAtFixedRate(new PollTask(), 0, 5, TimeUnit.SECONDS);

        super.onStart();
    }

    @Override
    public void onStop() {
        // shutdown lets a task already running finish but starts no further runs of either task.
        scheduler.shutdown();
        super.onStop();
    }

    /**
     * 定时向 pollHandler 发送消息
     */
    private class PollTask implements Runnable {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 10;
            pollHandler.sendMessage(message);
        }
    }

    /**
     * Posts status 1 and the given skey to ExpressDetail. A JSONException is only printed, and the
     * request still goes out.
     */
    private void loadExpressDetail(final String skey) {
        JSONObject data = new JSONObject();

        try {
            data.put("status", 1);
            data.put("skey", skey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CourierDetailResponseHandler handler = new CourierDetailResponseHandler(this);
        HomePageErrorCallback errorCallback = new HomePageErrorCallback(this);

        NetRequest.postJsonData(getActivity(), "ExpressDetail", data, NetSettings.b, errorCallback, null, handler, null);
    }
}
