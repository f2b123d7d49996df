/*
 * Shows a pull-to-refresh list of activities fetched from the server in pages of ten and cached in
 * a local SQLite table. When the view is first built, the list is filled from that table; then the
 * first page is requested. Pulling down asks for start 1 and replaces both the list and the cache,
 * while pulling up asks for the adapter count plus one and appends. Volley callbacks post messages
 * to mHandler, which reads mState (assigned right after each request is queued) to merge results,
 * update the cache and swap the progress layout for the list. Item clicks open a forum post when
 * the URL carries a tid, otherwise a web page, and also request a view-count update for items
 * whose status is 0.
 */
package com.huawei.fans.active.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.active.R;
import com.huawei.fans.active.adapter.ActiveListViewAdapter;
import com.huawei.fans.active.bean.ActivityItemEntity;
import com.huawei.fans.active.db.DatabaseHelper;
import com.huawei.fans.active.utils.ActivityActivityJsonParser;
import com.huawei.fans.active.utils.FansUtil;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class FansActiveFragment extends BaseFragment {

    protected static final String TAG = "FansPollFragment";
    /* 网络请求续标 */
    private static final int SUCESS = 1;
    private static final int FAILED = 2;
    private static final int LOADING = 0;
    /**
     * Sent when no network is available; the handler treats it like FAILED and only ends the
     * refresh and reveals the list.
     */
    private static final int LOAD_FAILED = 4;

    /**
     * 网络请求数据条数
     */
    private static final int ONCETIME_NUM = 10;
    /**
     * Value of the interface query parameter for the activity list request; mViewsInterface plays
     * the same role for the view-count request.
     */
    public static final String mInterface = "getactivitylist";
    public static final String mViewsInterface = "getactivityviews";
    public static final String INTERFACE = "interface";
    private PullToRefreshListView listview;
    private ActiveListViewAdapter mAdapter;

    /**
     * Rows shown by the list, handed to the adapter in initView; the handler changes it in place
     * and then calls notifyDataSetChanged, and insertToDB reads rows back from it by index.
     */
    Vector<ActivityItemEntity> myVector = new Vector<ActivityItemEntity>();
    private View view;
    View mProgressLayout = null;
    /**
     * Which refresh is waiting for a result; null until onActivityCreated, set to IDLE once a
     * SUCESS message has been handled.
     */
    private enState mState;
    /**
     * Last no-picture setting pushed to the adapter; changePictureModule compares it with the
     * stored preference to avoid needless redraws.
     */
    private Boolean mNoPictureModule = false;
    private Boolean mModuleStatus = false;
    private SharedPreferences mSettingsSp;

    enum enState {
        IDLE, PULL_UP, PULL_DOWM
    }

    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * fragment, where list and view updates are made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SUCESS:
                // Records the size before appending so that only the new rows are cached; with 10
                // shown and 10 received, insertToDB writes positions 10 to 19.
                if (mState == enState.PULL_UP) {
                    int lastListSize = mAdapter.getCount();
                    Vector<ActivityItemEntity> parser = (Vector<ActivityItemEntity>)msg.obj;
                    // try catch ,for java.lang.NullPointerException bug
                    try {
                        // An empty page ends the refresh unchanged; the break leaves the whole
                        // switch, so the progress and visibility steps below are skipped.
                        if (parser.isEmpty()) {
                            listview.onRefreshComplete();
                            mState = enState.IDLE;
                            break;
                        }
                        myVector.addAll(parser);
                    } catch (Exception e) {
                        FansLog.e(e.toString());
                    }
                    mAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                    mState = enState.IDLE;
                    int currentListSize = mAdapter.getCount();
                    insertToDB(lastListSize, currentListSize);
                }
                // The pull-up branch has already set mState to IDLE, so at most one of the two
                // branches runs per message.
                if (mState == enState.PULL_DOWM) {
                    try {
                        Vector<ActivityItemEntity> list = (Vector<ActivityItemEntity>)msg.obj;
                        if (list.isEmpty()) {
                            listview.onRefreshComplete();
                            mState = enState.IDLE;
                            break;
                        }
                        // A pull-down result replaces everything: the list is cleared, the table
                        // is emptied, and all received rows are written back from position 0.
                        myVector.clear();
                        myVector.addAll(list);
                        clearTable();
                        insertToDB(0, list.size());
                    } catch (Exception e) {
                        FansLog.e(e.toString());
                    }
                    mAdapter.notifyDataSetChanged();
                    listview.onRefreshComplete();
                    mState = enState.IDLE;
                }
                // Reached also when mState is IDLE, so a late result still reveals the list.
                if (mProgressLayout != null) {
                    mProgressLayout.setVisibility(View.GONE);
                }
                listview.setVisibility(View.VISIBLE);

                break;
            // On failure the current (possibly cached) items stay in place; only the refresh
            // animation and the loading view are cleared, and mState is not reset.
            case FAILED:
                if (mProgressLayout != null) {
                    mProgressLayout.setVisibility(View.GONE);
                }
                listview.setVisibility(View.VISIBLE);
                listview.onRefreshComplete();
                break;
            case LOAD_FAILED:
                if (mProgressLayout != null) {
                    mProgressLayout.setVisibility(View.GONE);
                }
                listview.setVisibility(View.VISIBLE);
                listview.onRefreshComplete();
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the hosting activity when BaseFragment has not supplied a context.
        if (mContext == null) {
            FansLog.v("mContext == null,so we getActivity()");
            mContext = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Resources resources = getResources();
        // Looks the EMUI theme up by name; an id of 0 means it does not exist on this device, so
        // the default light theme is used instead.
        int themeID = resources.getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (themeID != 0) {
            FansLog.v("onCreateView themeID" + themeID);
            mContext.setTheme(themeID);
        } else {
            mContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
        }
        // The inflated view is kept in a field and reused, so initView (including the database
        // load) runs only on the first call.
        if (view == null) {
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.activity_poll, null);
            initView(view);
        }
        // A reused view may still be attached to the container from a previous call; detaching it
        // first prevents the "child already has a parent" exception when it is added again.
        ViewGroup parent = (ViewGroup)view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load uses pull-down semantics, so the cached rows shown meanwhile are replaced
        // once data arrives.
        getDataFromNetWork(1);
        mState = enState.PULL_DOWM;
        initActionBar();
    }

    /**
     * @Description:显示标题栏
     */
    private void initActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mResources.getString(R.string.app_name));
        }
    }

    /**
     * @param view
     * @Description:初始化界面，包括控件及数据等
     */
    @SuppressLint("NewApi")
    private void initView(View view) {
        mProgressLayout = view.findViewById(R.id.ll_loading_progress_layout);
        // Loaded before the adapter is created so cached activities are present as soon as the
        // list is shown.
        initItemFromDB();
        listview = (PullToRefreshListView)view.findViewById(R.id.main_listview);
        Drawable drawable = mContext.getResources().getDrawable(R.color.transparent);
        if (drawable != null) {
            listview.getRefreshableView().setSelector(drawable);
        }
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                getDataFromNetWork(1);
                mState = enState.PULL_DOWM;
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Start indexes are one-based, so the next page begins one past the current count.
                getDataFromNetWork(mAdapter.getCount() + 1);
                mState = enState.PULL_UP;
            }
        });
        listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
            }
        });
        // Enables both pull-down (reload) and pull-up (next page).
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new ActiveListViewAdapter(mContext, myVector, getActivity());
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // The click position is one ahead of the index in myVector, so position 3 maps to
                // item 2.
                ActivityItemEntity item = myVector.get(arg2 - 1);
                if (item != null) {
                    String activeUrl = item.getPointUrl();
                    if (!TextUtils.isEmpty(activeUrl)) {
                        // Status 0 items also report the click to the server, which increases
                        // their displayed view count.
                        if (item.getStatus() == 0) {
// 活动还未开始，调用当前活动view限制接口
                            updateViewsOfActiveItem(item.getTid(), arg2 - 1);
                        }
// judge if it is bbs activity,
                        if (activeUrl.contains("&tid=")) {
                            Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                            // Takes the text after the last "&tid=" and cuts it at the next "&";
                            // for "...&tid=123&page=2" this yields "123". If parsing fails,
                            // control falls through to the web page below.
                            String tidString = activeUrl.substring(activeUrl.lastIndexOf("&tid=") + 5);
                            int tidStrEnd = tidString.indexOf("&");
                            if (tidStrEnd != -1) {
                                tidString = tidString.substring(0, tidStrEnd);
                            }
                            try {
                                int tid = Integer.parseInt(tidString);
                                FansLog.v("click tid is" + tid);
                                intent.putExtra("tid", tid);
                                startActivity(intent);
                                return;
                            } catch (NumberFormatException e) {
                                FansLog.e("tid parse exception", e);
                            }
                        }
                        // Default path: any URL without a parsable tid opens in the web activity
                        // with the app name as title.
                        Intent intent = new Intent("android.intent.action.webactivity");
                        FansLog.v("poll list:click url is" + activeUrl);
                        intent.putExtra("url", activeUrl);
                        intent.putExtra("title", mContext.getString(R.string.app_name));
                        startActivity(intent);
                    }
                }
            }
        });

        // The spinner stays visible and the list hidden until the first handler message arrives.
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        listview.setVisibility(View.GONE);
        mSettingsSp = getActivity().getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        // Initial no-picture setting; onResume rechecks it in case it changed while the fragment
        // was paused.
        mNoPictureModule = mSettingsSp.getBoolean("no_picture_module", false);
        mAdapter.setNoPictureMode(mNoPictureModule);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param index
     * @Description:根据起始数获取网络数据
     */
    private void getDataFromNetWork(int index) {
        /* 有网络，联网获取数据 */
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            /* 没网络，显示 没有网络，请检查网络 */
            Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT)
                    .show();
            // Without a network a toast is shown and LOAD_FAILED is posted so the loading view is
            // still dismissed.
            mHandler.sendEmptyMessage(LOAD_FAILED);
            return;
        } else {
            // The trailing true is passed through to mRequestContainer; the listener and error
            // listener below post FAILED or SUCESS to mHandler.
            mRequestContainer.constructMyStringRequest(mContext, getUrl(mContext, index),
            new Response.Listener<String>() {
                @Override
                public void onResponse(String data) {
                    FansLog.v(data);
                    JSONObject json;
                    Vector<ActivityItemEntity> datalist = null;
                    try {
                        json = new JSONObject(data);
                        // A JSONException leaves datalist null, which is then handled like an
                        // empty result.
                        datalist = getPollList(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A null or empty page posts FAILED with a "no more data" toast, so the
                    // handler's SUCESS branch only receives non-empty lists from this path.
                    if (datalist == null || datalist.isEmpty()) {

                        mHandler.sendEmptyMessage(FAILED);
                        Toast.makeText(mContext,
                                mContext.getString(R.string.load_more_fail_no_more_data),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Message mes = new Message();
                        mes.obj = datalist;
                        mes.what = SUCESS;
                        mHandler.sendMessage(mes);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    FansLog.e("" + volleyError.getMessage());
                    mHandler.sendEmptyMessage(FAILED);
                    Toast.makeText(mContext, mContext.getString(R.string.load_more_fail),
                            Toast.LENGTH_SHORT).show();
                }
            } , true);
        }
    }

    /**
     * @param context
     * @param index
     * @return
     * @Description:用户活动列表URL
     */
    public static String getUrl(Context context, int index) {
        // For index 11 the result is the base URL followed by
        // "&interface=getactivitylist&start=11&num=10&needtotal=1".
        String addr = getBaseUrl(context, mInterface);
        StringBuilder sb = new StringBuilder(addr);
        sb.append("&").append("start").append("=").append(index);
        sb.append("&").append("num").append("=").append(ONCETIME_NUM);
        sb.append("&").append("needtotal").append("=").append(1);
        return sb.toString();
    }

    /**
     * @param context
     * @param mInterface
     * @return
     * @Description:通用的URL
     */
    public static String getBaseUrl(Context context, String mInterface) {
        StringBuilder sb = new StringBuilder();
        // Each parameter is added with a leading "&", so the base URL from FansCommon must already
        // contain a query part.
        String fans_server_url = FansCommon.getBaseJsonUrl();
        sb.append(fans_server_url);
        sb.append("&").append(INTERFACE).append("=").append(mInterface);
        return sb.toString();
    }

    /**
     * 从数据库读取已缓存的活动列表
     */
    public void initItemFromDB() {
        // Appends the stored rows to myVector without clearing it first, so the cached items are
        // added to whatever the list already holds.
        DatabaseHelper db = new DatabaseHelper(mContext);
        SQLiteDatabase baseDb = db.getWritableDatabase();
        Vector<ActivityItemEntity> saved_list = DatabaseHelper.getAllActivityItem(baseDb);
        myVector.addAll(saved_list);
        db.close();
        baseDb.close();
    }

    /**
     * 将列表中 startPos 到 endPos 之间的活动写入数据库
     */
    public void insertToDB(int startPos, int endPos) {
        // Writes rows from startPos up to but not including endPos, reading them from myVector;
        // each row is stamped with the current time from FansUtil.getUTC.
        DatabaseHelper db = new DatabaseHelper(mContext);
        SQLiteDatabase baseDb = db.getWritableDatabase();
        for (int i = startPos; i < endPos; i++) {
            ActivityItemEntity item = myVector.get(i);
            ContentValues cv = new ContentValues();
            cv.put("title", item.getActivityTitle());
            cv.put("time", item.getActivityTime());
            cv.put("apply_number", item.getApplyCount());
            
            cv.put("time_stamp", FansUtil.getUTC());
            cv.put("img_url", item.getImageUrl());
            cv.put("point_url", item.getPointUrl());
            cv.put("status", item.getStatus());
            cv.put("views", item.getviews());
            cv.put("tid", item.getTid());
            DatabaseHelper.insertActivityItem(cv, baseDb);
        }
        db.close();
        baseDb.close();
    }

    /**
     * 清除数据，为了下次插入使用
     */
    public void clearTable() {
        // Empties the activity table; the pull-down branch calls it before rewriting the whole
        // list.
        DatabaseHelper db = new DatabaseHelper(mContext);
        SQLiteDatabase baseDb = db.getWritableDatabase();
        DatabaseHelper.clearActivityDate(baseDb);
        db.close();
        baseDb.close();
    }

    /**
     * 通过json解析获取活动列表
     */
    public Vector<ActivityItemEntity> getPollList(JSONObject jsonObject)
            throws JSONException {
        // Parsing is delegated to ActivityActivityJsonParser; JSON errors propagate to the caller
        // in onResponse.
        ActivityActivityJsonParser parser = new ActivityActivityJsonParser(
                jsonObject);
        return parser.getActivityList();
    }

    /**
     * @param context
     * @param tid
     * @return
     * @Description:活动浏览数URL
     */
    public static String getActivityViewsUrl(Context context, int tid) {
        // For tid 42 this returns the base URL followed by
        // "&interface=getactivityviews&activityid=42".
        String addr = getBaseUrl(context, mViewsInterface);
        StringBuilder sb = new StringBuilder(addr);
        sb.append("&").append("activityid").append("=").append(tid);
        return sb.toString();
    }

    /**
     * Updates the count locally only when the server answers with result 0; the position is the
     * one captured at click time.
     */
    private void updateViewsOfActiveItem(int tid, final int position) {
        FansLog.v("updateViewsOfActiveItem");
        mRequestContainer.constructMyStringRequest(mContext, getActivityViewsUrl(mContext, tid),
        new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                FansLog.v("updateViewsOfActiveItem data " + data);
                try {
                    JSONObject json = new JSONObject(data);
                    int result = json.getInt("result");
                    if (result == 0) {
                        // Any exception here, such as a missing "result" key or a position outside
                        // the list, is caught and logged, leaving the list unchanged.
                        ActivityItemEntity item = myVector.get(position);
                        if (item != null) {
                            item.updateViews();
                            if (mAdapter!=null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    FansLog.e("" + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                FansLog.e("" + volleyError.getMessage());
            }
        }, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    	// Reapplies the no-picture preference, which may have been changed in another screen.
    	changePictureModule();
    }
    
    private void changePictureModule() {
        // mAdapter is null until the view has been created, so there is nothing to update before
        // that.
        if (mAdapter != null) {
        	mModuleStatus = mSettingsSp.getBoolean("no_picture_module", false);
            // Redraws only when the stored value differs from the one last applied.
            if (!mNoPictureModule.equals(mModuleStatus)) {
                mNoPictureModule = mModuleStatus;
                mAdapter.setNoPictureMode(mNoPictureModule);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
