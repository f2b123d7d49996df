/*
 * Shows a tabbed channel pager that starts behind a loading layout and fills its tabs from a
 * channel list, read either from a preference cache or fetched over HTTP. init() chooses the
 * source: the cached "firstdata" JSON is used while it is non-empty and the "firstData" timestamp
 * is under two whole days old; otherwise ChannelListCallback requests the list. loadFirstData
 * parses the cache into firstBean and welfareList and posts event 100811, and receiveEvent's
 * 100811 branch builds the adapter once, wires the tab strip, picks the start page and asks for
 * the follow red dot. The listener and callback objects are built with this fragment and share its
 * public fields and static accessors.
 */
package com.huawei.fans.module.recommend.fragment;

import android.os.Build;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.adapter.FirstSubTabFragmentPageAdapter;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.module.recommend.bean.FirstBean;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FirstFragmentCallback;
import unnamed.ChannelListCallback;
import unnamed.FirstFragmentPageListener;
import unnamed.FirstPageTransformer;
import unnamed.ChannelTabSelectListener;
import unnamed.FirstTabColorizer;
import unnamed.FollowActionHandler;
import unnamed.RequestDataCallback;
import unnamed.FirstFragmentRedDotCallback;
import unnamed.HttpRequest2;
import unnamed.GetRequest;
import unnamed.PostRequestBuilder;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import androidx.annotation.NonNull;
import unnamed.FirstFragmentRemindClickListener;
import unnamed.FansPreferences;
import unnamed.ApiConstants;
import unnamed.SearchEntryClickListener;
import unnamed.FirstFragmentSignClickListener;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ToastHelper;
import androidx.fragment.app.FragmentTransaction;
import unnamed.UrlConfig;

public class FirstFragment extends FirstBaseFragment implements FollowActionHandler {
    public LinearLayout ll_loading_progress_layout;
    public LinearLayout first_layout;

    public SmartTabLayout viewpagertab;
    public FirstSubTabFragmentPageAdapter pagerAdapter;
    public ViewPager mViewPager;
    public ActionBar actionBar = null;
    public ImageView img_sign;
    public ImageView img_notice;
    public LinearLayout search_layout;
    public TextView et_seach_text;
    public TextView massage_red_point;
    public FirstBean firstBean;
    public List<FirstBean.WelfarelistBean> welfareList;
    /**
     * Set to true only in loadFirstData once the cache is accepted; initData and event 1069090
     * call init() only while it is still false.
     */
    public volatile boolean dataLoaded = false;
    /**
     * -1 means no page is saved; otherwise it holds the page restored in onCreate or set through
     * setCurrentIndex, and receiveEvent opens it instead of searching the tabs.
     */
    public int currentIndex = -1;

    public FragmentTransaction transaction;


    public static FirstFragment newInstance() {
        Bundle args = new Bundle();
        FirstFragment fragment = new FirstFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.firstfragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存切片的坐标
        outState.putInt("suoyin", mViewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //获取切片的坐标
            currentIndex = savedInstanceState.getInt("suoyin", currentIndex);
        }
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getContext(), R.layout.firstfragment, null);
        initActionBar();
        initView();
        initTop();
        initTopCallback();
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(mActivity.getResources().getColor(R.color.white)); // 设置状态栏颜色

        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loaded from the "ispushtofocus" preference in initView; when true, the first 100811 event
     * opens the tab whose type is "activity" and whose urlpath is "focusfragment".
     */
    public boolean pushToFocus = false;

