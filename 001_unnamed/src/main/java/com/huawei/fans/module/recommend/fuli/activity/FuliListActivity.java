/*
 * Activity form of the welfare list. start opens it with a title extra, and initTitle returns that
 * extra. initView shows the loading layout, and initData calls AnalyticsHelper.trackDetail for
 * welfarepage before requesting the list. On event code 10081 from the event bus, receiveEvent
 * hides the loading layout and shows either a two-column grid of welfareList or the empty layout.
 * Item taps reach FuliItemClickListener. clickWelfare sends the tapped id as JSON to the
 * welfareclick URL, and FuliClickCallback handles the reply.
 */
package com.huawei.fans.module.recommend.fuli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.recommend.fuli.adapter.FuliListAdapter;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AnalyticsHelper;
import unnamed.ApiConstants;
import unnamed.FuliItemClickListener;
import unnamed.FuliClickCallback;
import unnamed.FuliListLoadCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import androidx.annotation.Nullable;
import unnamed.PostRequestBuilder;
import unnamed.ScreenUtils;
import unnamed.TrackHelper;

public class FuliListActivity extends BaseActivity {
    public RecyclerView fuli_list_recycleview;
    public LinearLayout ll_loading_progress_layout;
    public LinearLayout layout_empty;
    /**
     * Nothing in this class adds items. receiveEvent reads only its size and passes it to the
     * adapter.
     */
    public List<FuliListBean.WelfarelistBean> welfareList = new ArrayList<>();
    public FuliListBean listData;

    /**
     * Reused by every clickWelfare call. put replaces the id, so the body carries only the latest
     * id.
     */
    public Map<String, String> map = new HashMap<>();

    /**
     * The title travels as the title extra and is read back by initTitle.
     */
    public static void start(Activity context, String title) {
        Intent starter = new Intent(context, FuliListActivity.class);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fulilist_activity;
    }

    @Override
    public String initTitle() {
        // Null when the activity was started without a title extra, since getStringExtra returns
        // null for a missing key.
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar initToolbar() {
        // toolbar is a field inherited from BaseActivity. Here the toolbar is always returned,
        // with no hide option.
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void widgetClick(View view) {
    }

    @Override
    public void initView() {
        fuli_list_recycleview = (RecyclerView) $(R.id.fuli_list_recycleview);
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        // Loading stays visible until receiveEvent hides it in either outcome.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        layout_empty = (LinearLayout) $(R.id.layout_empty);
        layout_empty.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 29 is the API level of Android 10. Below it the side-mode call is skipped.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void initData() {
        /* 埋点 */
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null, "welfarepage");

        // Uses the same URL as FuliFragment.loadData, with FuliListLoadCallback handling the
        // response.
        String fuliUrl = ApiConstants.buildRequestUrl(getApplicationContext(), "getwelfare") + "&type=details";
        ((GetRequest) HttpRequest2.get(fuliUrl)
                .tag(this))
                .execute(new FuliListLoadCallback(this));
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        // The list is shown only when welfareList is non-empty. The loading layout is hidden in
        // either case.
        if (event.getCode() == 10081) {
            if (welfareList.size() > 0) {
                layout_empty.setVisibility(View.GONE);
                ll_loading_progress_layout.setVisibility(View.GONE);
                fuli_list_recycleview.setVisibility(View.VISIBLE);
                // A new adapter and a GridLayoutManager with two spans are created on every
                // qualifying event, replacing any set before.
                BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> adapter = new FuliListAdapter(R.layout.fuli_list_item, welfareList);
                fuli_list_recycleview.setLayoutManager(new GridLayoutManager(this, 2));
                fuli_list_recycleview.setAdapter(adapter);

                // FuliItemClickListener is handed this activity so that taps can reach its
                // methods, such as clickWelfare.
                adapter.setOnItemClickListener(new FuliItemClickListener(this));
            } else {
                layout_empty.setVisibility(View.VISIBLE);
                ll_loading_progress_layout.setVisibility(View.GONE);
                fuli_list_recycleview.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 统计福利点击
     */
    public void clickWelfare(String id) {
        // The URL is built with the application context, and the request is tagged with this
        // activity.
        String URL_CLICK_WELFARE = ApiConstants.buildRequestUrl(getApplicationContext(), "welfareclick");
        map.put("id", id);
        JSONObject jsonObject = new JSONObject(map);
        ((PostRequestBuilder) ((PostRequestBuilder) HttpRequest2.delete(URL_CLICK_WELFARE).tag(this)).upJson(jsonObject))
                .execute(new FuliClickCallback(this));
    }
}
