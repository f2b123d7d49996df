/*
 * Screen listing fan activities, backed by a local SQLite cache and a paged network API. initView
 * copies cached rows into activityItems, the Vector the list adapter reads, and shows a loading
 * panel. initData requests the first page with a GET whose response goes to ActiveListCallback.
 * parseActivityList turns a response into entities, and saveActivities writes a range of
 * activityItems back to the cache. onResume and onPause record dwell time for analytics, and
 * onResume also re-reads the no-picture setting.
 */
package com.huawei.fans.module.recommend.active.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.recommend.active.bean.ActivityItemEntity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActiveListCallback;
import unnamed.ActiveMessageHandler;
import unnamed.ActivityListAdapter;
import unnamed.ActivityLoadMoreListener;
import unnamed.ActivityRefreshListener;
import unnamed.ActivityViewsCallback;
import unnamed.HiAnalyticsHelper;
import unnamed.NetworkUtils2;
import unnamed.DatabaseHelper;
import unnamed.FansActiveItemClickListener;
import unnamed.GetRequest;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.SharedPrefsHelper;
import unnamed.ScreenUtils;
import unnamed.DateUtils2;
import unnamed.TimeUtils2;
import unnamed.HttpRequest2;
import unnamed.UrlConfig;
import androidx.annotation.Nullable;

public class FansActiveActivity extends BaseActivity {
    /**
     * Query action names that UrlConfig.getApiUrl turns into endpoint URLs.
     */
    public final static String INTERFACE = "interface";
    public final static String ACTIVITY_LIST_ACTION = "getactivitylist";
    public final static String ACTIVITY_VIEWS_ACTION = "getactivityviews";

    /**
     * PAGE_SIZE is sent as the num parameter of every list request; START_INDEX is the start value
     * of the first page.
     */
    public final static int PAGE_SIZE = 10;
    public final static int START_INDEX = 1;

    public ListView listView;
    public View view;
    public LinearLayout ll_loading_progress_layout;

    /**
     * The same Vector is given to the adapter, so changes to it show once the adapter is notified;
     * saveActivities reads entries from it by index.
     */
    public Vector<ActivityItemEntity> activityItems = new Vector<>();
    public ActivityListAdapter mAdapter;
    /**
     * A Boolean, compared with equals in syncNoPictureMode against the preference read there.
     */
    public Boolean noPictureMode = false;

    public SmartRefreshLayout refreshLayout;//刷新
    public enum RefreshState {IDLE,PULL_UP,PULL_DOWM}
    public RefreshState refreshState;//刷新状态

    /**
     * Message codes for mHandler; FAILED is the one sent when no network is available.
     */
    public final static int SUCCEED = 0;
    public final static int FAILED = 2;
    public static final int MODE_CACHE = 4;

    /**
     * starttime is set in onResume and pauseTime in onPause; onPause logs the time between them.
     */
    public Date starttime;
    public Date pauseTime;

    public Handler mHandler = new ActiveMessageHandler(FansActiveActivity.this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_poll;
    }

    @Override
    public String initTitle() {
        // Reads the title extra that launch puts in the Intent.
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = $(R.id.toolbar);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 瀑布屏适配
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // Side display mode is only enabled on Android 10 (API 29) and later.
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void initData() {
        loadActivityList(START_INDEX);
    }

    @Override
    public void initView() {
        refreshState=RefreshState.PULL_DOWM;
        // Cached rows are appended to activityItems before the adapter is created, so the list
        // starts with them.
        loadCachedActivities();

        refreshLayout = $(R.id.smart_active_layout);
        ScreenUtils.setCurvedSurfacePadding(refreshLayout);
        // The list stays hidden while the loading panel shows.
        refreshLayout.setVisibility(View.GONE);
        ll_loading_progress_layout=findViewById(R.id.ll_loading_progress_layout);
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new ActivityRefreshListener(FansActiveActivity.this));//刷新监听
        refreshLayout.setOnLoadMoreListener(new ActivityLoadMoreListener(FansActiveActivity.this));//加载更多监听

        mAdapter = new ActivityListAdapter(FansActiveActivity.this, activityItems,this);
        listView = $(R.id.active_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new FansActiveItemClickListener(this));

        // Read from the my-settings preferences under no_picture_module, false when unset.
        noPictureMode = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module", false);
        mAdapter.setNoPictureMode(noPictureMode);
    }

