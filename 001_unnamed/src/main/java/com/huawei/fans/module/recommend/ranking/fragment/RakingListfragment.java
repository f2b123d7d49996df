/*
 * Shows one ranking period as a refreshable, paged list. The period comes from the "type"
 * argument: "all", "year" or "mounth". initView reads the arguments, binds the views and gives the
 * refresh layout listener objects built with this fragment. initData fetches the first 50 entries
 * and loadMore fetches later ones, moving the shared page counter forward. Responses go to
 * separate callback classes, which reach this fragment's state through its public fields and
 * static accessors.
 */
package com.huawei.fans.module.recommend.ranking.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.module.recommend.ranking.adapter.RakingListAdapter;
import com.huawei.fans.module.recommend.ranking.bean.RakingListBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.RankingFollowCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.RakingInitCallback;
import unnamed.RakingLoadMoreListener;
import unnamed.RakingRefreshListener;
import unnamed.RankingListCallback;
import unnamed.RefreshLayout;
import unnamed.UrlConfig;

/**
 * description:论坛榜单列表Fragment（榜单Fragment的子Fragment）
 */
public class RakingListfragment extends BaseFragment {

    public RecyclerView raking_list_recycleview;
    public SmartRefreshLayout raking_list_refresh;
    public List<RakingListBean.GeeklistBean> geeklist = new ArrayList<>();
    public RakingListAdapter adapter;
    public String url;
    public int page = 0; //分页
    public String type;
    public int position; //标记位置
    public ImageView rank_empty;
    public RelativeLayout rank_top_layout;
    public int M_PROJECT_INIT_LOAD_NUM = 50;   //默认50, 根据接口传指定条目数

    public static RakingListfragment newInstance() {
        return new RakingListfragment();
    }

    // Static access to members for the listener and callback classes
    public static void stopSmartOf(RakingListfragment listfragment, RefreshLayout refreshContainer) {
        listfragment.stopSmart(refreshContainer);
    }

    public static void stopSmartFor(RakingListfragment listfragment, RefreshLayout refreshContainer) {
        listfragment.stopSmart(refreshContainer);
    }

    public static void stopSmartFrom(RakingListfragment listfragment, RefreshLayout refreshContainer) {
        listfragment.stopSmart(refreshContainer);
    }

    /**
     * mActivity and mContext are base-class fields; these accessors return whatever they hold at
     * call time.
     */
    public static Activity activityOf(RakingListfragment listfragment) {
        return listfragment.mActivity;
    }

    public static Context contextOf(RakingListfragment listfragment) {
        return listfragment.mContext;
    }

    public static Context contextFor(RakingListfragment listfragment) {
        return listfragment.mContext;
    }

    /**
     * The only way for other classes to reach the private requestFollow.
     */
    public static void requestFollowOf(RakingListfragment listfragment, String uid) {
        listfragment.requestFollow(uid);
    }

    /**
     * Reads the "result" code of a response, -1 when missing or not valid JSON.
     */
    public static int getResult(String json) {
        try {
            // optInt also converts numeric strings, so {"result":"0"} yields 0 and {} yields -1;
            // an empty or non-JSON string fails to parse and also yields -1.
            return new JSONObject(json).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    @Override
    public int bindingView() {
        return R.layout.rakinglistfragment;
    }


    @Override
    public void initData() {
        // Resetting page here makes a loadMore after a reload start again right after the first
        // page.
        page = 0;
        // type must already hold one of the three strings. A null type throws NullPointerException
        // from the String switch, and any other value leaves url at its previous value (null on
        // the first call) when it is passed to HttpRequest2.get.
        switch (type) {
            case "all":
                // The type codes are month 1, all 2 and year 3; start is always 0 here because
                // page was just reset.
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + page + "&ver=10&type=" + 2;
                break;
            case "year":
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + page + "&ver=10&type=" + 3;
                break;
            case "mounth":
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + page + "&ver=10&type=" + 1;
                break;
        }
        GetRequest request = HttpRequest2.get(url);
        // The first-page response goes to RakingInitCallback, while loadMore uses
        // RankingListCallback.
        request.tag(this).execute(new RakingInitCallback(this));
    }


    @Override
    public void initView() {

        Bundle arguments = getArguments();
        // Without arguments, type stays null and position stays 0, so initData would then fail on
        // the switch.
        if (arguments != null) {
            type  = arguments.getString("type");
            position = arguments.getInt("position");
        }

        raking_list_recycleview = (RecyclerView) $(R.id.raking_list_recycleview);
        raking_list_refresh = (SmartRefreshLayout) $(R.id.raking_list_refresh);
        rank_empty = (ImageView) $(R.id.rank_empty);
        rank_top_layout = (RelativeLayout) $(R.id.rank_top_layout);
        // The empty image starts hidden and the top layout shown.
        rank_empty.setVisibility(View.GONE);
        rank_top_layout.setVisibility(View.VISIBLE);
        raking_list_refresh.setOnRefreshListener(new RakingRefreshListener(this));
        raking_list_refresh.setOnLoadMoreListener(new RakingLoadMoreListener(this));

    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    private void requestFollow(String uid) {
        // uid is appended to the query exactly as given, without encoding.
        String url2 = UrlConfig.buildActionUrl("addfollow") + "&uid=" + uid;
        GetRequest request2 = HttpRequest2.get(url2);
        request2.tag(this).execute(new RankingFollowCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with the tab position from the arguments, so the view itself carries
        // which tab it belongs to.
        view.setTag(position);
        return view;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        switch (type) {
            case "mounth":
                // The start offset is page * 50 + 51: page 0 requests from 51 and page 1 from 101.
                // Unlike initData, no ver parameter is sent.
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + (page * M_PROJECT_INIT_LOAD_NUM + M_PROJECT_INIT_LOAD_NUM + 1) + "&type=" + 1;
                break;
            case "all":
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + (page * M_PROJECT_INIT_LOAD_NUM + M_PROJECT_INIT_LOAD_NUM + 1) + "&type=" + 2;
                break;
            case "year":
                url = ApiConstants.buildRequestUrl(mContext, "getgeeklist") + "&length=" + M_PROJECT_INIT_LOAD_NUM + "&start=" + (page * M_PROJECT_INIT_LOAD_NUM + M_PROJECT_INIT_LOAD_NUM + 1) + "&type=" + 3;
                break;
        }
        // page moves forward before the request is sent, and nothing here undoes that if the load
        // fails.
        page++;
        GetRequest request = HttpRequest2.get(url);
        request.tag(this).execute(new RankingListCallback(this));
    }
}
