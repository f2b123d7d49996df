/*
 * Lists the beta items handed over by startList in a RecyclerView through PrivateBetaListAdapter.
 * initView finds the views and shows the loading layout. initData then reads the list from the
 * Intent, attaches the adapter and swaps the loading layout for the list. One
 * ListItemClickListener receives both item clicks and child clicks.
 */
package com.huawei.fans.module.privatebeta.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.privatebeta.adapter.PrivateBetaListAdapter;
import com.huawei.fans.module.privatebeta.bean.PrivateListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListItemClickListener;
import unnamed.ScreenUtils;

public class PrivateBetaListActivity extends BaseActivity {

    public LinearLayout ll_loading_progress_layout;

    public RecyclerView private_list_recycleview;

    public List<PrivateListBean.BetasBean> betasList = new ArrayList<>();
    public PrivateBetaListAdapter adapter;

    /**
     * The list is cast to Serializable so it can travel in the Intent; a list type that is not
     * Serializable throws ClassCastException here, while ArrayList passes.
     */
    public static void startList(Activity activity,String title,List<PrivateListBean.BetasBean> list ){
        Intent intent=new Intent(activity,PrivateBetaListActivity.class);
        intent.putExtra("listinfo", (Serializable) list);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.privatebetalistactivity;
    }

    @Override
    public String initTitle() {
        Intent intent=getIntent();
        return intent.getStringExtra("title");
    }

    @Override
    public void initData() {
        // The cast is unchecked, and the extra is null when the activity was started without
        // startList.
        betasList = (List<PrivateListBean.BetasBean>) getIntent().getSerializableExtra("listinfo");
        adapter = new PrivateBetaListAdapter(R.layout.privatebetalistitem, betasList);
        // Uses the views found in initView, so initView must have run first.
        private_list_recycleview.setLayoutManager(new LinearLayoutManager(this));
        private_list_recycleview.setAdapter(adapter);
        ll_loading_progress_layout.setVisibility(View.GONE);
        private_list_recycleview.setVisibility(View.VISIBLE);
        ListItemClickListener clicks = new ListItemClickListener(PrivateBetaListActivity.this);
        adapter.setOnItemClickListener(clicks);
        adapter.setOnItemChildClickListener(clicks);

    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        private_list_recycleview = (RecyclerView) $(R.id.private_list_recycleview);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        // Loading shows first, and the list stays hidden until initData has attached the adapter.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        private_list_recycleview.setVisibility(View.GONE);

    }

    @Override
    public void widgetClick(View v) {

    }


}