    /**
     * Appends every cached row to activityItems without clearing it first, then closes the helper
     * and the database.
     */
    public void loadCachedActivities() {
        SQLiteOpenHelper helper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        Vector<ActivityItemEntity> activityItemEntityVector = DatabaseHelper.queryActivities(db);
        activityItems.addAll(activityItemEntityVector);

        helper.close();
        db.close();
    }

    public void clearActivityCache() {
        SQLiteOpenHelper helper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        DatabaseHelper.clearActivity(db);

        helper.close();
        db.close();
    }

    /**
     * With no network it posts FAILED to the handler, shows a toast and sends no request.
     * Otherwise the GET is tagged with this activity and its response goes to ActiveListCallback.
     */
    private void loadActivityList(final int startIndex) {
        if (!NetworkUtils.isNetworkAvailable(FansActiveActivity.this)) {
            mHandler.sendEmptyMessage(FAILED);
            Toast.makeText(getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        GetRequest request = HttpRequest2.get(buildListUrl(getApplicationContext(), startIndex)).tag(this);
        request.execute(new ActiveListCallback(this));
    }

    /**
     * Appends paging to the list endpoint: startIndex 11 gives the base URL plus
     * "&start=11&num=10&needtotal=1".
     */
    public static String buildListUrl(Context context, int startIndex) {
        String url = buildApiUrl(context, ACTIVITY_LIST_ACTION);
        url = url + "&" + "start" + "=" + startIndex;
        url = url + "&" + "num" + "=" + PAGE_SIZE;
        url = url + "&" + "needtotal" + "=" + 1;

        return url;
    }

    public static String buildApiUrl(Context context, String message) {
        return UrlConfig.getApiUrl(message);
    }

    /**
     * The row index is handed to ActivityViewsCallback along with the request for the given
     * activity id.
     */
    private void updateActiveItemViews(int activityId, int index) {
        Logger5.log("updateViewsOfActiveItem");
        GetRequest request = HttpRequest2.get(buildViewsUrl(getApplicationContext(), activityId)).tag(this);
        request.execute(new ActivityViewsCallback(this, index));
    }

    /**
     * activityId 42 gives the views endpoint plus "&activityid=42".
     */
    public static String buildViewsUrl(Context context, int activityId) {
        String url = buildApiUrl(context, ACTIVITY_VIEWS_ACTION);
        url = url + "&" + "activityid" + "=" + activityId;

        return url;
    }

    public static void launch(Activity context, String title) {
        Intent intent = new Intent(context, FansActiveActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        pauseTime = NetworkUtils2.getCurrentDate();
        // Logs the time between the last resume and this pause as the dwell time.
        HiAnalyticsHelper.onEvent(this,"花粉活动","退出 停留时长"+NetworkUtils2.formatDuration(pauseTime,starttime));
    }

    @Override
    public void onResume() {
        super.onResume();

        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(this,"花粉活动","启动");

        // Picks up a no-picture setting changed while this screen was away; before the adapter
        // exists, the sync returns at once.
        syncNoPictureMode();
    }

    private void syncNoPictureMode() {
        if (mAdapter == null) {
            return;
        }

        boolean newMode = SharedPrefsHelper.getBoolean(
                SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module", false);
        // The list redraws only when the setting actually changed.
        if (!noPictureMode.equals(newMode)) {
            noPictureMode = newMode;
            mAdapter.setNoPictureMode(noPictureMode);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A missing or empty activitylist yields an empty Vector, and a non-object entry stops the
     * loop, so entries after it are dropped. Missing string fields read as empty strings and a
     * missing activityid as 0.
     */
    public Vector<ActivityItemEntity> parseActivityList(JSONObject jsonRsp) throws JSONException {
        Vector<ActivityItemEntity> itemVector = new Vector<>();

        JSONArray listArray = jsonRsp.optJSONArray("activitylist");
        if (listArray == null || listArray.length() <= 0) {
            return itemVector;
        }
        for (int index = 0; index < listArray.length(); index++) {
            JSONObject itemJson = listArray.optJSONObject(index);

            if (itemJson == null) {
                break;
            }
            String status = itemJson.optString("status");
            String imageUrl = itemJson.optString("imageurl");
            String pointUrl = itemJson.optString("activityurl");
            String title = itemJson.optString("title");
            String startTime = itemJson.optString("starttime");
            String endTime = itemJson.optString("endtime");
            String applyCount = itemJson.optString("applynumber");
            String views = itemJson.optString("views");
            String largeImageUrl = itemJson.optString("largeimg");
            int tid = itemJson.optInt("activityid");

            String activityTime;
            String activityStartTime = TimeUtils2.formatTimestamp(startTime,getApplicationContext(),2);
            String activityEndTime = TimeUtils2.formatTimestamp(endTime, getApplicationContext(), 2);
            // An endtime of exactly "0" shows only the start; any other value gives "start ~ end",
            // with both formatted by TimeUtils2.
            if (endTime.compareTo("0") != 0) {
                activityTime = activityStartTime + " ~ " + activityEndTime;
            } else {
                activityTime = activityStartTime;
            }
            ActivityItemEntity itemEntity = new ActivityItemEntity(imageUrl, pointUrl,
                    title, activityTime, applyCount, largeImageUrl, status, views, tid);
            itemVector.add(itemEntity);
        }
        return itemVector;
    }

    /**
     * size is an exclusive end index, not a count: startIndex 10 and size 20 write entries 10 to
     * 19. Each row gets the current timestamp, and a size beyond activityItems.size() makes get
     * throw.
     */
    public void saveActivities(int startIndex, int size) {
        SQLiteOpenHelper helper = new DatabaseHelper(getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        for (int index = startIndex; index < size; index++) {
            ActivityItemEntity entity = activityItems.get(index);
            ContentValues values = new ContentValues();
            values.put("title", entity.getActivityTitle());

            values.put("time", entity.getActivityTime());
            values.put("apply_number", entity.getApplyCount());
            values.put("time_stamp", DateUtils2.getTimeStamp());
            values.put("img_url", entity.getImageUrl());
            values.put("point_url", entity.getPointUrl());

            values.put("status", entity.getStatus());
            values.put("views", entity.getviews());
            values.put("tid", entity.getTid());

            DatabaseHelper.insertActivity(values, db);
        }
        helper.close();
        db.close();
    }

    /**
     * These static accessors let other classes reach this activity's handler, adapter, refresh
     * state and private loaders.
     */
    public static Handler getHandler(FansActiveActivity activity) {
        return activity.mHandler;
    }

    public static ActivityListAdapter getAdapter(FansActiveActivity activity) {
        return activity.mAdapter;
    }

    public static RefreshState getRefreshState(FansActiveActivity activity) {
        return activity.refreshState;
    }

    public static void setRefreshState(FansActiveActivity activity, RefreshState state) {
        activity.refreshState = state;
    }

    public static void loadPage(FansActiveActivity activity, int startIndex) {
        activity.loadActivityList(startIndex);
    }

    public static void updateViews(FansActiveActivity activity, int activityId, int index) {
        activity.updateActiveItemViews(activityId, index);
    }

    /**
     * Passes the given layout to finishRefreshAndLoad on this activity.
     */
    public static void finishLoading(FansActiveActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }
}
