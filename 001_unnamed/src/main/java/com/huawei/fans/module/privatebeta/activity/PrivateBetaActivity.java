/*
 * Activity form of the beta thread list. It requests the first 10 threads on start and 10 more per
 * load-more, and binds them when an event with code 10081 arrives. createIntent fills in a default
 * title when none is given, and launchWithTitle goes through it. button_baoming and my_private use
 * the same login checks as the fragment, and enrolling either loads betas with the stored machine
 * id or shows the beta dialog. Request callbacks and listeners receive the activity and use the
 * static methods at the end to reach its views, list and private loading steps.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.bean.PrivateBetaBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.MachineIdHelper;
import unnamed.StringUtils;
import unnamed.ThreadListAdapter;
import unnamed.ToastHelper;
import unnamed.PrivateBetaItemClickListener;
import unnamed.PrivateBetaActivityHeaderListener;
import unnamed.PrivateBetaActivityRefreshListener;
import unnamed.PrivateBetaActivityLoadMoreListener;
import unnamed.PrivateBetaActivityNextPageCallback;
import unnamed.PrivateBetaActivityFirstPageCallback;
import unnamed.ScoreSubmitListener;
import unnamed.PrivateBetaActivityBetasCallback;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.TrackHelper;
import unnamed.NetworkUtils2;
import unnamed.CircleApi;
import unnamed.FansPreferences;
import unnamed.AnalyticsHelper;

public class  PrivateBetaActivity extends BaseActivity{
    public TextView junptoprivatebeta;
    public TextView runactivitynum;
    public LinearLayout my_private;
    public LinearLayout ll_loading_progress_layout;
    public ListView private_recycleview;
    public Button button_baoming;
    public SmartRefreshLayout refreshLayout;

    public ThreadListAdapter adapter;

    /**
     * setThreadsList replaces this reference; the adapter receives the current list only through
     * setList on a later 10081 event.
     */
    public List<PrivateBetaBean.ThreadslistBean> threadsList = new ArrayList<>();

    /**
     * Written into runactivitynum on each 10081 event.
     */
    public String activityCountText;

    /**
     * Number of load-more pages fetched since the last refresh; refreshData sets it back to 0.
     */
    public int pageIndex = 0;

    public static final int M_PROJECT_INIT_LOAD_NUM = 10;

    /*
     *板块列表- 项目滑动加载 10 条
     */
    public static final int M_PROJECT_LOAD_NUM_ONCE = 10;

    public PrivateBetaBean privateBetaBean;


    @Override
    public int getLayoutId() {
        return R.layout.privatebate;
    }

    //创建活动页面
    public static void launchWithTitle(Activity activity, String title) {
        // Goes through createIntent, so the default title applies here as well.
        activity.startActivity(createIntent(activity,title));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public String initTitle() {
        return getIntent().getStringExtra("title");
    }
    public static Intent createIntent(Context context,String title){
        Intent intent = new Intent(context,PrivateBetaActivity.class);
        // An empty or missing title falls back to the fixed default, so initTitle always finds
        // text when the activity is opened through this method.
        if(StringUtils.isEmpty(title)){
            title = "内测报名";
        }
        intent.putExtra("title", title);
        return intent;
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
                    // launchWithLogin may show the beta dialog before MyPrivateBetaActivity opens.
                    MyPrivateBetaActivity.launchWithLogin(this, getResources().getString(R.string.private_my_actionbar_title));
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
        // PrivateBetaActivityBetasCallback.
        CircleApi.getBetas(this, machineId, new PrivateBetaActivityBetasCallback(this));
    }


    @Override
    public void receiveEvent(Event event) {
        // Only code 10081 is handled; it updates the count text and the list, then swaps the
        // loading layout for the list.
        if (event.getCode()==10081) {
            runactivitynum.setText(activityCountText);
            if (adapter == null) {
                // Built once with the application context; later events reuse it through setList
                // and a redraw.
                adapter = new ThreadListAdapter(getApplicationContext(), threadsList,R.layout.privatelistitem);
                private_recycleview.setAdapter(adapter);
            } else {
                adapter.setList(threadsList);
                adapter.notifyDataSetChanged();
            }

            // A fresh PrivateBetaItemClickListener replaces the item click listener on every
            // event.
            private_recycleview.setOnItemClickListener(new PrivateBetaItemClickListener(this));
            private_recycleview.setVisibility(View.VISIBLE);
            ll_loading_progress_layout.setVisibility(View.GONE);
        }
    }



    public void enrollPrivateBeta(){
        String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
        if(!StringUtils.isEmpty(machineId)){
            loadPrivateBeta(machineId);
        } else {
            // With no stored machine id the beta dialog is shown, and ScoreSubmitListener receives
            // this activity for the steps that follow.
            MachineIdHelper.BetaHelper.showBetaDialog(this, new ScoreSubmitListener(this));
        }
    }

    @Override
    public void initView() {
        // Writes false to the key the fragment sets to true, so the preference shows which of the
        // two screens was set up most recently.
        FansPreferences.getInstance().setMyNameFlag("isPrivateFragment",false);
        junptoprivatebeta = (TextView) findViewById(R.id.junptoprivatebeta);
        junptoprivatebeta.setOnClickListener(new PrivateBetaActivityHeaderListener(this));
        runactivitynum = (TextView) findViewById(R.id.runactivitynum);
        my_private = (LinearLayout) findViewById(R.id.my_private);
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
        refreshLayout.setOnRefreshListener(new PrivateBetaActivityRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new PrivateBetaActivityLoadMoreListener(this));
    }


    @Override
    public void initData() {
        // Unlike the fragment, this screen always starts loading from initData.
        refreshData();

    }

    private void refreshData() {
        // Without a network a toast is shown and finishRefreshAndLoad is called on the layout,
        // skipped if initView has not assigned it yet.
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                finishRefreshAndLoad(refreshLayout);
            }
        } else {
            // A refresh restarts paging and asks for the first 10 threads from index 0.
            pageIndex = 0;
            CircleApi.getBetaThreads(this, M_PROJECT_INIT_LOAD_NUM, pageIndex, new PrivateBetaActivityFirstPageCallback(this));
        }
    }

    private void loadNextPage() {
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                finishRefreshAndLoad(refreshLayout);
            }
        } else {
            // Offset past the first 10 threads and the pages already loaded, plus one. Example:
            // pageIndex 0 gives 11 and leaves 1; the next call gives 10 + 1*10 + 1 = 21.
            int index = (M_PROJECT_INIT_LOAD_NUM + pageIndex++ * M_PROJECT_LOAD_NUM_ONCE) + 1;
            CircleApi.getBetaThreads(this, M_PROJECT_LOAD_NUM_ONCE, index, new PrivateBetaActivityNextPageCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        // A click event is tracked on every creation, including recreation after a configuration
        // change.
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "internaltest");
    }


    // The callbacks and listeners (in package unnamed) reach the screen's state and steps through these.

    public static LinearLayout getLoadingLayout(PrivateBetaActivity activity) {
        return activity.ll_loading_progress_layout;
    }

    public static LinearLayout getPlaceholderView(PrivateBetaActivity activity) {
        // Returns the same loading layout as getLoadingLayout.
        return activity.ll_loading_progress_layout;
    }

    public static ListView getListView(PrivateBetaActivity activity) {
        return activity.private_recycleview;
    }

    public static List<PrivateBetaBean.ThreadslistBean> getThreadsList(PrivateBetaActivity activity) {
        return activity.threadsList;
    }

    public static List<PrivateBetaBean.ThreadslistBean> getThreadList(PrivateBetaActivity activity) {
        // Returns the same list object as getThreadsList.
        return activity.threadsList;
    }

    public static void setThreadsList(PrivateBetaActivity activity, List<PrivateBetaBean.ThreadslistBean> list) {
        // Only the field changes; the list already handed to the adapter is left as it was.
        activity.threadsList = list;
    }

    public static void refreshData(PrivateBetaActivity activity) {
        activity.refreshData();
    }

    public static void loadNextPage(PrivateBetaActivity activity) {
        // Paging continues from the current pageIndex, with no reset.
        activity.loadNextPage();
    }

    /** A page brought only threads already shown: the next page is asked for. */
    public static void onNoNewData(PrivateBetaActivity activity) {
        activity.loadNextPage();
    }

    public static void resetRefresh(PrivateBetaActivity owner, SmartRefreshLayout layout) {
        // This and every finish method below delegate to finishRefreshAndLoad with the given
        // layout; only their names differ.
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishLoadOnError(PrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishLoadNoMoreData(PrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishLoadSuccess(PrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }
}
