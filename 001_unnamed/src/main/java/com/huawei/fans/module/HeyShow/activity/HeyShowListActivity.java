/*
 * Shows a paged list of entries fetched from the server's getheylist endpoint. Pull-to-refresh
 * reloads from offset 0, load-more asks for the next page, and tapping an entry opens its post
 * details page. Requests are sent with the activity as their tag and answered by callback and
 * handler classes, which reach the private steps through the static helpers at the end.
 * bindAdapter replaces heyList and builds a new adapter, while appendListItems adds only entries
 * not already in heyList and notifies the existing adapter. readNoPictureSetting uses the
 * preferences that initView opens, so initView must have run before the first onResume.
 */
package com.huawei.fans.module.HeyShow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.HeyShow.HeyShowBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.HeyShowHandler;
import unnamed.HeyShowListAdapter;
import unnamed.HeyShowListCallback;
import unnamed.HeyShowLoadMoreListener;
import unnamed.HeyShowNextPageCallback;
import unnamed.HeyShowRefreshListener;
import unnamed.GetRequest;
import unnamed.Logger5;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;
import unnamed.HttpRequest2;
import androidx.annotation.Nullable;

/**
 * 嘿Show 页面
 *
 */

public class HeyShowListActivity extends BaseActivity implements TopButtonPopup.ScrollToTopListener {



    public LinearLayout ll_loading_progress_layout;

    public SharedPreferences preferences;

    /**
     * Holds the value just read from preferences before it is compared with noPictureMode.
     */
    public Boolean noPictureModeTemp = false;

    /**
     * Handed to each new adapter in bindAdapter. A change picked up on resume does not reach an
     * adapter that is already set.
     */
    public Boolean noPictureMode = false;

    public ListView listView;

    public HeyShowListAdapter adapter;

    public SmartRefreshLayout refreshLayout;

    public static final int REQUEST_REFRESH = 0x900002; // 刷新

    public static final int REQUEST_LOAD_MORE = 0x900003; // 加载更多

    public boolean cache = false;



    public String title;




    /**
     * The entries shown in the list; bindAdapter replaces this list, and appendListItems extends
     * it in place and checks new entries against it for duplicates.
     */
    public List<HeyShowBean.HeylistBean> heyList = new ArrayList<HeyShowBean.HeylistBean>();


    /**
     * Sent as length on every request. loadNextPage also uses it as the step between page offsets.
     */
    public static final int M_PROJECT_LOAD_NUM_ONCE = 10; // 每次加载页数条数

    public static final int M_PROJECT_INIT_LOAD_NUM = 10; // 首次加载页数条数

    /**
     * Reset to 0 by requestList and raised by loadNextPage after it builds its offset, so it
     * counts the pages requested beyond the first.
     */
    public int pageIndex = 0;

