/*
 * Shows a first page with an auto-scrolling advertisement banner and its dot indicators, a grid of
 * quick-entry plugins, and a pull-to-refresh information list. requestJsonData fetches
 * advertisements, information and further information pages, caches them through FirstPageManager,
 * and falls back to that cache when a request fails. Parsed results reach the views only through
 * messages posted to the main-thread Handler built in onCreate, whose small message codes scroll
 * the banner, rebind the grid or list, refresh the page or load more. A static Timer sends the
 * scroll message every six seconds, but only while the fragment is resumed and visible. Listeners
 * on two preference files re-render the list when the no-picture setting changes and rebind the
 * plugin grid when plugin counts change.
 */
package com.huawei.fans.fansfirstpage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.FirstPageManager;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.adapter.AdvertisementPagerAdapter;
import com.huawei.fans.fansfirstpage.adapter.PluginAdapter;
import com.huawei.fans.fansfirstpage.adapter.SubjectAdapter;
import com.huawei.fans.fansfirstpage.common.DisplayUtils;
import com.huawei.fans.fansfirstpage.common.FansConstants;
import com.huawei.fans.fansfirstpage.common.FirstPageUtils;
import com.huawei.fans.fansfirstpage.common.FixedSpeedScroller;
import com.huawei.fans.fansfirstpage.common.NetworkUtils;
import com.huawei.fans.fansfirstpage.model.AdvertisementItem;
import com.huawei.fans.fansfirstpage.model.InformationItem;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginFragment;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.FileInfo;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.TabItem;
import com.huawei.tep.framework.plugin.model.WebPluginInfo;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FansFirstPageFragment extends PluginFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    static final String TAG = "FirstPageFragment";

    public static final String ADVERTISEMENT_UPDATE_TIME_KEY = "advertisement_update_time";
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. initAdvertisements compares the
     * time since the last advertisement request with this value to decide whether to go to the
     * server first.
     */
    public static final long ADVERTISEMENT_INTERVAL_MILLIS = 24 * 60 * 60 * 1000;

    public static final String INFORMATION_REQUEST_TIME_KEY = "informationrequesttime";
    /**
     * Also one day (86,400,000 ms). initInformations uses it to decide whether the cached
     * information list is stale.
     */
    public static final long INFORMATION_INTERVAL_MILLIS = 24 * 60 * 60 * 1000;

    View rootView;
    ViewPager advertisementPager;
    LinearLayout indicatorLayout;
    GridView pluginGrid;
    NoScrollListview subjectList;

    private TextView searchText;
    private ImageView searchIcon;

    /**
     * Each of these holds the raw text of the most recent response of its request type. They are
     * rebuilt on every successful response and are only logged.
     */
    StringBuilder informationResponse;
    StringBuilder moreInformationResponse;
    StringBuilder advertisementResponse;

    /**
     * The list the subject adapter shows. A full fetch replaces it, load-more appends to it, and
     * message 6 removes duplicates from it before binding.
     */
    List<InformationItem> informationItems =
            new ArrayList<InformationItem>();
    List<InformationItem> moreInformationItems =
            new ArrayList<InformationItem>();
    private AdvertisementPagerAdapter advertisementAdapter = null;

    /**
     * The banner's items. These come from the server or from the database cache, and message 5
     * builds the pager adapter and the indicator dots from them.
     */
    ArrayList<AdvertisementItem> advertisementItems =
            new ArrayList<AdvertisementItem>();


    /**
     * Static, so every instance shares it. refreshPluginList clears and refills this same list
     * object, and PluginAdapter is built on it, so notifyDataSetChanged is enough to show new
     * entries.
     */
    static List<PluginInfo> fastInPluginList = new ArrayList<PluginInfo>();

    /**
     * Timer state is static and shared across instances. startAutoScroll and stopAutoScroll check
     * timerRunning, so repeated starts do not schedule a second task.
     */
    private static boolean timerRunning = false;
    private static Timer timer = null;
    private static TimerTask timerTask = null;
    SubjectAdapter subjectAdapter = null;
    /**
     * Created on the main looper in onCreate, so messages sent from the timer thread update views
     * on the UI thread. onDestroy sets it to null.
     */
    private Handler handler;

    /**
     * Set to the hosting activity in onCreate. It is used for network checks and as the context of
     * every request.
     */
    Context appContext;

    SharedPreferences settings;
    PullToRefreshScrollView pullRefreshScrollView = null;

    SharedPreferences fansSettings = null;

    /**
     * Read from the "no_picture_module" preference and passed to a new SubjectAdapter.
     * onSharedPreferenceChanged updates it.
     */
    boolean noPictureMode = false;
    FirstPageManager contentRepository;

    /**
     * The onResume and onPause timestamps. onPause reports the difference between them as the
     * dwell time.
     */
    Date startTime;
    Date stopTime;

    private PluginAdapter pluginAdapter;
    private LinearLayout emptyStateLayout;
    /**
     * When true, message 5 rebuilds the pager adapter even if the pager already has pages.
     * parseAdvertisements sets it to false when the server reports that nothing changed.
     */
    boolean advertisementFromServer = true;

    /**
     * Filled by parsePluginList from the plugin-list response. The response clears it first.
     */
    ArrayList<PluginInfo> pluginInfoList = new ArrayList<PluginInfo>();
    /**
     * Set by setUserVisibleHint. startAutoScroll refuses to start the timer while it is false.
     */
    private boolean visibleToUser;
    private FragmentActivity mActivity;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Neither orientation needs extra handling here.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity must be set first, because the repository, both preference files and the
        // handler's looper all come from it.
        mActivity = getActivity();
        contentRepository = new FirstPageManager(mContext, mActivity);
        fansSettings = mActivity.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        if (fansSettings != null) {
            noPictureMode = fansSettings.getBoolean("no_picture_module", false);
            fansSettings.registerOnSharedPreferenceChangeListener(this);
        }

        // Unlike fansSettings, this file is registered without a null check. onDestroy unregisters
        // this listener and the other one.
        settings = mActivity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings.registerOnSharedPreferenceChangeListener(this);
        handler = new Handler(mActivity.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Message 3 is sent by the TimerTask from the timer thread every six seconds.
                    case 3: // scroll the advertisement banner
                        scrollToNextAdvertisement();
                        break;
                    case 4: // rebind the plugin grid
                        FansLog.v(" handle message bind plugin");
                        // The grid is notified only when the shared plugin list has entries. An
                        // empty list is only logged.
                        if (fastInPluginList != null && fastInPluginList.size() > 0) {
                            if (pluginAdapter != null) {
                                pluginAdapter.notifyDataSetChanged();
                            } else {
                                FansLog.e(" mPluginAdapter is null");
                            }
                        } else {
                            FansLog.v("mPluginList is error ");
                        }

                        break;
                    case 5: // show advertisements
                        // Locks the fragment, the same monitor that the synchronized
                        // startAutoScroll and stopAutoScroll use.
                        synchronized (FansFirstPageFragment.this) {
                            // The pages are rebuilt when the data came from the server or when the
                            // pager is still empty. Otherwise the existing pages are kept, but
                            // scrolling still restarts.
                            if (advertisementFromServer
                                    || advertisementPager.getChildCount() == 0) {
                                advertisementAdapter =
                                        new AdvertisementPagerAdapter(
                                                mContext,
                                                advertisementItems);
                                advertisementPager.setAdapter(advertisementAdapter);
                                // One dot per advertisement. updateIndicators marks the first dot
                                // as focused.
                                updateIndicators(advertisementItems.size());
                            }
                            startAutoScroll();
                        }

                        break;
                    case 6: // show information list
                        // Duplicates are removed before binding, because load-more appends server
                        // pages that can overlap the list already shown.
                        informationItems = removeDuplicates(informationItems);
                        // The adapter is created once per view. Later updates only swap its list,
                        // unless something sets subjectAdapter back to null (a view rebuild or a
                        // no-picture change), which forces a new adapter.
                        if (subjectAdapter == null) {
                            subjectAdapter = new SubjectAdapter(
                                    mContext,
                                    FansFirstPageFragment.this.getActivity(),
                                    R.layout.fans_subjectitem_layout,
                                    informationItems,
                                    noPictureMode);
                            subjectList.setAdapter(subjectAdapter);
                        } else {
                            subjectAdapter.setSubjectList(informationItems);
                            subjectAdapter.notifyDataSetChanged();
                        }

                        break;
                    case 7: // refresh the whole first page
                        FansLog.v(" handle message REFRESH_FIRST_PAGE ");
                        // Without a network, the message shows a failure toast and ends the pull
                        // animation. With a network it asks for advertisements (type 1), then
                        // information (type 0), and each response ends the animation itself.
                        if (!FirstPageUtils.hasActiveNetwork(appContext)) {
                            Toast.makeText(mActivity, mResources.getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                            if (pullRefreshScrollView != null) {
                                pullRefreshScrollView.onRefreshComplete();
                            }
                        } else {
                            requestJsonData(1);
                            requestJsonData(0);
                        }
                        break;

                    case 8: // load more information
                        FansLog.v(" handle message LOAD_MORE_INFORMATION ");
                        requestJsonData(2);
                        break;

                    // Picture download result codes. On success a runnable is posted, so the grid
                    // is refreshed after the current message finishes.
                    case 268431361: // picture download completed
                        String filename = msg.getData().getString("file");
                        FansLog.v(" get pic file completed!" + filename);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                pluginAdapter.notifyDataSetChanged();
                            }
                        });
                        break;

                    case 268431362: // picture download failed
                        filename = msg.getData().getString("file");
                        FansLog.e(" get pic file fail!" + filename);
                        break;
                    default:
                        FansLog.v(" other message");
                        break;
                }
                // Passed on to the base Handler after the switch has handled the message.
                super.handleMessage(msg);
            }

        };
        // Assigned before super.onCreate, so appContext is ready before onCreateView and
        // onActivityCreated use it.
        appContext = this.getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FansLog.v("onCreateView");
        if (mActivity != null) {
            mActivity.setTitle(mResources.getString(R.string.app_name));
            FansLog.v("activity is not null");
        } else {
            FansLog.v("activity is null");
        }
        // The layout is inflated from mContext, not from the inflater passed in, so the fragment's
        // own resource context supplies the layout.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fans_firstpage_layout, container, false);

        pullRefreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.pull_refresh_scrollview);

        advertisementPager = (ViewPager) rootView.findViewById(R.id.firstpage_adv_imageView);
        // This layout is made visible when neither the server nor the cache has advertisements,
        // and it is hidden as soon as banner data arrives.
        emptyStateLayout = (LinearLayout) rootView.findViewById(R.id.lb);
        advertisementPager.setOnPageChangeListener(new PageChangeListener());

        ViewGroup.LayoutParams lp = advertisementPager.getLayoutParams();
        // The banner height is the dimension resource scaled by the screen scale and then
        // truncated. For example, 180 px * 1.5 gives 270 px.
        lp.height = (int) (mResources.getDimensionPixelSize(R.dimen.firstpage_advtisement_image_height) * DisplayUtils.getScreenScale(getActivity()));
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        advertisementPager.setLayoutParams(lp);
        // Each page change in the banner animates over 600 ms instead of the pager default.
        setViewPagerScrollSpeed(600, advertisementPager);
        // Both adapters are cleared, so the handler builds new ones against the newly inflated
        // views instead of reusing adapters tied to old ones.
        advertisementAdapter = null;
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.indicaters);

        pluginGrid = (GridView) rootView.findViewById(R.id.firstpage_gridView);
        subjectList = (NoScrollListview) rootView.findViewById(R.id.firstpage_listView);
        subjectAdapter = null;

        pullRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        searchText = (TextView) rootView.findViewById(R.id.et_seach_text);
        searchText.setOnClickListener(this);
        searchIcon = (ImageView) rootView.findViewById(R.id.iv_search);
        searchIcon.setEnabled(false);
        searchIcon.setOnClickListener(this);


        enableReturnTopPopup(pullRefreshScrollView.getRefreshableView(), 12, 16, true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FansLog.v("onActivityCreated ");
        // Built on the static fastInPluginList and given the handler, so the adapter can post the
        // picture-download messages handled in onCreate.
        pluginAdapter = new PluginAdapter(mContext, R.layout.fans_pluginitem_layout, fastInPluginList, handler);

        if (pluginGrid != null) {
            pluginGrid.setAdapter(pluginAdapter);
            pluginGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Taps do nothing without an active network.
                    if (NetworkUtils.hasActiveNetwork(mContext)) {
                        PluginInfo plugin = pluginAdapter.getItem(position);
                        int type = plugin.getType();
                        int install = plugin.getInstalled();


                        // A fragment plugin (type 1) that is not installed (installed 0) opens the
                        // plugin manager instead of building an intent.
                        if (install == 0 && type == 1 ) {
                            openPluginManager(plugin);
                        } else {
                            Intent intent = null;
                            intent = buildPluginIntent(plugin);
                            if (intent != null) {
                                // type 3 is an app plugin that must be resolvable
                                if (3 == type) {
                                    // An app plugin is launched only if some activity can handle
                                    // its intent. The installed flag records the outcome, and an
                                    // unresolved plugin is sent to the plugin manager.
                                    if (canResolveIntent(mActivity, intent)) {
                                        mActivity.startActivity(intent);
                                        plugin.setInstalled(1);
                                    } else {
                                        plugin.setInstalled(0);
                                        openPluginManager(plugin);
                                    }
                                } else {
                                    mActivity.startActivity(intent);
                                }

                            }

                        }

                    }

                }

            });
        }



        // Pulling down sends message 7 for a full refresh, and pulling up sends message 8 to load
        // another information page.
        pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> arg0) {
                FansLog.v("onPullDownToRefresh");
                handler.sendEmptyMessage(7);
            }

            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> arg0) {
                FansLog.v("onPullUpToRefresh 1");
                handler.sendEmptyMessage(8);
            }
        });


        // The first loads start only after the grid and refresh listeners are attached.
        initAdvertisements();
        initInformations();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The start time is taken here and paired with stopTime in onPause to compute the dwell
        // time.
        startTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "推荐", "启动");
        // The host activity's plugin list is reloaded on every resume, so grid changes made
        // elsewhere appear on return.
        refreshPluginList();
        // The timer restarts only if there are advertisements to scroll. startAutoScroll also
        // checks that the fragment is resumed and visible.
        if (advertisementItems != null && advertisementItems.size() > 0) {
            startAutoScroll();
        }
        super.onResume();
    }

    private void loadPluginList() {
        // The request URL carries the app's versionName from getVersion. Errors are ignored, and a
        // non-null response is parsed into pluginInfoList.
        String jsonDataUrl = FansConstants.buildInterfaceUrlWithVersion(mActivity, "moreexciting",
                getVersion());
        mRequestContainer.constructMyJsonRequest(appContext, jsonDataUrl, null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject arg0) {
                        if (arg0 != null) {
                            parsePluginList(arg0);
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError arg0) {
                    }
                }, true);
    }

    private void parsePluginList(JSONObject jSONObject) {
        // The list is cleared before parsing. A missing "data" array or "file" object raises an
        // exception that is caught, and only the entries parsed before it are kept.
        pluginInfoList.clear();
        try {
            JSONArray jsonArray = jSONObject.optJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                PluginInfo pluginInfo = new PluginInfo();
                JSONObject jo = jsonArray.optJSONObject(i);
                pluginInfo.setIcon(jo.optString("icon", ""));
                pluginInfo.setId(jo.optString("id", ""));
                pluginInfo.setName(jo.optString("name", ""));
                // Any absent key defaults to an empty string, or to 0 for position and type.
                pluginInfo.setPosition(jo.optInt("position", 0));
                pluginInfo.setType(jo.optInt("type", 0));
                pluginInfo.setmApkPath(jo.optString("urlpath", ""));
                JSONObject optJSONObject = jo.optJSONObject("file");
                FileInfo fileinfo = new FileInfo();
                fileinfo.setMd5(optJSONObject.optString("md5", ""));
                fileinfo.setReleases(optJSONObject.optString("releases", ""));
                fileinfo.setUrl(optJSONObject.optString("url", ""));
                fileinfo.setVersion(optJSONObject.optString("version", ""));
                pluginInfo.setFile(fileinfo);
                pluginInfoList.add(pluginInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        FansLog.v("onPause");
        // The dwell time is the difference between this stop time and onResume's start time, as
        // computed by Commons.TimeDifferent. onReport is called after the exit event is recorded.
        stopTime = Commons.GetNowtime();
        BIReport.onEvent(getActivity(), "推荐", "退出 停留时长" + Commons.TimeDifferent(stopTime, startTime));
        BIReport.onReport(getContext());
        // The timer is stopped so that no scroll messages arrive while paused. onResume starts it
        // again.
        stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onStop() {
        FansLog.v("onStop");
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is stored before startAutoScroll is called, because startAutoScroll reads it.
        visibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        FansLog.v("onDestroy");
        // Both listeners registered in onCreate are removed. fansSettings is used without the null
        // check that onCreate applies.
        fansSettings.unregisterOnSharedPreferenceChangeListener(this);
        settings.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        if (handler != null) {
            // Pending messages and runnables are dropped. The field is then set to null, which
            // refreshTabFragment checks before sending.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public List<TabItem> getTabList() {
        FansLog.v("getTabList");
        return buildTabList();
    }

    private List<TabItem> buildTabList() {
        // Always returns two tab entries whose fragment id and title are the same fixed strings.
        ArrayList<TabItem> mainTabList = new ArrayList<TabItem>();

        TabItem tabItem = new TabItem();
        tabItem.setFragmentId("fansfirstpage");
        tabItem.setTitle("fansfirstpage");
        mainTabList.add(tabItem);

        tabItem = new TabItem();
        tabItem.setFragmentId("fansfirstpage1");
        tabItem.setTitle("fansfirstpage1");
        mainTabList.add(tabItem);
        return mainTabList;
    }


    public void initAdvertisements() {
        FansLog.v("initAdvertisementJsonData ");
        FansLog.v("get AdvertisementJsonData from Server");

        // The choice depends on the time since the last advertisement request. With a stored time
        // of 0 the interval exceeds one day, so only the server is asked. With a request two hours
        // ago (7,200,000 < 86,400,000 ms), the cached list is shown first.
        boolean updateAdv = false;

        java.util.Date currentDate = new java.util.Date();
        long currentTime = currentDate.getTime();
        FansLog.v("currentTime " + currentTime);

        long lastAdvUpdateTime = contentRepository.getRequestAdvertisementTime();
        FansLog.v("lastAdvUpdateTime " + lastAdvUpdateTime);
        long interval = currentTime - lastAdvUpdateTime;
        FansLog.v("now interval " + interval + " std interval " + ADVERTISEMENT_INTERVAL_MILLIS);

        if (interval > ADVERTISEMENT_INTERVAL_MILLIS) {
            updateAdv = true;
        }

        if (updateAdv) {
            FansLog.v("get AdvertisementJsonData from Server");
            // Every path in this method ends in requestJsonData(1). The cache only decides whether
            // something appears before the response arrives.
            requestJsonData(1);
        } else {
            FansLog.v("get AdvertisementJsonData from db");
            advertisementItems = contentRepository.loadAdvertisementListFromDB();

            if (advertisementItems.size() > 0) {
                // Set to true so message 5 builds the adapter from the cached items, even when the
                // pager already holds pages.
                advertisementFromServer = true;
                handler.sendEmptyMessage(5);
                emptyStateLayout.setVisibility(View.GONE);
                requestJsonData(1);
            } else {
                requestJsonData(1);
            }
        }
    }


    public ArrayList<AdvertisementItem> parseAdvertisements(JSONObject jo) {

        ArrayList<AdvertisementItem> advertisementList =
                new ArrayList<AdvertisementItem>();

        // A missing "needupdate" key becomes -1 and is treated like any nonzero value, which means
        // parse the server list.
        int needUpdateAudvertisement = jo.optInt("needupdate", -1);

        if (needUpdateAudvertisement == 0) {
            // Value 0 means nothing changed. The fragment keeps its cached list, and message 5
            // then rebuilds the pages only if the pager is empty.
            advertisementFromServer = false;

            FansLog.v("  get Advertisement from db");
            advertisementList = contentRepository.loadAdvertisementListFromDB();
        } else {
            advertisementFromServer = true;
            FansLog.v("  get Advertisement from server");
            String updatetime = jo.optString("rsptime");
            // The server's "rsptime" is stored as the update time, and the next type 1 request
            // sends it back as the updatetime parameter.
            contentRepository.setAdvertisementUpdateTime(updatetime);

            AdvertisementItem advItem;
            JSONArray advertisementJSArr = jo.optJSONArray("topformationlist");
            // The cache and the request time change only when "topformationlist" is present.
            // Without it, the method returns an empty list and leaves the cache as it was.
            if (advertisementJSArr != null) {
                int count = advertisementJSArr.length();
                for (int i = 0; i < count; i++) {
                    JSONObject joAdvItem = advertisementJSArr.optJSONObject(i);
                    if (joAdvItem != null) {
                        String title = joAdvItem.optString("title");
                        String informationurl = joAdvItem.optString("informationurl");
                        String informationid = joAdvItem.optString("informationid");
                        advItem = new AdvertisementItem(title, informationid, informationurl);
                        JSONObject joAdvItemImg = joAdvItem.optJSONObject("imageurl");
                        if (joAdvItemImg != null) {
                            // Only the "xxhdpi" image variant is read from each "imageurl" object.
                            String imageurl = joAdvItemImg.optString("xxhdpi");
                            advItem.setImageUrlXxh(imageurl);
                            FansLog.v("AdvertisementItem imageurl " + imageurl + " title " + title);
                        }
                        advertisementList.add(advItem);
                    }
                }


                ArrayList<AdvertisementItem> advertisementListTemp =
                        contentRepository.loadAdvertisementListFromDB();
                if (advertisementListTemp != null && advertisementListTemp.size() > 0) {
                    // The old cached list is deleted before the new one is inserted, so the
                    // database holds only the latest server list.
                    contentRepository.deleteAdvertisementListFromDB();
                }

                java.util.Date currentDate = new java.util.Date();
                long currentTime = currentDate.getTime();
                // This time is the value initAdvertisements compares against
                // ADVERTISEMENT_INTERVAL_MILLIS.
                contentRepository.setRequestAdvertisementTime(currentTime);
                contentRepository.insertAdvertisementListToDB(advertisementList);
            }
        }
        return advertisementList;
    }


    public void initInformations() {
        FansLog.v("initInformationJsonData");

        boolean updateInfo = false;
        java.util.Date currentDate = new java.util.Date();
        long currentTime = currentDate.getTime();
        FansLog.v("currentTime " + currentTime);

        long lastInfoUpdateTime = contentRepository.getInformationUpdateTime();
        FansLog.v("lastInfoUpdateTime " + lastInfoUpdateTime);

        long interval = currentTime - lastInfoUpdateTime;
        FansLog.v("now interval " + interval + " std interval " + INFORMATION_INTERVAL_MILLIS);

        if (interval > INFORMATION_INTERVAL_MILLIS) {
            updateInfo = true;
        }

        // A non-empty in-memory list (for example, after the view was recreated while the fragment
        // was kept) is rebound at once. An empty list with a fresh timestamp triggers a request
        // here.
        if (informationItems != null && informationItems.size() > 0) {
            handler.sendEmptyMessage(6);
        } else if (updateInfo == false && (informationItems == null
                || informationItems.size() == 0)) {
            requestJsonData(0);
        }

        // A stale cache goes straight to the server. A fresh cache replaces the in-memory list
        // with the database contents and requests from the server only when the cache is empty.
        if (updateInfo) {
            this.requestJsonData(0);
        } else {
            FansLog.v("get InformationJsonData from db");
            informationItems = contentRepository.loadInformationListFromDB();

            if (informationItems != null && informationItems.size() > 0) {
                handler.sendEmptyMessage(6);
            } else {
                this.requestJsonData(0);
            }
        }
    }

    public void loadMoreInformations() {
        FansLog.v(" loadMoreInformationData ");
        // Type 2 asks the server for the next page. requestJsonData computes the page position
        // from the cached count.
        this.requestJsonData(2);
    }

    public ArrayList<InformationItem> parseInformations(JSONObject jo) {
        ArrayList<InformationItem> informationList =
                new ArrayList<InformationItem>();
        InformationItem advItem;
        JSONArray informationJSArr = jo.optJSONArray("informationlist");
        // A missing or empty "informationlist" yields an empty list. Callers treat an empty result
        // as having nothing to show or append.
        if (informationJSArr != null && informationJSArr.length() > 0) {
            int count = informationJSArr.length();
            for (int i = 0; i < count; i++) {
                JSONObject joInformationItem = informationJSArr.optJSONObject(i);
                if (joInformationItem != null) {
                    String author = joInformationItem.optString("author");
                    String title = joInformationItem.optString("title");
                    String publishtime = joInformationItem.optString("dateline");
                    String informationurl = joInformationItem.optString("informationurl");
                    int informationid = joInformationItem.optInt("informationid");
                    int reply = joInformationItem.optInt("replies");
                    String brief = joInformationItem.optString("summary");
                    // A missing "special" value defaults to "0", and an empty string is also
                    // mapped to "0", so the item always carries a non-empty marker.
                    String special = joInformationItem.optString("special", "0");
                    if (special == null || "".equals(special)) {
                        special = "0";
                    }
                    int pattern = joInformationItem.optInt("pattern", 0);
                    int type = joInformationItem.optInt("type", 0);

                    String userpic = joInformationItem.optString("userpic", "");
                    int digest = joInformationItem.optInt("digest", 0);
                    int displayorder = joInformationItem.optInt("displayorder", 0);
                    int heats = joInformationItem.optInt("heats", 0);

                    advItem = new InformationItem(author, informationid, title, publishtime, reply,
                            informationurl, brief, special);
                    advItem.setPattern(pattern);
                    advItem.setType(type);
                    advItem.setUserpic(userpic);
                    advItem.setDigest(digest);
                    advItem.setDisplayOrder(displayorder);
                    advItem.setHeats(heats);

                    JSONObject joItemImg = joInformationItem.optJSONObject("imageurl");

                    // When "imageurl" is present the list always has three entries, in img1, img2,
                    // img3 order. optString gives an empty string for any key that is absent.
                    if (joItemImg != null) {
                        List<String> mImageUrlList = new ArrayList<String>();
                        String img1 = joItemImg.optString("img1");
                        mImageUrlList.add(img1);
                        String img2 = joItemImg.optString("img2");
                        mImageUrlList.add(img2);
                        String img3 = joItemImg.optString("img3");
                        mImageUrlList.add(img3);
                        advItem.setImageUrlList(mImageUrlList);
                    }
                    informationList.add(advItem);
                    int size = advItem.getImageUrlList() != null ? advItem.getImageUrlList().size() : 0;
                }
            }

        }
        return informationList;
    }

    /**
     * Requests data from the server: 0 information list, 1 advertisements, 2 more information.
     */
    private void requestJsonData(final int type) {
        // The type selects both the URL and the response handling. 0 replaces the information
        // list, 1 loads advertisements, and 2 appends another information page.
        FansLog.v(" getJSONByVolley " + type);
        String jsonDataUrl = "";
        switch (type) {
            case 0:
                jsonDataUrl = FansConstants.buildInterfaceUrl(mActivity
                        , "getInformationlist");
                break;
            case 1:
                final String lastUpdateTime = contentRepository.getAdvertisementUpdateTime();
                String updateParam = lastUpdateTime;
                // A non-empty stored update time is sent as a query parameter. For example, "123"
                // appends "&updatetime=123" to the URL.
                if (lastUpdateTime != null && !"".equalsIgnoreCase(lastUpdateTime)) {
                    updateParam = "&updatetime=" + lastUpdateTime;
                }
                jsonDataUrl = FansConstants.buildInterfaceUrlVer1(mActivity,
                        "getTopInformationlist") + updateParam;
                break;
            case 2:
                List<InformationItem> informationList = contentRepository.loadInformationListFromDB();
                // The next page starts after the cached items, with 3 items per page. Ten cached
                // items give start=11&num=3, and with no cache the start is 6.
                int start = 6;
                if (informationList != null && informationList.size() > 0) {
                    start = informationList.size() + 1;

                }
                int num = 3;
                jsonDataUrl = FansConstants.buildInterfaceUrl(mActivity
                        , "getInformationlist");
                jsonDataUrl = jsonDataUrl + "&start=" + start + "&num=" + num;
                // Load-more checks the network before sending. Without a network it ends the pull
                // animation, posts a failure toast, and sends no request.
                if (!FirstPageUtils.hasActiveNetwork(appContext)) {
                    if (pullRefreshScrollView != null) {
                        pullRefreshScrollView.onRefreshComplete();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mActivity, mResources.getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }
                break;
            default:
                break;
        }

        FansLog.v("JSONDataUrl " + jsonDataUrl);
        // The update time this request carries is captured now, so the response handler can tell
        // whether this request already sent "0".
        final String sentUpdateTime = type == 1 ? contentRepository.getAdvertisementUpdateTime() : null;
        mRequestContainer.constructMyJsonRequest(appContext, jsonDataUrl, null,
                new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            switch (type) {
                                case 1:
                                    // Any advertisement response hides the empty-state layout,
                                    // even before it is known whether the parsed list has items.
                                    emptyStateLayout.setVisibility(View.GONE);
                                    advertisementResponse = new StringBuilder(response.toString());
                                    advertisementItems = parseAdvertisements(response);
                                    if (advertisementItems != null && advertisementItems.size() > 0) {
                                        handler.sendEmptyMessage(5);
                                    } else {
                                        // No items to show: the update time is reset and, unless
                                        // this request already sent 0, a new request is made at once.
                                        contentRepository.setAdvertisementUpdateTime(String.valueOf(0));
                                        // An empty result resets the stored time to "0" and
                                        // retries once. The retry carries updatetime=0, and its
                                        // own empty result does not retry again.
                                        if (!"0".equals(sentUpdateTime)) {
                                            requestJsonData(1);
                                        }
                                    }
                                    break;
                                case 0:
                                    informationResponse = new StringBuilder(response.toString());
                                    FansLog.v(informationResponse.toString() + "  " + type);
                                    informationItems = parseInformations(response);
                                    List<InformationItem>
                                            informationListTemp = contentRepository.loadInformationListFromDB();
                                    // A full information fetch replaces the cache. The old rows
                                    // are deleted, the new ones inserted, and the fetch time
                                    // stored for initInformations' staleness check.
                                    if (informationListTemp != null && informationListTemp.size() > 0) {
                                        contentRepository.deleteInformationListFromDB();
                                    }
                                    contentRepository.insertInformationItemListToDB(informationItems);
                                    java.util.Date currentDate = new java.util.Date();
                                    long currentTime = currentDate.getTime();
                                    contentRepository.setInformationUpdateTime(currentTime);

                                    if (informationItems != null && informationItems.size() > 0) {
                                        handler.sendEmptyMessage(6);
                                    } else {
                                        FansLog.v("load Information Pic mInformationList null ");
                                    }
                                    break;

                                case 2:
                                    moreInformationResponse = new StringBuilder(response.toString());
                                    moreInformationItems = parseInformations(response);
                                    if (moreInformationItems == null
                                            || moreInformationItems.size() == 0) {
                                        FansLog.v("no more data");
                                        Toast.makeText(mActivity, mResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A new page is appended to both the cache and the
                                        // in-memory list. The cached count grows, so the next
                                        // load-more start moves past it.
                                        contentRepository.insertInformationItemListToDB(moreInformationItems);
                                        informationItems.addAll(moreInformationItems);
                                        handler.sendEmptyMessage(6);
                                    }
                                    break;
                            }
                            // The pull animation ends only when the response is non-null.
                            if (pullRefreshScrollView != null) {
                                pullRefreshScrollView.onRefreshComplete();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError arg0) {
                        // Every failure shows a toast first. Each type then falls back to the data
                        // already available.
                        Toast.makeText(mActivity, mResources.getString(R.string.data_failed_tips), Toast.LENGTH_SHORT).show();
                        if (type == 1) {
                            FansLog.v("  get Advertisement from db");
                            // If the server fails, the banner is filled from the cache. An empty
                            // cache resets the update time to "0" and shows the empty-state layout
                            // instead.
                            advertisementItems = contentRepository.loadAdvertisementListFromDB();
                            if (advertisementItems.size() > 0) {
                                emptyStateLayout.setVisibility(View.GONE);
                                advertisementFromServer = true;
                                handler.sendEmptyMessage(5);
                            } else {
                                contentRepository.setAdvertisementUpdateTime(String.valueOf(0));
                                emptyStateLayout.setVisibility(View.VISIBLE);
                                FansLog.e("  get Advertisement from db error");
                            }
                        }


                        if (type == 0) {
                            FansLog.v("  get Information from db");
                            informationItems = contentRepository.loadInformationListFromDB();
                            if (informationItems != null && informationItems.size() > 0) {
                                FansLog.v("  get Information from db ok");
                                handler.sendEmptyMessage(6);
                            } else {
                                FansLog.e("  get Information from db error");
                            }
                        }

                        if (type == 2) {
                            FansLog.v("  get More Information from ");
                            // A failed load-more rebinds the current list unchanged, through the
                            // same message-6 path that removes duplicates.
                            handler.sendEmptyMessage(6);
                        }
                        if (pullRefreshScrollView != null) {
                            pullRefreshScrollView.onRefreshComplete();
                        }
                    }
                }, true);
    }

    private void scrollToNextAdvertisement() {
        if (advertisementAdapter != null) {
            int count = advertisementAdapter.getCount();
            int current = advertisementPager.getCurrentItem();
            // The pager moves only when there is more than one item. On the last page it jumps to
            // page 0 without animation. For example, with 4 pages, current 3 goes to 0, and
            // current 1 goes to 2 with animation.
            if (advertisementItems.size() > 1) {
                if (count - 1 == current) {
                    advertisementPager.setCurrentItem(0, false);
                } else {
                    advertisementPager.setCurrentItem(current + 1, true);
                }
            }
        } else {
            FansLog.e(" advertisementAdapter is null ");
        }

    }

    private synchronized void startAutoScroll() {
        FansLog.v(" startTimer ");
        // Starting is refused unless the fragment is both resumed and visible, so onResume,
        // setUserVisibleHint and message 5 can all call this freely.
        if (!isResumed()) {
            FansLog.e(" no  Resumed");
            return;
        }
        if (!visibleToUser) {
            FansLog.e(" no  Resumed");
            return;
        }
        if (timerRunning == false) {
            timerRunning = true;
            // Any leftover task or timer is cancelled before a new one is created, because both
            // fields are static and may still hold objects from an earlier start.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // While the user is dragging the banner, the tick is skipped.
                    // PageChangeListener sets and clears the flag that this reads.
                    if (!FirstPageUtils.getUserDragAdView()) {
                        handler.sendEmptyMessage(3);
                    }
                }
            };
            if (timer != null && timerTask != null) {
                // The first tick comes 6000 ms after start, and later ticks follow every 6000 ms.
                timer.schedule(timerTask, 6000, 6000);
            }
        }
    }

    private synchronized void stopAutoScroll() {
        FansLog.v(" stopTimer ");
        // Both objects are cancelled only when timerRunning is set. Clearing the flag lets the
        // next startAutoScroll build a new timer.
        if (timerRunning == true) {
            timerRunning = false;

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    /**
     * Replaces ViewPager's private "mScroller" field by reflection with a FixedSpeedScroller whose
     * duration is the given time in milliseconds. Any failure is logged, and the pager keeps its
     * default scroller.
     */
    public static void setViewPagerScrollSpeed(int time, ViewPager vPager) {
        FixedSpeedScroller mScroller = null;
        try {
            mScroller = new FixedSpeedScroller(vPager.getContext(), new LinearInterpolator());
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller.setDuration(time);
            mField.set(vPager, mScroller);
        } catch (Exception e) {
            FansLog.e(" Exception  " + e);
        }
    }

    /**
     * Rebuilds the dots from scratch. There is one inflated ImageView per advertisement with a 3
     * dp left margin, and only the first dot gets the focus image.
     */
    void updateIndicators(int adCount) {
        indicatorLayout.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < adCount; i++) {
            ImageView navigation = (ImageView) mInflater.inflate(R.layout.naviagtion, null);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = DisplayUtils.dip2px(mContext, 3);
            indicatorLayout.addView(navigation, i, params);

            if (i == 0) {
                navigation.setImageResource(R.drawable.online_banner_point_focus);
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Dragging sets the flag that makes timer ticks skip scrolling and clears the
            // activity's focus. Settling clears the flag again, so automatic scrolling resumes.
            if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                FirstPageUtils.setUserDragAdView(true);
                View currentView = mActivity.getCurrentFocus();
                if (currentView != null) {
                    currentView.clearFocus();
                }
            } else if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
                FirstPageUtils.setUserDragAdView(false);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The selected page is mapped to a dot by its remainder. With 3 dots, page 4 lights
            // dot 1. When there are no dots the loop body never runs, so the modulo is never
            // evaluated with zero.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                if (i == arg0 % indicatorLayout.getChildCount()) {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.online_banner_point_focus);
                } else {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.online_banner_point_1);
                }
            }
        }

    }

    public void openPluginManager(PluginInfo plugin) {
        String pluginId = plugin.getId();
        Intent intent = new Intent("huawei.intent.action.appmanagementactivity");
        // NEW_TASK is set because the activity is started from mContext rather than from the
        // hosting activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pluginid", pluginId);
        mContext.startActivity(intent);
    }

    private void refreshPluginList() {
        // The host activity must implement Callbacks, or this cast throws a ClassCastException. A
        // null list from the host leaves the current grid untouched.
        Callbacks callback = (Callbacks) mActivity;
        List<PluginInfo> list = callback.getFastInPlugins();
        if (list != null) {
            fastInPluginList.clear();
            fastInPluginList.addAll(list);
            if (pluginAdapter != null) {
                pluginAdapter.notifyDataSetChanged();
            }
        }
    }

    public Intent buildPluginIntent(PluginInfo plugin) {
        // Returns null for unknown types and for a type 1 plugin whose fragment cannot be read.
        // The grid click handler skips a null intent.
        Intent intent = null;
        int type = plugin.getType();
        switch (type) {
            case 1: // fragment plugin
                FansLog.v("FragmentPlug position ");
                try {
                    // A fragment plugin launches its first fragment. An empty or missing fragment
                    // list raises an exception, which is logged and leaves the intent null.
                    FragmentInfo fragment = plugin.getFragmentList().get(0);
                    FansLog.v("FragmentPluginInfo data  " + fragment.toString());
                    intent = PluginUtils.getPluginIntent(fragment.getId());
                    FansLog.v("FragmentPluginInfo intent  " + intent.toString());
                } catch (Exception e) {
                    FansLog.e("Failed to read fragments ", e);
                }
                break;
            case 3: // app plugin
                // The "moreexciting" entry opens the app-management screen instead of reading
                // intent data.
                if (plugin.getId().equalsIgnoreCase("moreexciting")) {
                    intent = new Intent("huawei.intent.action.appmanagementactivity");
                } else {
                    String url = ((AppPluginInfo) plugin).getIntents();
                    FansLog.v("AppPluginInfo" + url);
                    try {
                        // The intent data is a JSON array, and the URI under "fun0" of its first
                        // object is parsed. A URI syntax error leaves the blank Intent created
                        // just before, and a JSON error leaves null.
                        JSONArray jsonArray = new JSONArray(url);
                        JSONObject jo = (JSONObject) jsonArray.get(0);
                        intent = new Intent();
                        try {
                            intent = Intent.parseUri(jo.getString("fun0"), Intent.FLAG_ACTIVITY_NEW_TASK);
                        } catch (URISyntaxException e) {
                            FansLog.e(" Exception  " + e);
                        }

                    } catch (JSONException e) {
                        FansLog.e(" JSONException  " + e);
                    }
                }
                break;
            case 2: // web plugins
            case 4:
                // Types 2 and 4 both open the web screen, with the plugin's intent string as "url"
                // and its name as "title".
                intent = new Intent("huawei.intent.action.webactivity");
                String url = ((WebPluginInfo) plugin).getIntents();
                FansLog.i("poll list:click url is" + url);
                intent.putExtra("url", url);
                intent.putExtra("title", plugin.getName());
                break;
            default:
                FansLog.e("other plugin");
                break;
        }
        return intent;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // The listener serves both preference files. A no-picture change drops the adapter, so
        // message 6 builds a new one with the new mode instead of only swapping data.
        if (key.equalsIgnoreCase("no_picture_module") && fansSettings != null) {
            noPictureMode = fansSettings.getBoolean("no_picture_module", false);
            subjectAdapter = null;
            handler.sendEmptyMessage(6);
        } else if (key.equalsIgnoreCase("updatepluginnum") || key.equalsIgnoreCase("need_download_plugin")) {
            // Plugin count or download changes only rebind the grid through message 4.
            handler.sendEmptyMessage(4);
        } else {
            FansLog.v("IS_PICTURE_MODULE has no change");
        }
    }

    @Override
    public void refreshTabFragment() {
        FansLog.v("refreshTabFragment");
        // After onDestroy the handler is null, and a refresh request is then ignored.
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }
    }

    private List<InformationItem> removeDuplicates(List<InformationItem> informationList) {
        FansLog.v("removeDuplicateList");
        // Keeps the first occurrence of each item in the original order, comparing with
        // InformationItem's equals through contains. A null or empty input returns a new empty
        // list.
        List<InformationItem> noDuplicateList = new ArrayList<InformationItem>();
        if (informationList != null && informationList.size() > 0) {
            for (InformationItem item : informationList) {
                if (!noDuplicateList.contains(item)) {
                    noDuplicateList.add(item);
                }
            }
        } else {
            FansLog.e("removeDuplicateList informationList null");
        }
        return noDuplicateList;
    }

    @Override
    public void onClick(View v) {
        // Both the search text and the search icon open the "forum.search" plugin after recording
        // a click event.
        switch (v.getId()) {
            case R.id.iv_search:
            case R.id.et_seach_text:
                BIReport.onEvent(getActivity(), "首页搜索输入框", "点击");
                Intent seachIntent = PluginUtils.getPluginIntent("forum.search");
                mContext.startActivity(seachIntent);
                break;
        }
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        final PackageManager pm = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is the set
        // startActivity can launch without a chooser.
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public String getVersion() {
        // The built-in string is returned when the package lookup fails. Otherwise the installed
        // versionName replaces it.
        String ver = "3.3.1.300";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            ver = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ver;
    }
}
