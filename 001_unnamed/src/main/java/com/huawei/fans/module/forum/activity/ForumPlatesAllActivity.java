/*
 * Shows every forum plate in two linked lists: a tab list on one side and a grouped plate list
 * that scrolls to the group of the selected tab. Plates come from CircleApi.requestAllPlates
 * through PlateListCallback, which runs again whenever a plate click changes the recent list and
 * when certain bus events arrive. Clicking a plate records it in a recent list of at most five,
 * saves that list to shared preferences and opens either a circle list or a plate details screen.
 * The static accessors expose layout managers, adapters, the tab index and flags such as
 * mRecentChanged and mPendingRefresh to helper classes such as the scroll listener and the list
 * callback.
 */
package com.huawei.fans.module.forum.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.activity.CircleListActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.adapter.PlateAllAdapter;
import com.huawei.fans.module.forum.adapter.PlateTabAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsHelper;
import unnamed.CircleApi;
import unnamed.DialogUtils;
import unnamed.ForumPlatesAllRunnable;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.PlateListCallback;
import unnamed.PlateListener;
import unnamed.PlateLoginCallback;
import unnamed.PlatesAllScrollListener;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.TrackHelper;
import unnamed.ViewUtils;

/**
 * 全部版块
 */
public class ForumPlatesAllActivity extends BaseActivity implements PlateListener,
                                                                    PlateTabAdapter.OnTabSelectedListener
{

    public Toolbar toolbar;

    public PlateAllAdapter plateAdapter;

    public RecyclerView plateRecycler;

    public LinearLayoutManager plateLayoutManager;

    public View recyclersLayout;

    public RecyclerView tabRecycler;

    public PlateTabAdapter tabAdapter;

    public LinearLayoutManager tabLayoutManager;

    public int selectedTabIndex = 0;

    /**
     * Most recently opened plates, newest first and capped at five; it is saved as JSON under
     * "recently_plates".
     */
    public List<PlateItemInfo> recentPlates = new ArrayList<>();

    /**
     * Created elsewhere through setProgressDialog; this class only closes it.
     */
    public ProgressDialog mProgressDialog;

    /**
     * Set whenever a click changes the recent section; setRecentChanged and isRecentChanged give
     * other classes access to it.
     */
    public boolean mRecentChanged = false;

    public boolean mPendingRefresh = false;

    /**
     * Captured once at creation and compared in receiveEvent, so the plate list is rebuilt only
     * when the login state actually changed.
     */
    public boolean mIsLogin = ViewUtils.isLogin();

    /**
     * Clicks from the adapter reach this activity through a Proxy; onDestroy clears its target, so
     * clicks after destruction no longer reach the activity.
     */
    public PlateListener.Proxy plateListener = new PlateListener.Proxy(this);

    /**
     * PlatesAllScrollListener receives this activity; the tab index and tab adapter accessors
     * below are available to it.
     */
    public RecyclerView.OnScrollListener mScrollListener = new PlatesAllScrollListener(this);

    @NonNull
    public static final Intent createIntent()
    {
        return new Intent(HwFansApplication.getContext(), ForumPlatesAllActivity.class);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_forum_all_plates;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

    }

    @Override
    public void initData() {
        requestPlates();
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "forumall");
    }

    @Override
    public String initTitle() {
        return getString(R.string.title_all_plates);
    }

    @Override
    public Toolbar initToolbar() {
        this.toolbar = (Toolbar) $(R.id.toolbar);
        return this.toolbar;
    }

    @Override
    public void initView() {
        this.recyclersLayout = $(R.id.ll_recyclers);
        // Both lists stay hidden until plate data is available to be shown.
        this.recyclersLayout.setVisibility(View.GONE);
        this.tabRecycler = (RecyclerView) $(R.id.recycler_tabs);
        this.tabLayoutManager = new LinearLayoutManager(this);
        this.tabRecycler.setLayoutManager(this.tabLayoutManager);
        this.tabAdapter = new PlateTabAdapter();
        this.tabRecycler.setAdapter(this.tabAdapter);
        this.tabAdapter.setSelectionListener(this);
        this.plateRecycler = (RecyclerView) $(R.id.recycler_plates);
        this.plateAdapter = new PlateAllAdapter(plateRecycler);
        this.plateAdapter.setListener(this.plateListener);
        this.plateLayoutManager = new LinearLayoutManager(this);
        this.plateRecycler.setLayoutManager(this.plateLayoutManager);
        this.plateRecycler.setAdapter(this.plateAdapter);
        this.plateRecycler.setOnScrollListener(this.mScrollListener);

    }
    @Override
    public boolean useEventBus()
    {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT >= 29){
            ScreenUtils.enableDisplaySideMode(getWindow());    //使水滴区域可用
        }

    }

    @Override
    public void onDestroy()
    {
        // The proxy is detached first, so clicks coming from the adapter during teardown no longer
        // reach this activity.
        this.plateListener.setTarget(null);
        // Closing the dialog is synchronized on the activity, so it does not overlap with other
        // code that locks the activity around this dialog.
        synchronized (this)
        {
            DialogUtils.closeDialog(this.mProgressDialog);
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // While paused but not finishing, the dialog is closed here; when finishing, onDestroy
        // closes it instead.
        if (!isFinishing())
        {
            DialogUtils.closeDialog(mProgressDialog);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

    }

    /**
     * 系统event方法
     *
     * @param event 事件
     */
    @Override
    public void receiveEvent(Event event)
    {
        super.receiveEvent(event);

        // The first two codes simply reload all plates; the third reloads only when the login
        // state differs from mIsLogin.
        switch (event.getCode())
        {
            case 1064992:
                requestPlates();
                break;
            
            case 1064993:
                requestPlates();
                break;

            case 1069097:
            {
                Logger5.Level.i("receiveEvent------------>"
                                               + "CODE_DO_LOGIN_SUCCESS");
                boolean isLogin = ViewUtils.isLogin();
                // isDestroyed is checked so no work is posted to a destroyed activity, and
                // mIsLogin is updated first so a repeated event with the same state does nothing.
                if (isLogin != mIsLogin && !isDestroyed())
                {
                    mIsLogin = isLogin;
                    postMainRunnable(new ForumPlatesAllRunnable(this), 0L);
                }
                
                break;
            }
            default:

                break;
        }
    }

    private void requestPlates()
    {

        // Without a network connection a toast is shown and no request is made, so the lists keep
        // what they already show.
        if (!NetworkUtils.isNetworkAvailable(HwFansApplication.getContext()))
        {
            ToastHelper.show(R.string.no_network);
            return;
        }
        CircleApi.requestAllPlates(this, new PlateListCallback(this));

    }

    public static LinearLayoutManager getPlateLayoutManager(ForumPlatesAllActivity activity)
    {
        return activity.plateLayoutManager;
    }

    public static PlateAllAdapter getPlateAdapter(ForumPlatesAllActivity activity)
    {
        return activity.plateAdapter;
    }

    public static int getSelectedTabIndex(ForumPlatesAllActivity activity)
    {
        return activity.selectedTabIndex;
    }

    public static PlateTabAdapter getTabAdapter(ForumPlatesAllActivity activity)
    {
        return activity.tabAdapter;
    }

    public static LinearLayoutManager getTabLayoutManager(ForumPlatesAllActivity activity)
    {
        return activity.tabLayoutManager;
    }

    public static void requestPlates(ForumPlatesAllActivity activity)
    {
        activity.requestPlates();
    }

    public static boolean isPendingRefresh(ForumPlatesAllActivity activity)
    {
        return activity.mPendingRefresh;
    }

    public static ProgressDialog getProgressDialog(ForumPlatesAllActivity activity)
    {
        return activity.mProgressDialog;
    }

    public static View getRecyclersLayout(ForumPlatesAllActivity activity)
    {
        return activity.recyclersLayout;
    }

    public static boolean isRecentChanged(ForumPlatesAllActivity activity)
    {
        return activity.mRecentChanged;
    }

    public static int setSelectedTabIndex(ForumPlatesAllActivity activity, int index)
    {
        activity.selectedTabIndex = index;
        return index;
    }

    public static boolean setRecentChanged(ForumPlatesAllActivity activity, boolean changed)
    {
        activity.mRecentChanged = changed;
        return changed;
    }

    public static boolean setPendingRefresh(ForumPlatesAllActivity activity,
                                            boolean pendingRefresh)
    {
        activity.mPendingRefresh = pendingRefresh;
        return pendingRefresh;
    }

    public static ProgressDialog setProgressDialog(ForumPlatesAllActivity activity,
                                                   ProgressDialog mProgressDialog)
    {
        activity.mProgressDialog = mProgressDialog;
        return mProgressDialog;
    }

    @Override
    public void onPlateClick(PlateItemInfo plate)
    {
        if (plate != null)
        {
            if (plate.getFid() == 0)
            {
                // 近期浏览
                mRecentChanged = true;
                plateAdapter.setOpen(true);
                requestPlates();
            }
            else
            {

                if (plate.getFid() > 0)
                {
                    boolean flag = false;
                    // The loop only detects a duplicate and keeps going; a plate already in the
                    // list keeps its position and is not moved to the front.
                    for (int i = 0; i < recentPlates.size(); i++)
                    {
                        if (plate.getFid() == recentPlates.get(i).getFid())
                        {
                            flag = true;

                        }
                    }
                    if (!flag)
                    {
                        // New plates go to the front, and once five are stored the oldest (last)
                        // one is dropped first. For example, with five entries A..E, opening F
                        // gives F, A, B, C, D.
                        if (recentPlates.size() < 5) {
                            recentPlates.add(0, plate);
                        }
                        else
                        {
                            recentPlates.remove(recentPlates.size() - 1);
                            recentPlates.add(0, plate);
                        }

                    }
                    mRecentChanged = true;
                    // Reloads so the recent section shows the updated list, and saves the list as
                    // JSON so it can be read back later.
                    requestPlates();
                    String recentString = new Gson().toJson(recentPlates);
                    saveRecentPlates(recentString);

                }

                // Plates whose jump is "group" open CircleListActivity with their circle class;
                // any other value opens ForumPlateDetailsActivity.
                if (plate.getJump().equals("group"))
                {
                    this.startActivity(
                        CircleListActivity.newIntent(this, plate.getFid(), plate.getName(),
                                                     plate.getCircleClass()));

                }
                else
                {
                    this.startActivity(
                        ForumPlateDetailsActivity.newIntent(this, plate.getFid(),
                                                            plate.getName()));
                }
            }
        }
    }

    @Override
    public void onTabSelected(PlateTabAdapter from, PlateItemInfo tab, int position)
    {
        // Selections from any adapter other than this activity's own tab adapter are ignored.
        if (from == tabAdapter)
        {
            if (tab instanceof PlateItemInfo)
            {
                // 点击了“收藏”Tab
                if (tab.getFid() == -1 && !ViewUtils.isLogin())
                {
                    // 检测网络和登录状态
                    checkNetAndLoginState(new PlateLoginCallback(this));
                }
                else
                {
                    selectedTabIndex = position;
                    
                    // The adapter maps the tab position to where that tab's group starts in the
                    // plate list, and an offset of 0 puts that group at the top.
                    plateLayoutManager.scrollToPositionWithOffset(plateAdapter.findGroupPosition(position), 0);
                }
            }
        }
    }

    @Override
    public void widgetClick(View v) {

    }


    private void saveRecentPlates(String value)
    {
        SharedPreferences preferences = getSharedPreferences(HwFansApplication.getPreferencesName(),
                                                             Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("recently_plates", value);
        // commit writes to disk synchronously on the calling thread before returning, unlike
        // apply.
        editor.commit();
    }
}