    @Override
    public void initView() {

        if (actionBar == null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        }

        getActivity().getIntent();

        pushToFocus = FansPreferences.getInstance().getMyNameFlag("ispushtofocus");

        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        first_layout = $(R.id.first_layout);
        // The loading layout stays up and the content stays hidden until loadFirstData accepts the
        // cache, or event 1069090 hides the loading layout when there is no network.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        first_layout.setVisibility(View.GONE);
        viewpagertab = (SmartTabLayout) $(R.id.viewpagertab); //选择tab
        mViewPager = (ViewPager) $(R.id.circle_list_pager);  //tab页
        img_notice = (ImageView) $(R.id.img_notice); //消息
        img_sign = (ImageView) $(R.id.img_sign);
        search_layout = (LinearLayout) $(R.id.search_layout);
        et_seach_text = (TextView) $(R.id.et_seach_text);
        massage_red_point = (TextView) $(R.id.massage_red_point);

        img_sign.setOnClickListener(new FirstFragmentSignClickListener(this));
        img_notice.setOnClickListener(new FirstFragmentRemindClickListener(this));
        search_layout.setOnClickListener(new SearchEntryClickListener(this));
        et_seach_text.setOnClickListener(new SearchEntryClickListener(this));
        massage_red_point.setVisibility(View.GONE);
        // Starts as an empty list, so the size check in receiveEvent skips pager setup until real
        // tabs are loaded.
        welfareList = new ArrayList<>();
    }


    /**
     * Built by a field initializer, so it exists before onCreate and is the same listener that
     * receiveEvent attaches and calls.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new FirstFragmentPageListener(this);

    @Override
    public void requestData2(String page_id, String isfollow) {
        String url = ApiConstants.buildRequestUrl(mContext, isfollow);

        map.put("id", page_id);
        JSONObject jsonObject = new JSONObject(map);

        ((PostRequestBuilder) ((PostRequestBuilder) HttpRequest2.delete(url).tag
                (this)).upJson(jsonObject)

        ).execute(new RequestDataCallback(this));
    }

    /**
     * Field initializers run at construction, so this map is non-null before requestData2 can run
     * even though it is declared after it.
     */
    public Map<String, String> map = new HashMap<>();

