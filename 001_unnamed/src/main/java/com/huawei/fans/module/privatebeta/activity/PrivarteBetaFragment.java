/*
 * Shows a list of beta threads, either embedded with its toolbar hidden when arguments are given,
 * or with its own toolbar otherwise, next to runactivitynum, button_baoming and the my_private
 * link. refreshData requests the first 10 threads, and loadNextPage requests 10 more from an
 * offset derived from pageIndex. Request callbacks and listeners are handed the fragment and reach
 * its views, list and private loading steps through the static methods at the end. An event with
 * code 10081 pushes threadsList and activityCountText into the views. button_baoming and
 * my_private both check ScreenUtils.isHwidLoginEnabled first and otherwise call
 * LoginHelper.loginSilently.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.MachineIdHelper;
import unnamed.StringUtils;
import unnamed.ThreadListAdapter;
import unnamed.ToastHelper;
import unnamed.OpenBlogOnItemClickListener;
import unnamed.PrivateBetaClickListener;
import unnamed.PrivateBetaListener;
import unnamed.PrivateBetaFragmentLoadMoreListener;
import unnamed.PrivateBetaFragmentSureListener;
import unnamed.PrivateBetaFragmentBetasCallback;
import unnamed.PrivateBetaFragmentNextPageCallback;
import unnamed.PrivateBetaFragmentFirstPageCallback;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.RefreshState;
import unnamed.TrackHelper;
import unnamed.NetworkUtils2;
import unnamed.CircleApi;
import unnamed.FansPreferences;
import unnamed.AnalyticsHelper;

/**
 * 内测页
 */

public class PrivarteBetaFragment extends FirstBaseFragment {

    public TextView junptoprivatebeta;
    public TextView runactivitynum;
    public LinearLayout my_private;
    public LinearLayout ll_loading_progress_layout;
    public ListView private_recycleview;
    public Button button_baoming;
    public SmartRefreshLayout refreshLayout;

    public ThreadListAdapter adapter;

    /**
     * Handed to the adapter on every 10081 event; getThreadsList and getThreadList both return
     * this same list object, so changes made through either are shared.
     */
    public List<PrivateBetaBean.ThreadslistBean> threadsList = new ArrayList<>();

    /**
     * Written into runactivitynum on each 10081 event.
     */
    public String activityCountText;
    public int position;

    /**
     * Number of load-more pages fetched since the last refresh; refreshData sets it back to 0.
     */
    public int pageIndex = 0;

    public static final int M_PROJECT_INIT_LOAD_NUM = 10;

    /*
     *板块列表- 项目滑动加载 10 条
     */
    public static final int M_PROJECT_LOAD_NUM_ONCE = 10;
    public Toolbar toolbar;
    /**
     * Cleared whenever arguments are present, which hides the toolbar and makes initToolbar return
     * null.
     */
    public boolean showToolbar = true;

    public PrivateBetaBean privateBetaBean;

    public static PrivarteBetaFragment newInstance() {
        PrivarteBetaFragment privatebeta = new PrivarteBetaFragment();
        return privatebeta;
    }

