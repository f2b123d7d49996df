/*
 * Shows the beta projects requested with the stored beta machine id, as a pull-to-refresh list
 * with a loading view and an empty view. launchWithLogin opens the screen directly when a machine
 * id is stored and otherwise shows the beta dialog first. initData calls refreshData, which resets
 * pageIndex and asks CircleApi.getMyBetas for the first 20 items; load-more asks for 10 at a time
 * from an offset derived from pageIndex. The request callbacks and listeners are handed this
 * activity and reach its private steps through the static methods at the end, and an event with
 * code 1011 binds listData to the adapter. postBetaId sends an HTTP DELETE carrying a project id
 * through the shared map field.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.privatebeta.adapter.MyPrivateBetaAdapter;
import com.huawei.fans.module.privatebeta.bean.MyPrivateBetaBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.PrivateBetaSureListener;
import unnamed.MachineIdHelper;
import unnamed.PrivateBetaResponseCallback;
import unnamed.MyPrivateBetaLoadMoreSureListener;
import unnamed.StringUtils;
import unnamed.MyPrivateBetaCallback;
import unnamed.ToastHelper;
import unnamed.DismissDialogOwner;
import unnamed.PrivateBetaCallback;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.ScreenUtils;
import unnamed.PaddedAlertDialogBuilder;
import androidx.annotation.Nullable;
import unnamed.NetworkUtils2;
import unnamed.CircleApi;
import unnamed.PrivateBetaLoginCallback;
import unnamed.MyPrivateBetaRefreshListener;
import unnamed.MyPrivateBetaLoadMoreListener;

public class MyPrivateBetaActivity extends BaseActivity {
    public RecyclerView privateBetaList;
    /**
     * receiveEvent hands this same list to the adapter: to the constructor on the first 1011 event
     * and through setNewData after that.
     */
    public List<MyPrivateBetaBean.ListBean> listData = new ArrayList<>();
    /*
     *内测详情列表-项目加载 20 条
     */
    public static final int M_PROJECT_INIT_LOAD_NUM = 20;

    /*
     *内测详情列表-项目滑动加载 10 条
     */
    public static final int M_PROJECT_LOAD_NUM_ONCE = 10;

    public MyPrivateBetaBean bean;

    public PaddedAlertDialogBuilder builder;
    /**
     * Dismissed and cleared in onDestroy, when builder is also set to null.
     */
    public Dialog dialog;

    public SmartRefreshLayout refreshLayout;
    /**
     * Number of load-more requests since the last refresh; refreshData sets it back to 0, and
     * loadMoreData reads it for the offset before incrementing it.
     */
    public int pageIndex = 0;
    public LinearLayout ll_loading_progress_layout;
    public LinearLayout my_private_beta_empty;

    public View v;

    /**
     * Stays null until the first 1011 event creates it; later events reuse it.
     */
    public MyPrivateBetaAdapter adapter;
    @Override
    public int getLayoutId() {
        return R.layout.mypribatebetaactivity;
    }

    //创建活动页面
    public static void launchWithTitle(Activity activity, String title) {
        Intent intent = new Intent(activity, MyPrivateBetaActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
    public static void launchWithLogin(Activity activity, String title) {
        // With no stored beta machine id the screen is not opened here; the beta dialog is shown,
        // and its callback is given the activity and title for the steps that follow.
        if (StringUtils.isEmpty(MachineIdHelper.BetaHelper.getBetaMachineId())) {
            // 登录
            MachineIdHelper.BetaHelper.showBetaDialog(activity,new PrivateBetaLoginCallback(activity,title));
        } else {
            launchWithTitle(activity, title);
        }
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

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initView() {
        privateBetaList = (RecyclerView) $(R.id.my_privatebeta_list);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        // Starts with only the loading layout visible; the empty view and the refresh layout are
        // hidden here.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        my_private_beta_empty = (LinearLayout) $(R.id.my_private_beta_empty);
        my_private_beta_empty.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        // Each listener is given this activity so it can start the matching load.
        refreshLayout.setOnRefreshListener(new MyPrivateBetaRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new MyPrivateBetaLoadMoreListener(this));
    }

    @Override
    public void initData() {
            refreshData();
    }

    private void refreshData() {
        // Without a network no request is made: a toast is shown and finishRefreshAndLoad is
        // called on the layout, skipped if initView has not assigned it yet.
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                finishRefreshAndLoad(refreshLayout);
            }
        } else {
            // A refresh restarts paging, so the next load-more offset is computed from zero again.
            pageIndex = 0;
            String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
            if(!StringUtils.isEmpty(machineId)){
                loadFirstPage(machineId);
            } else {
                // machineId is empty on this branch; the dialog's listener receives it together
                // with this activity.
                MachineIdHelper.BetaHelper.showBetaDialog(this, new PrivateBetaSureListener(this,machineId));
            }
        }
    }

    private void postBetaId(String id,String urlApplay){
        String pushUrl = UrlConfig.buildUrl(urlApplay);
        // map is a field, so its entries outlive this call; each call overwrites the one key, id,
        // that this class writes.
        map.put("id",id);
        JSONObject object = new JSONObject(map);
        // Sent as an HTTP DELETE with the JSON body and tagged with this activity;
        // PrivateBetaCallback receives the result.
        HttpRequest2.delete(pushUrl)
                .tag(this)
                .upJson(object)
                .execute(new PrivateBetaCallback(this));
    }

    /**
     * Request body parameters for postBetaId, kept between calls.
     */
    public Map<String, String> map = new HashMap<>();
    private void loadFirstPage(String machineId) {
        // First page: 20 items starting at pageIndex, which refreshData has just set to 0.
        CircleApi.getMyBetas(this, M_PROJECT_INIT_LOAD_NUM, pageIndex, machineId,new PrivateBetaResponseCallback(this));
    }

    private void loadMoreData(String machineId) {
        // Offset past the first page of 20 and the 10-item pages already fetched, plus one, with
        // pageIndex read before it is incremented. Example: pageIndex 0 gives 20 + 0*10 + 1 = 21
        // and leaves 1; the next call gives 20 + 1*10 + 1 = 31.
        int index = (M_PROJECT_INIT_LOAD_NUM + pageIndex++ * M_PROJECT_LOAD_NUM_ONCE) + 1;
        // Load-more replies go to MyPrivateBetaCallback, not to the first-page callback.
        CircleApi.getMyBetas(this, M_PROJECT_LOAD_NUM_ONCE, index, machineId,new MyPrivateBetaCallback(this));
    }

    private void loadNextPage() {
        // Same network, machine-id and dialog branches as refreshData, but pageIndex is not reset,
        // so paging continues from where it stopped.
        if (NetworkUtils2.isNetworkAvailable(getApplication())) {
                String machineId = MachineIdHelper.BetaHelper.getBetaMachineId();
                if(!StringUtils.isEmpty(machineId)){
                    loadMoreData(machineId);
                } else {
                    MachineIdHelper.BetaHelper.showBetaDialog(this, new MyPrivateBetaLoadMoreSureListener(this,machineId));
                }
        } else {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                finishRefreshAndLoad(refreshLayout);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 coming back with result code 1111 starts a refresh here; autoRefresh
        // begins the layout's refresh as a pull-down would.
        if(requestCode==2&&resultCode== 1111){
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void receiveEvent(Event event) {
        // Only code 1011 is handled; it shows the list and hides the empty view.
        if(event.getCode()==1011){
            privateBetaList.setVisibility(View.VISIBLE);
            my_private_beta_empty.setVisibility(View.GONE);
            // The layout manager and adapter are set once; later events only swap the data in and
            // redraw.
            if(adapter == null) {
                adapter = new MyPrivateBetaAdapter(R.layout.myprivatebataitem,listData);
                privateBetaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                privateBetaList.setAdapter(adapter);
            }else {
                adapter.setNewData(listData);
                adapter.notifyDataSetChanged();
            }
            // One DismissDialogOwner handles both row clicks and child-view clicks, and a new one
            // replaces the old on every event.
            DismissDialogOwner clicks = new DismissDialogOwner(this);
            adapter.setOnItemClickListener(clicks);
            adapter.setOnItemChildClickListener(clicks);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enableDisplaySideMode is only called on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        builder = null;
        // Dismissing here keeps a dialog that is still open from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    // The callbacks and listeners (in package unnamed) reach the screen's state and steps through these.

    public static LinearLayout getLoadingLayout(MyPrivateBetaActivity activity) {
        return activity.ll_loading_progress_layout;
    }

    public static void refreshList(MyPrivateBetaActivity activity) {
        activity.refreshData();
    }

    public static void loadNextPageFor(MyPrivateBetaActivity activity) {
        activity.loadNextPage();
    }

    public static void loadFirstPageFor(MyPrivateBetaActivity activity, String machineId) {
        activity.loadFirstPage(machineId);
    }

    public static void loadMoreDataFor(MyPrivateBetaActivity activity, String machineId) {
        activity.loadMoreData(machineId);
    }

    public static void postBetaIdFor(MyPrivateBetaActivity activity, Integer id, String api) {
        // The Integer id goes through String.valueOf(Object), so a null id is sent as the text
        // null.
        activity.postBetaId(String.valueOf(id), api);
    }

    public static void restoreRefresh(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        // This and every finish or reset method below delegate to finishRefreshAndLoad with the
        // given layout; only their names differ.
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishAllRefresh(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishLoading(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishLoadMore(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishRefresh(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void resetRefresh(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }

    public static void finishRefreshSilently(MyPrivateBetaActivity owner, SmartRefreshLayout layout) {
        owner.finishRefreshAndLoad(layout);
    }
}