    /**
     * Reads the integer "result" from a JSON string and returns -1 when the key is missing or the
     * text is not JSON, for example {"result":0} gives 0 and "abc" gives -1.
     */
    public static int getResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int ret = jsonObject.optInt("result", -1);
            return ret;
        } catch (JSONException e) {
        }
        return -1;
    }

    @Override
    public void initData() {
        if (!dataLoaded) {
            init();
        }


    }

    @Override
    public void loadData() {

    }


    /**
     * When no timestamp is stored yet, one is stamped first, so a first run compares now against
     * now and counts the cache as fresh.
     */
    public void init() {
        if (StringUtils.isEmpty(FansPreferences.getInstance().getMyNameString("firstData"))) {
            saveFirstDataTime();
        }


        String url = ApiConstants.buildRequestUrl(mContext, "getchannellist") + "&ver=10";
        // isCacheExpired is evaluated only when cached data exists, and when it returns true it
        // has already reset the timestamp to now.
        if (!StringUtils.isEmpty(FansPreferences.getInstance().getFirstDataValue("firstdata")) && !isCacheExpired(FansPreferences.getInstance().getMyNameString("firstData"), getData())) {
            loadFirstData(url);
        } else {
            requestChannelList(url);
        }
    }

    /**
     * Accepts the cache only when its result is 0, otherwise it falls back to the network request;
     * firstBean and welfareList are set only when a "welfarelist" array is present.
     */
    private void loadFirstData(String tabUrl) {
        String recommendData = FansPreferences.getInstance().getFirstDataValue("firstdata");
        if (getResult(recommendData) != 0) {
            requestChannelList(tabUrl);
            return;
        }
        // Set before parsing, so a later JSONException still counts as loaded and blocks init()
        // from running again.
        dataLoaded = true;
        ll_loading_progress_layout.setVisibility(View.GONE);
        first_layout.setVisibility(View.VISIBLE);
        try {
            JSONObject obj = new JSONObject(recommendData);
            int ret = obj.optInt("result", -1);
            if (ret == 0) {
                if (obj.optJSONArray("welfarelist") != null) {
                    firstBean = JsonUtils.fromJson(recommendData, FirstBean.class);
                    welfareList = firstBean.getWelfarelist();
                    Event event = new Event(100811);
                    BusFactory.getBus().post(event);
                }
            } else {
                ToastHelper.showText(obj.optString("resultmsg"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a successful parse and also after a JSONException, so the cached tabs are
        // followed by a fresh request handled by FirstFragmentCallback.
        requestData(tabUrl);
    }

    /**
     * The request is tagged with this fragment, and ChannelListCallback receives the response.
     */
    private void requestChannelList(String channelUrl) {

        ((GetRequest) HttpRequest2.get(channelUrl).tag(this)).execute(new ChannelListCallback(this));
    }

    private String buildHomeUrl() {
        String url = UrlConfig.getPagedActionUrl("gethome", 10);
        // Builds the paged "gethome" action URL with page size 10 and adds "&onlybase=1".
        return url + "&onlybase=1";
    }

    private void requestData(String tabUrl) {

        ((GetRequest) HttpRequest2.get(tabUrl).tag(this)).execute(new FirstFragmentCallback(this));
    }

    /**
     * Stores the current time under "firstData" with second precision in the device's default time
     * zone, the same format that isCacheExpired parses.
     */
    public void saveFirstDataTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date cjurrentTime = new Date(System.currentTimeMillis());
        String currentTimess = formatter.format(cjurrentTime);
        FansPreferences.getInstance().setMyNameString("firstData", currentTimess);

    }

    /**
     * Returns the current time in the same pattern as saveFirstDataTime so isCacheExpired can
     * compare the two strings, and logs it.
     */
    public String getData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date cjurrentTime = new Date(System.currentTimeMillis());
        String currentTimess = formatter.format(cjurrentTime);


        LogUtils.info("dev22222222  time—— " + currentTimess);
        return currentTimess;

    }

    /**
     * Only whole days decide expiry, and the hour and minute parts are just logged; 50 hours gives
     * 180,000,000 ms and dn = 2, so the cache is expired, while 47 hours gives dn = 1 and it is
     * kept.
     */
    private boolean isCacheExpired(String start, String end) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date begin = formatter.parse(start);
            Date over = formatter.parse(end);
            long between = (over.getTime() - begin.getTime());//得到两者的毫秒数
            long dn = between / (24 * 60 * 60 * 1000L);//天数
            long hn = between / (1000 * 60 * 60) - dn * 24;//小时
            long mn = between / (1000 * 60) - dn * 24 * 60 - hn * 60;//分钟
            long s = between / 1000 - dn * 24 * 60 * 60 - hn * 60 * 60 - mn * 60;//秒
            LogUtils.info("dev22222222  begintime—— " + begin + "   endtime " + over + "   diff  " + between + "   days " + dn + "  minutes " + mn + " hours " + hn);

            // A negative difference gives dn of zero or less and counts as fresh; on expiry the
            // window restarts now, before any new data arrives.
            if (dn >= 2) {

                saveFirstDataTime();
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            // An unparsable timestamp ends up returning false, so the cache is treated as fresh.
            LogUtils.info("dev22222222  begintime——error " + e.toString());
            e.printStackTrace();
        }
        return false;


    }

    @Override
    public <T extends View> T $(int resID) {
        return mView.findViewById(resID);

    }

    @Override
    public void onTabClickRefresh() {


        if (pagerAdapter != null) {
            if (pagerAdapter.getPrimaryFragment() != null) {
                pagerAdapter.getPrimaryFragment().onTabClickRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        if (event.getCode() == 1073190) {
            if (pagerAdapter != null) {
                if (pagerAdapter.getPrimaryFragment() != null) {
                    pagerAdapter.getPrimaryFragment().onTabClickRefresh();
                }
            }
        }
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            // The pager is built only while pagerAdapter is null, so later 100811 events only
            // reinstall the tab click listener, and the offscreen limit equals the tab count so
            // every page is kept alive.
            case 100811:
                try {

                    if (welfareList.size() > 0 && welfareList != null) {
                        //viewPager 超过viewpager切片的个数
                        mViewPager.setOffscreenPageLimit(welfareList.size());
                        //viewpagertab设置切换
                        if (pagerAdapter == null) {
                            pagerAdapter = new FirstSubTabFragmentPageAdapter(getChildFragmentManager(), mContext, welfareList);
                            mViewPager.setAdapter(pagerAdapter);
                            viewpagertab.setViewPager(mViewPager);
                            mViewPager.setOnPageChangeListener(pageChangeListener);
                            // Calls the listener directly with page 1 once, without any swipe,
                            // right after wiring.
                            pageChangeListener.onPageSelected(1);

                            //获取关注更新红点
                            String url = ApiConstants.buildRequestUrl(mContext, "followdynamicremind")
                                    + "&ver=10&last_dynamictime="
                                    + FansPreferences.getInstance().getMyNameString("focusdata");
                            ((GetRequest) HttpRequest2.get(url).tag(this)).execute(new FirstFragmentRedDotCallback(this));


                            if (currentIndex != -1) {
                                mViewPager.setCurrentItem(currentIndex);
                            } else {
                                // With pushToFocus and tabs [recommend, focusfragment], i = 1
                                // matches, so that tab gets text size 24, becomes current and its
                                // red dot flag is cleared; if several tabs match, the last one
                                // wins, and the preference is cleared but the pushToFocus field is
                                // not.
                                for (int i = 0; i < welfareList.size(); i++) {
                                    if (pushToFocus) {
                                        if ("activity".equals(welfareList.get(i).getType())
                                                && "focusfragment".equals(welfareList.get(i).getUrlpath())) {
                                            viewpagertab.setTabTextSize(24, i);
                                            mViewPager.setCurrentItem(i);
                                            FansPreferences.getInstance().setShowRedDot(false);
                                        }
                                        FansPreferences.getInstance().setMyNameFlag("ispushtofocus", false);
                                    } else {
                                        if ("activity".equals(welfareList.get(i).getType())
                                                && "recommend".equals(welfareList.get(i).getUrlpath())) {
                                            viewpagertab.setTabTextSize(24, i);
                                            mViewPager.setCurrentItem(i);
                                        }
                                    }
                                }

                            }

                            mViewPager.setPageTransformer(true, new FirstPageTransformer(this));


                            viewpagertab.setCustomTabColorizer(new FirstTabColorizer(this));

                        }


                        viewpagertab.setOnTabClickListener(new ChannelTabSelectListener(this));


                    }

                } catch (Exception e) {

                }

                break;
            case 1069090:
                // With no network it hides the loading layout and shows a toast; otherwise it
                // retries init() only if nothing is loaded yet.
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ll_loading_progress_layout.setVisibility(View.GONE);
                    Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();

                } else if (!dataLoaded) {
                    init();
                }
                break;
            case 1069076:
                // The event data must be an Integer; 5 shows "5", 150 shows "···", and 0 hides the
                // badge while still setting its text to "0".
                int num = (int) event.getData();
                if (num > 0) {
                    massage_red_point.setVisibility(View.VISIBLE);
                } else {
                    massage_red_point.setVisibility(View.GONE);
                }
                massage_red_point.setText(num >= 100 ? "···" : String.valueOf(num));
                massage_red_point.setContentDescription("未读消息：" + num + "条");
                img_notice.setContentDescription("未读消息：" + num + "条");
                break;
            default:
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        BusFactory.getBus().
                post(new Event(1073200, isVisibleToUser));


    }

    /** Accessors for the fragment's listeners and callbacks. */
    public static void setCurrentIndex(FirstFragment fragment, int index) {
        fragment.currentIndex = index;
    }

    /**
     * Returns the same activity as getParentActivity.
     */
    public static Activity getHostActivity(FirstFragment fragment) {
        return fragment.getActivity();
    }

    public static Activity getParentActivity(FirstFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Returns the mContext field from the base class rather than calling getContext().
     */
    public static Context getHostContext(FirstFragment fragment) {
        return fragment.mContext;
    }

    public Context getOwnerContext() {
        return mContext;
    }

    public Activity getOwnerActivity() {
        return getActivity();
    }
}