    public Handler mHandler = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_heyshow_list;
    }

    @Override
    public String initTitle() {
        title = getIntent().getStringExtra("title");
        if(TextUtils.isEmpty(title)){
            title = HwFansApplication.getContext().getString(R.string.text_hotvideo_title);
        }
        return title;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void initView() {
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        // The same preferences file from which readNoPictureSetting reads no_picture_module.
        preferences = getSharedPreferences("fans_my_setttings",
                Context.MODE_PRIVATE);
        refreshLayout=$(R.id.heyshow_layout);
        // Starts in the loading state, with the progress layout shown and the refresh layout
        // hidden.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        ScreenUtils.setCurvedSurfacePadding(refreshLayout);
        refreshLayout.setOnRefreshListener(new HeyShowRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HeyShowLoadMoreListener(this));
        listView=$(R.id.heyshow_listview);
        listView.setOnItemClickListener(new ItemClickListener());

    }

    @Override
    public void initData() {
        requestList();

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View getOverAll() {
        mList2TopListener = this;
        return listView;
    }

    @Override
    public void onScrolledToTop() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置副屏显示UI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only on Android 10 (API level 29) and later.
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        // The handler is bound to the main looper, so its messages run on the UI thread.
        initHandler();

    }

    @Override
    public void onResume() {
        // Read on every resume, before super.onResume, so a change to the setting is picked up
        // when the screen returns.
        readNoPictureSetting();
        super.onResume();
    }

    private void readNoPictureSetting() {
        noPictureModeTemp = preferences.getBoolean("no_picture_module", false);
        if (!noPictureMode.equals(noPictureModeTemp)) {
            noPictureMode = noPictureModeTemp;
        }
    }

    private void initHandler(){
        mHandler = new HeyShowHandler(this, getMainLooper());
    }

    private void requestList(){

        // With no network, it shows a toast, passes the refresh layout to finishRefreshAndLoad,
        // and returns before pageIndex is reset or any request is sent.
        if (!NetworkUtils2.isNetworkAvailable(getApplication())) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                finishRefreshAndLoad(refreshLayout);
            }
            return;
        }
        // A refresh always restarts at offset 0 and asks for M_PROJECT_LOAD_NUM_ONCE (10) entries.
        pageIndex = 0;

        int number = pageIndex;
        String url = ApiConstants.buildRequestUrl(getApplicationContext(), "getheylist") + "&length="
            + M_PROJECT_LOAD_NUM_ONCE + "&start=" + number;
        ((GetRequest) HttpRequest2.get(url)
            .tag(this)).execute(new HeyShowListCallback(this));
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // On the first call pageIndex is 0, so start is 0*10+10+1 = 11. The next call gives
        // 1*10+10+1 = 21. pageIndex rises only after the offset is built.
        int number = pageIndex * M_PROJECT_LOAD_NUM_ONCE + M_PROJECT_INIT_LOAD_NUM + 1;
        String requestPath = ApiConstants.buildRequestUrl(getApplicationContext(), "getheylist") + "&length="
            + M_PROJECT_LOAD_NUM_ONCE + "&start=" + number;
        Logger5.i("url-------" + requestPath);
        pageIndex++;
        ((GetRequest) HttpRequest2.get(requestPath).tag(this)).execute(new HeyShowNextPageCallback(this));

    }

    private void bindAdapter(JSONObject json){
        if (json != null) {
            // A null json keeps the current heyList, so the new adapter shows the old entries.
            heyList = parseHeyList(json);
        }
        // A new adapter is created on every call instead of updating the previous one.
        adapter = new HeyShowListAdapter(this, heyList, R.layout.heyshow_list_item);
        adapter.setNoPictureMode(noPictureMode);
        listView.setAdapter(adapter);
    }

    private void appendListItems(JSONObject json) {

        boolean listAllDuplicated = true;

        List<HeyShowBean.HeylistBean> loadedEntities = new ArrayList<>();
        if (json != null) {
            loadedEntities = parseHeyList(json);
        }

        int loadedSize = loadedEntities.size();
        HeyShowBean.HeylistBean mapEntity = null;
        for (int i = 0; i < loadedSize; i++) {
            mapEntity = loadedEntities.get(i);

            // Uses HeylistBean's equals through contains; the null test keeps null entries out.
            if (!heyList.contains(mapEntity) && mapEntity != null) {
                heyList.add(mapEntity);
                listAllDuplicated = false;
            }

        }
        // 如果遍历所有的跟原来列表中都重复, loadedMapList长度大于0
        listAllDuplicated = (loadedEntities.size() == 0) ? false : listAllDuplicated;

        // 如果遍历所有item都是重复的，一次加载下一页
        if (listAllDuplicated) {
            // A non-empty page made only of entries already listed (for example, 10 entries all
            // found in heyList) requests the next page at once. An empty page never triggers this,
            // which ends the chain when the server returns nothing.
            loadNextPage();
        }

        // The no-more-data toast appears only for an empty page; a page of duplicates still
        // notifies the adapter.
        if (loadedEntities != null && loadedEntities.size() >= 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastHelper.show(R.string.no_more_data);
        }

    }

    private List<HeyShowBean.HeylistBean> parseHeyList(JSONObject json){
        JSONObject heyJson = json;
        // A missing key, or a value that is not an array, gives null here and an empty result
        // list.
        JSONArray heyJson1 = heyJson.optJSONArray("heylist");


        List<HeyShowBean.HeylistBean> heyList = new ArrayList<HeyShowBean.HeylistBean>();

        if (heyJson1 != null) {

            for (int i = 0, size = heyJson1.length(); i < size; i++) {

                JSONObject entity = heyJson1.optJSONObject(i);
                // Slots that are not JSON objects are skipped; missing fields become empty strings
                // or 0.
                if (entity != null) {
                    String threadurl = entity.optString("threadurl");
                    String title = entity.optString("title");
                    String imgurl = entity.optString("imgurl");
                    String author = entity.optString("author");
                    int views = entity.optInt("views");
                    String avatar = entity.optString("avatar");
                    int replies = entity.optInt("replies");
                    int tid = entity.optInt("tid");
                    HeyShowBean.HeylistBean bean = new HeyShowBean.HeylistBean(threadurl,title,imgurl,author,views,avatar,replies,tid);
                    heyList.add(bean);
                }
            }
        }
        return heyList;

    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            // Only a HeylistBean item opens a post; any other item at the position is ignored.
            if (item instanceof HeyShowBean.HeylistBean) {
                HeyShowBean.HeylistBean info = (HeyShowBean.HeylistBean)item;
                // The entry's id is read as a long and passed to createIntentForBlog to build the
                // details screen's intent.
                long mTid = info.getmTid();
                startActivity(BlogDetailsActivity.createIntentForBlog(HeyShowListActivity.this, mTid));
            }

        }
    }

    /**
     * 启动此Activity
     *
     * @param fromActivity 来源Activity
     */
    public static void start(Activity fromActivity, String title) {
        Intent intent = new Intent(fromActivity, HeyShowListActivity.class);
        // initTitle reads this extra and falls back to a default string when it is null or empty.
        intent.putExtra("title", title);
        fromActivity.startActivity(intent);
    }

    // The callbacks, listeners and handler (in package unnamed) reach the private steps through these.

    public static void requestListOf(HeyShowListActivity activity) {
        activity.requestList();
    }

    public static void bindAdapterOf(HeyShowListActivity activity, JSONObject json) {
        activity.bindAdapter(json);
    }

    public static void appendListOf(HeyShowListActivity activity, JSONObject json) {
        activity.appendListItems(json);
    }
}
