package com.huawei.fans.module.forum.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.ForumSubTabFragmentPageAdapter;
import com.huawei.fans.view.smarttablayout.SmartTabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.TabProvider;
import unnamed.AllPlatesClickListener;
import unnamed.PageChangeCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ForumSearchLayoutClickListener;
import unnamed.ForumSearchTextClickListener;
import unnamed.ForumPageChangeListener;
import unnamed.Logger5;
import androidx.annotation.NonNull;
import unnamed.PageRefreshable;
import unnamed.TrackHelper;
import unnamed.CircleApi;
import unnamed.PlateItemProvider;
import unnamed.ViewUtils;
import unnamed.AnalyticsHelper;
import androidx.fragment.app.FragmentManager;
import unnamed.SignClickListener;
import unnamed.NoticeClickListener;
import unnamed.PlateDataCallback;

/**
 * 论坛 tab
 *
 */
public class ForumdFragment1 extends BaseFragment implements PlateItemProvider, PageRefreshable {

    /**
     * These keys have the same values as those in ForumdFragment.
     */
    public static final String PLATES_CACHE_KEY = "cache_plates";
    public static final String HOT_CACHE_KEY = "cache_hot";
    public SmartTabLayout tabLayout;
    public ForumSubTabFragmentPageAdapter pagerAdapter;
    public ViewPager viewPager;
    public List<PlateItemInfo> plateList;
    /**
     * Fetched once from the activity in initView and kept across later view creations.
     */
    public FragmentManager activityStore = null;
    public int page = 1;
    /**
     * Taken from the "position" argument and stored as the root view's tag.
     */
    public int position;
    /**
     * Index into plateList used by getPlateItem.
     */
    public int mPosition = 0;
    public boolean hotLoaded = false;
    public boolean plateLoaded = false;
    /**
     * Set before a plate request so that repeated visibility changes in loadData do not send a
     * second one.
     */
    public boolean requesting = false;
    public LinearLayout search_layout;
    public TextView et_seach_text;
    public ImageView allPlatesView;
    public ImageView img_notice;
    public ImageView img_sign;

    public TextView massage_red_point;
    /**
     * Keyed by pager page index. The first provider registered for a page also triggers a
     * follow-up event.
     */
    public Map<Integer, TabProvider> callbackMap = new HashMap<>();
    public String SELECTED_INDEX_KEY = "FORUM_SELINDEX";
    public String HAS_PLATE_DATA_KEY = "IS_HAS_PLATE_DATE";
    public int currentIndex = 0;