    @Override
    public int bindingView() {
        return R.layout.privatebate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Any argument bundle, even one without these keys, selects the embedded case; missing
        // keys read as 0 and false.
        if (bundle != null) {
            showToolbar = false;
            position = bundle.getInt("position");
            isFragment = bundle.getBoolean("isfragment");
        }
        // Records in preferences that the fragment variant was set up; PrivateBetaActivity writes
        // false to the same key.
        FansPreferences.getInstance().setMyNameFlag("isPrivateFragment",true);

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        // When hidden, null is returned, so initActionBar skips setSupportActionBar.
        if(showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            return toolbar;
        }
        toolbar.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The root view carries the position argument as its tag, 0 when no arguments were given.
        view.setTag(position);

        return view;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.button_baoming:
                // Without isHwidLoginEnabled only a silent login starts, and this click does
                // nothing else.
                if (ScreenUtils.isHwidLoginEnabled()) {
                    enrollPrivateBeta();
                } else {
                    LoginHelper.loginSilently();
                }
                break;
            case R.id.my_private:
                if (ScreenUtils.isHwidLoginEnabled()) {
                    // launchWithLogin may show the beta dialog instead of opening the screen when
                    // no machine id is stored.
                    MyPrivateBetaActivity.launchWithLogin(mActivity,mContext.getResources().getString(R.string.private_my_actionbar_title));
                } else {
                    LoginHelper.loginSilently();
                }
                break;
            default:
                break;
        }
    }

    public void loadPrivateBeta(String machineId){
        // Reached from enrollPrivateBeta once a machine id exists; the reply goes to
        // PrivateBetaFragmentBetasCallback.
        CircleApi.getBetas(this,machineId, new PrivateBetaFragmentBetasCallback(this));
    }


    @Override
    public void receiveEvent(Event event) {
        // Only code 10081 is handled; it updates the count text and the list, then swaps the
        // loading layout for the list.
        if (event.getCode()== 10081) {
            runactivitynum.setText(activityCountText);
            // The adapter is built once with mContext; later events pass the current list through
            // setList and redraw.
            if (adapter == null) {
                adapter = new ThreadListAdapter(mContext, threadsList,R.layout.privatelistitem);
                private_recycleview.setAdapter(adapter);
            } else {
                adapter.setList(threadsList);
                adapter.notifyDataSetChanged();
            }

            // A fresh OpenBlogOnItemClickListener replaces the item click listener on every event.
            private_recycleview.setOnItemClickListener(new OpenBlogOnItemClickListener(this));
            private_recycleview.setVisibility(View.VISIBLE);
            ll_loading_progress_layout.setVisibility(View.GONE);
        }
    }



    /**
     * Enrolls directly when a beta machine id exists. Otherwise the beta dialog is shown and
     * PrivateBetaFragmentSureListener continues the enrollment.
     */
    public void enrollPrivateBeta(){
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if(!StringUtils.isEmpty(machineId)){
            loadPrivateBeta(machineId);
        } else {
            MachineIdHelper.BetaHelper.showBetaDialog(getActivity(), new PrivateBetaFragmentSureListener(this));
        }
    }

    @Override
    public void initView() {
        junptoprivatebeta = (TextView) $(R.id.junptoprivatebeta);
        // junptoprivatebeta has its own listener, while my_private and button_baoming use this
        // fragment as listener and end up in widgetClick.
        junptoprivatebeta.setOnClickListener(new PrivateBetaClickListener(this));
        runactivitynum = (TextView) $(R.id.runactivitynum);
        my_private = (LinearLayout) $(R.id.my_private);
        my_private.setOnClickListener(this);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        private_recycleview = (ListView) $(R.id.private_recycleview);
        button_baoming = (Button) $(R.id.button_baoming);
        button_baoming.setOnClickListener(this);
        // Starts with only the loading layout showing; the list and the refresh layout are hidden.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        private_recycleview.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) $(R.id.heyshow_layout);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new PrivateBetaListener(this));
        refreshLayout.setOnLoadMoreListener(new PrivateBetaFragmentLoadMoreListener(this));
    }

    public boolean isFragment;
    @Override
    public void initData() {
        // A click event is tracked each time initData runs, before any load.
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK,null, "internaltest");
        // initData loads only in the embedded case and loadData only otherwise, so isFragment
        // decides which of the two base-class hooks starts the first load.
        if(isFragment){
            refreshData();
        }
    }


    @Override
    public void loadData() {
        if(!isFragment){
            refreshData();
        }
    }


    private void refreshData() {
        // Without a network a toast is shown and stopSmart is called on the layout, skipped if
        // initView has not assigned it yet.
        if (!NetworkUtils2.isNetworkAvailable(HwFansApplication.getContext())) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                stopSmart(refreshLayout);
            }
        } else {
            // A refresh restarts paging and asks for the first 10 threads from index 0.
            pageIndex = 0;
            CircleApi.getBetaThreads(this, M_PROJECT_INIT_LOAD_NUM, pageIndex, new PrivateBetaFragmentFirstPageCallback(this));
        }
    }

    private void loadNextPage() {
        if (!NetworkUtils2.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                stopSmart(refreshLayout);
            }
        } else {
            // Offset past the first 10 threads and the pages already loaded, plus one, with
            // pageIndex read before the increment. Example: pageIndex 0 gives 10 + 0*10 + 1 = 11
            // and leaves 1; the next call gives 10 + 1*10 + 1 = 21.
            int index = (M_PROJECT_INIT_LOAD_NUM + pageIndex++ * M_PROJECT_LOAD_NUM_ONCE) + 1;
            CircleApi.getBetaThreads(this, M_PROJECT_LOAD_NUM_ONCE, index, new PrivateBetaFragmentNextPageCallback(this));
        }
    }


    @Override
    public void initActionBar() {
        // The host must be an AppCompatActivity, since the cast comes before the null check;
        // initToolbar runs twice here and looks up the toolbar and sets its visibility each time.
        if (initToolbar() != null && (AppCompatActivity) getActivity() != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(initToolbar());
        }
        if ((AppCompatActivity) getActivity() != null) {
            mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (mActionBar != null) {
                Intent intent = getActivity().getIntent();
                // The title comes from the host activity's intent extra title, which may be null.
                String title = intent.getStringExtra("title");
                mActionBar.setTitle(title);
                mActionBar.setDisplayShowTitleEnabled(true);//显示title,setDisplayShowTitleEnabled(boolean flag)，如果是false,不显示。
                mActionBar.setDisplayHomeAsUpEnabled(true);///显示左上角返回键
                mActionBar.setDisplayShowHomeEnabled(false);//把图标隐藏。
            }
        }
    }

    @Override
    public void scrollToTopAndRefresh() {
        // This does nothing while the refresh layout is in the Loading state. In any other state the
        // list scrolls to the top and refreshes.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (private_recycleview != null) {
                private_recycleview.setSelection(0);
                // After setSelection(0) jumps to the first row, a synthetic ACTION_CANCEL ends any
                // touch gesture the list is still tracking before the refresh starts.
                private_recycleview.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
            // autoRefresh still runs when the list view is null.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public int initTitle() {
        // The action bar title is set in initActionBar from the host intent, not from this value.
        return 0;
    }

    // The callbacks and listeners (in package unnamed) reach the screen's state and steps through these.

    public static LinearLayout getLoadingLayout(PrivarteBetaFragment fragment) {
        return fragment.ll_loading_progress_layout;
    }

    public static ListView getListView(PrivarteBetaFragment fragment) {
        return fragment.private_recycleview;
    }

    public static List<PrivateBetaBean.ThreadslistBean> getThreadsList(PrivarteBetaFragment fragment) {
        return fragment.threadsList;
    }

    public static List<PrivateBetaBean.ThreadslistBean> getThreadList(PrivarteBetaFragment fragment) {
        return fragment.threadsList;
    }

    public static void refreshData(PrivarteBetaFragment fragment) {
        fragment.refreshData();
    }

    public static void loadNextPageFor(PrivarteBetaFragment fragment) {
        fragment.loadNextPage();
    }

    public static Activity getHostActivity(PrivarteBetaFragment fragment) {
        return fragment.mActivity;
    }

    public static Context getAppContext(PrivarteBetaFragment fragment) {
        return fragment.mContext;
    }

    public static void resetRefresh(PrivarteBetaFragment owner, SmartRefreshLayout layout) {
        // This and every reset or finish method below delegate to stopSmart with the given layout;
        // only their names differ.
        owner.stopSmart(layout);
    }

    public static void resetRefreshLayout(PrivarteBetaFragment owner, SmartRefreshLayout layout) {
        owner.stopSmart(layout);
    }

    public static void finishNoMore(PrivarteBetaFragment owner, SmartRefreshLayout layout) {
        owner.stopSmart(layout);
    }

    public static void finishLoaded(PrivarteBetaFragment owner, SmartRefreshLayout layout) {
        owner.stopSmart(layout);
    }
}