    /**
     * currentIndex is kept even when the pager is not ready or index is negative, so initView can
     * apply it later.
     */
    public void selectTab(int index) {
        currentIndex = index;
        if (viewPager != null && index >= 0) {
            viewPager.setCurrentItem(index);
            tabLayout.setViewPager(viewPager);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean needStatisticsPage() {
        return true;
    }

    /**
     * Returns 0 because onCreateView inflates fragment_forum1 itself.
     */
    @Override
    public int bindingView() {
        return 0;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_forum_index);
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    public static ForumdFragment1 newInstance() {
        Bundle args = new Bundle();
        ForumdFragment1 fragment = new ForumdFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    public static ForumdFragment1 newInstance(int position) {
        Bundle args = new Bundle();
        ForumdFragment1 fragment = new ForumdFragment1();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        if (activityStore == null) {
            activityStore = getActivity().getSupportFragmentManager();
        }
        tabLayout = $(R.id.forum_tab);
        viewPager = $(R.id.forum_pager);
        allPlatesView = $(R.id.iv_all_plates);
        allPlatesView.setContentDescription("更多版块");
        allPlatesView.setOnClickListener(new AllPlatesClickListener(this));

        viewPager.addOnPageChangeListener(new PageChangeCallback(this));
        // Applies the index restored in onCreate. The pager may have no adapter yet at this point.
        selectTab(currentIndex);

        img_notice = $(R.id.img_notice);
        img_sign = $(R.id.img_sign);
        img_sign.setVisibility(View.GONE);
        search_layout = $(R.id.search_layout);
        et_seach_text = $(R.id.et_seach_text);
        massage_red_point=$(R.id.massage_red_point);

        img_sign.setOnClickListener(new SignClickListener(this));
        img_notice.setOnClickListener(new NoticeClickListener(this));
        search_layout.setOnClickListener(new ForumSearchLayoutClickListener(this));
        et_seach_text.setOnClickListener(new ForumSearchTextClickListener(this));
        //未读消息条数入口
        massage_red_point.setVisibility(View.GONE);
    }


    @Override
    public void initData() {
        // setUserVisibleHint skips loading while no activity is attached, so the first load
        // happens here using the current hint.
        loadData(getUserVisibleHint());
    }

    private void loadData(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            boolean available = ViewUtils.isNetAvailable();
            // plateLoaded is restored from saved state but plateList is not. The null check forces
            // a reload after recreation.
            if ((!plateLoaded || plateList == null) && available && !requesting) {
                requesting = true;
                loadPlates(true,1);
            }
        }
    }

    @Override
    public PlateItemInfo getPlateItem() {
        // Returns null when there is no list or mPosition is past its end.
        if (plateList != null && mPosition < plateList.size()) {
            return plateList.get(mPosition);
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle saveInstance) {
        if (saveInstance != null) {
            // Only the tab index and the loaded flag survive recreation. The plate list itself
            // must be fetched again.
            currentIndex = saveInstance.getInt(SELECTED_INDEX_KEY, currentIndex);
            plateLoaded = saveInstance.getBoolean(HAS_PLATE_DATA_KEY, plateLoaded);
        }
        super.onCreate(saveInstance);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The root view is tagged with the position argument.
        mView = View.inflate(getContext(), R.layout.fragment_forum1, null);
        mView.setTag(position);
        initActionBar();
        initView();
        initTopCallback();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1064996:
                pagerAdapter = null;
                if (pagerAdapter == null) {
                    // A new adapter is built from plateList on this event, and the tabs are bound
                    // to it again.
                    pagerAdapter = new ForumSubTabFragmentPageAdapter(getChildFragmentManager(), mContext, plateList);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setViewPager(viewPager);
                    tabLayout.setTabTextSize(24,0);
                    viewPager.setPageTransformer(true, new ForumPageChangeListener(this));
                    // Requires a non-empty plateList, since the first plate's fid is reported.
                    AnalyticsHelper.trackDetail("forum", TrackHelper.EcTypes.CLICK, null, String.valueOf(plateList.get(0).getFid()));
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            case 1064997:
                TabProvider tabProvider = (TabProvider) event.getData();
                // The follow-up event is posted only the first time a page registers. Later
                // registrations just replace the map entry.
                if (!callbackMap.containsKey(viewPager.getCurrentItem())) {
                    EventBus.getDefault().post(new Event<>(1064998, tabProvider));
                }
                callbackMap.put(viewPager.getCurrentItem(), tabProvider);
                break;
            case 1069090:
                refreshNetConnect();
                break;
            case 1069076:
                int count=(Integer)event.getData();
                // A count of zero or less hides the badge, but the text and descriptions are still
                // updated.
                massage_red_point.setVisibility(count<=0?View.GONE:View.VISIBLE);
                // 100 or more shows an ellipsis, e.g. 100 gives "···" and 42 gives "42".
                massage_red_point.setText(count>=100?"···":String.valueOf(count));
                massage_red_point.setContentDescription("未读消息："+count+"条");
                img_notice.setContentDescription("未读消息："+count+"条");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        switch (event.getCode()) {
            case 1073191:
                if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
                    pagerAdapter.getCurrentFragment().onTabClickRefresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every visibility change is broadcast, even before attach. Loading waits until an
        // activity exists.
        BusFactory.getBus().post(new Event<>(1073201, Boolean.valueOf(isVisibleToUser)));
        if (getActivity() != null) {
            loadData(isVisibleToUser);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager's actual current item, not currentIndex.
        outState.putInt(SELECTED_INDEX_KEY, viewPager.getCurrentItem());
        outState.putBoolean(HAS_PLATE_DATA_KEY, plateLoaded);
    }

    private void loadPlates(boolean clear, int mFrom) {
        // mFrom only tags the log line: 1 comes from loadData and 2 from refreshNetConnect.
        Logger5.e("getRecommsFromServer===="+mFrom);
        CircleApi.getIndexForums(getActivity(), new PlateDataCallback(this, clear));
    }

    @Override
    public void onTabClickRefresh() {
        // Refresh is delegated to the current child page. Nothing happens before the adapter
        // exists.
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() != null) {
            pagerAdapter.getCurrentFragment().onTabClickRefresh();
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * 网络有问题然后恢复了
     */
    @Override
    public void refreshNetConnect() {
        // Reloads plates on reconnect only if they are still missing and the tab is visible. This
        // path neither checks nor sets requesting.
        if (!plateLoaded && getUserVisibleHint()) {
            loadPlates(true,2);
        }
    }

    public static Context getFragmentContext(ForumdFragment1 fragment) {
        return fragment.mContext;
    }

    public static Context getHostContext(ForumdFragment1 fragment) {
        return fragment.mContext;
    }

    public static Activity getAttachedActivity(ForumdFragment1 fragment) {
        return fragment.mActivity;
    }

    public static Activity getCurrentActivity(ForumdFragment1 fragment) {
        return fragment.mActivity;
    }

    public static ForumSubTabFragmentPageAdapter getPagerAdapter(ForumdFragment1 fragment) {
        return fragment.pagerAdapter;
    }

    public static SmartTabLayout getTabLayout(ForumdFragment1 fragment) {
        return fragment.tabLayout;
    }
}
