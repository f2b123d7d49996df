/*
 * Shows a paged poll list that can be pulled down to reload from the start or pulled up to load
 * the next page, and opens a web page for a tapped row. When the view is first built, the list is
 * filled from the SQLite cache, and then a request for position 1 is sent. Each network answer is
 * parsed in the response listener and posted to a Handler. The Handler merges the items into
 * myVector, which backs the adapter, and then rewrites the matching cache rows. mState records
 * which pull started the request, so the Handler knows whether to append or replace.
 */
package com.huawei.fans.fanspoll.fragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanspoll.R;
import com.huawei.fans.fanspoll.adapter.PollListViewAdapter;
import com.huawei.fans.fanspoll.bean.PollItemEntity;
import com.huawei.fans.fanspoll.db.DatabaseHelper;
import com.huawei.fans.fanspoll.utils.Common;
import com.huawei.fans.fanspoll.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansPollFragment extends BaseFragment {
    /**
     * The what codes that the response listeners post to mHandler: SUCESS carries a vector of
     * entities, FAILED marks a network error, and EMPTY marks an answer with no items or a
     * non-zero result.
     */
    private static final int LOADING = 0;
    private static final int SUCESS = 1;
    private static final int FAILED = 2;
    private static final int EMPTY = 3;
    private static final int ONCETIME_NUM = 10;
    protected static final String TAG = "FansPollFragment";


    private PollListViewAdapter mAdapter;
    private Handler mHandler;
    private View view;
    private View mProgressLayout;
    private PullToRefreshListView listview;
    /**
     * The adapter was given this vector, so changes show after notifyDataSetChanged. insertToDB
     * reads it by index, so its order must match the cache rows.
     */
    Vector<PollItemEntity> myVector = new Vector<PollItemEntity>();
    private SharedPreferences mSettingsSp;

    /**
     * Replaced by the server's totalnum on each answer; once the adapter holds this many items or
     * more, the no-more-data toast is shown.
     */
    private int maxNum = 1000;

    enum enState {
        IDLE,     //空闲状态，表示当前界面上面的不需要更新，上拉和下拉都可以
        PULL_UP,  //上拉加载更多,表示旧数据
        PULL_DOWM //下拉刷新
    }

    /**
     * Assigned just after each request is sent and read when the SUCESS message is handled, to
     * choose between appending and replacing.
     */
    private enState mState;
    /**
     * mNoPictureModule is the setting last applied to the adapter; mModuleStatus is the value just
     * read, which is compared against it.
     */
    private Boolean mNoPictureModule = false;
    private Boolean mModuleStatus = false;

    public FansPollFragment() {
        mProgressLayout = null;
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // so messages run on that thread and can touch the views.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SUCESS:
                        if (mState == enState.PULL_UP) {
                            // The size is taken before appending so that only the new rows are
                            // cached: with 10 items shown and 10 arriving, indexes 10 to 19 are
                            // inserted.
                            int lastListSize = mAdapter.getCount();
                            Vector<PollItemEntity> parser = (Vector<PollItemEntity>) msg.obj;
                            try {
                                if (parser.isEmpty()) {
                                    listview.onRefreshComplete();
                                    mState = enState.IDLE;
                                    // Leaving the switch here skips the code below that hides the
                                    // progress layout.
                                    break;
                                } else {
                                    myVector.addAll(parser);
                                }
                            } catch (Exception e) {
                                FansLog.v(e.toString());
                            }
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                            mState = enState.IDLE;

                            int currentListSize = mAdapter.getCount();
                            insertToDB(lastListSize, currentListSize);
                        }

                        // The pull-up branch has already set mState to IDLE, so both branches
                        // cannot run for the same message.
                        if (mState == enState.PULL_DOWM) {
                            try {
                                Vector<PollItemEntity> list = (Vector<PollItemEntity>) msg.obj;
                                if (list.isEmpty()) {
                                    listview.onRefreshComplete();
                                    mState = enState.IDLE;
                                    break;
                                } else {
                                    myVector.clear();
                                    myVector.addAll(list);

                                    // The table is cleared first so the cache holds exactly the
                                    // rows of myVector, at indexes 0 to list.size() - 1.
                                    clearTable();
                                    insertToDB(0, list.size());
                                }
                            } catch (Exception e) {
                                FansLog.e(e.toString());
                            }
                            mAdapter.notifyDataSetChanged();
                            listview.onRefreshComplete();
                            mState = enState.IDLE;
                        }

                        // Swaps the loading layout, shown by initView, for the list.
                        if (mProgressLayout != null) {
                            mProgressLayout.setVisibility(View.GONE);
                        }
                        listview.setVisibility(View.VISIBLE);
                        break;

                    // A failure leaves myVector and the cache as they were, so any rows loaded
                    // from the cache stay on screen.
                    case FAILED:
                        if (mProgressLayout != null) {
                            mProgressLayout.setVisibility(View.GONE);
                        }
                        listview.setVisibility(View.VISIBLE);
                        listview.onRefreshComplete();

                        ViewUtils.showToast(mContext, R.string.data_failed_tips);
                        break;

                    case EMPTY:
                        if (mProgressLayout != null) {
                            mProgressLayout.setVisibility(View.GONE);
                        }
                        listview.setVisibility(View.VISIBLE);
                        listview.onRefreshComplete();


                        // "Empty" shows only if nothing is listed at all; "no more data" shows
                        // once the count has reached totalnum.
                        if (mAdapter != null && mAdapter.getCount() == 0) {
                            ViewUtils.showToast(mContext, R.string.data_empty);
                        }

                        if (mAdapter != null && mAdapter.getCount() >= maxNum) {
                            ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
                        }

                        break;
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mContext == null) {
            FansLog.v("mContext == null,so we getActivity()");
            mContext = getActivity();
        }

        getActivity().setTitle(mContext.getString(R.string.app_name));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused. Detaching it from a previous parent lets it be
        // returned again without the error raised when adding a view that already has a parent.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_poll, null);
            initView(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load counts as a pull-down, so its page replaces the rows that initView took
        // from the cache.
        getDataFromNetWork(1);
        mState = enState.PULL_DOWM;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the setting again on resume picks up any change made while the fragment was not
        // resumed.
        changePictureModule();

    }

    private void changePictureModule() {
        if (mAdapter != null) {
            // mSettingsSp is set in initView, where mAdapter is also created, so the null check on
            // mAdapter covers both.
            mModuleStatus = mSettingsSp.getBoolean("no_picture_module", false);
            // The Boolean values are compared with equals, so the adapter refreshes only when the
            // setting really changes.
            if (!mNoPictureModule.equals(mModuleStatus)) {
                mNoPictureModule = mModuleStatus;
                mAdapter.setNoPictureMode(mNoPictureModule);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        mProgressLayout = view.findViewById(R.id.ll_loading_progress_layout);
        // Cached rows are placed in myVector before the adapter is built. They become visible once
        // the first response, failure or empty result hides the progress layout.
        initItemFromDB();
        mAdapter = new PollListViewAdapter(mContext, myVector, getActivity());
        listview = (PullToRefreshListView) view
                .findViewById(R.id.main_listview);
        listview.setMode(PullToRefreshBase.Mode.BOTH);
        listview.setRefreshing();
        mSettingsSp = getActivity().getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        mNoPictureModule = mSettingsSp.getBoolean("no_picture_module", false);
        mAdapter.setNoPictureMode(mNoPictureModule);

        listview.setAdapter(mAdapter);

        Drawable drawable = mContext.getResources().getDrawable(R.color.transparent);

        if (drawable != null) {
            listview.getRefreshableView().setSelector(drawable);
        }


        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataFromNetWork(1);
                mState = enState.PULL_DOWM;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Server positions start at 1, so the next page starts one past the current count:
                // with 10 items shown, start=11.
                getDataFromNetWork(mAdapter.getCount() + 1);
                mState = enState.PULL_UP;
            }
        });
        listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

                if (mAdapter != null && mAdapter.getCount() >= maxNum) {
                    ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
                }

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Any error, such as an index outside myVector after the header offset, is caught
                // and printed, so the tap does nothing.
                try {
                    // position is offset by one for the pull-to-refresh header
                    Intent intent = new Intent("android.intent.action.webactivity");
                    FansLog.v("poll list:click url is" + myVector.get(position - 1).getAddr());
                    intent.putExtra("url", myVector.get(position - 1).getAddr());
                    intent.putExtra("title", mContext.getString(R.string.vote_content));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The progress layout stays visible and the list stays hidden until the Handler gets the
        // first result.
        if (mProgressLayout != null) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        listview.setVisibility(View.GONE);

    }

    private void getDataFromNetWork(int start) {

        mRequestContainer.constructMyStringRequest(mContext, getUrl(start), new Response.Listener<String>() {

            @Override
            public void onResponse(String data) {
                FansLog.v(data);
                Vector<PollItemEntity> datalist = null;
                try {
                    JSONObject json = new JSONObject(data);
                    // A non-zero result is handled as no data; an answer without a result key is
                    // parsed as normal.
                    if (json.has("result") && json.getInt("result") != 0) {
                        mHandler.sendEmptyMessage(EMPTY);
                        return;
                    }

                    if (json.has("totalnum")) {
                        maxNum = json.getInt("totalnum");
                    }

                    datalist = getPollList(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (datalist == null || datalist.isEmpty()) {
                    mHandler.sendEmptyMessage(EMPTY);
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
            }
        }, true);
    }

    public static String getUrl(int start) {
        String addr = FansCommon.getBaseJsonUrl() + "&interface=getpolllist";
        // Every request asks for 10 items and for the total, so getUrl(11) ends in
        // "&start=11&num=10&needtotal=1".
        addr += "&start=" + start + "&num=" + "10" + "&needtotal=1";
        FansLog.v(FansCommon.getBaseJsonUrl());
        FansLog.v(addr);
        return addr;
    }

    /**
     * Appends every cached row to myVector; initView calls this before it builds the adapter.
     */
    public void initItemFromDB() {
        DatabaseHelper db = new DatabaseHelper(mContext.getApplicationContext());
        SQLiteDatabase baseDb = db.getWritableDatabase();
        Vector<PollItemEntity> saved_list = DatabaseHelper.getAllPollItem(baseDb);
        myVector.addAll(saved_list);
        db.close();
        baseDb.close();
    }

    /**
     * Inserts the myVector items from startPos up to, but not including, endPos, and stamps each
     * row with Common.getUTC(). Nothing is cleared first, so callers must clear or pass only new
     * indexes. The range must lie inside myVector.
     */
    public void insertToDB(int startPos, int endPos) {
        DatabaseHelper db = new DatabaseHelper(mContext.getApplicationContext());
        SQLiteDatabase baseDb = db.getWritableDatabase();
        for (int i = startPos; i < endPos; i++) {
            PollItemEntity item = myVector.get(i);
            ContentValues cv = new ContentValues();
            cv.put("title", item.getVoteTitle());
            cv.put("time", item.getTime());
            cv.put("apply_number", item.getVoteCount());
            cv.put("time_stamp", Double.valueOf(Common.getUTC()));
            cv.put("img_url", item.getImageUrl());
            cv.put("adr", item.getAddr());
            // Status is stored through getStatus, so an empty status is saved as -1.
            cv.put("status", item.getStatus());
            cv.put("largeimg", item.getLargeImage());
            cv.put("vote_message", item.getVoteMessage());
            cv.put("tid", item.getTid());
            DatabaseHelper.insertPollItem(cv, baseDb);
        }
        db.close();
        baseDb.close();
    }

    public void clearTable() {
        DatabaseHelper db = new DatabaseHelper(mContext.getApplicationContext());
        SQLiteDatabase baseDb = db.getWritableDatabase();
        DatabaseHelper.clearPollDate(baseDb);
        db.close();
        baseDb.close();
    }

    /**
     * Elements that are not objects are logged and skipped. Inside an object, a missing key makes
     * getString or getInt throw, which ends the whole page. The small and large image URLs both
     * come from "image".
     */
    public Vector<PollItemEntity> getPollList(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("pollList");
        Vector<PollItemEntity> list_Pool = new Vector<PollItemEntity>();

        for (int i = 0; i < array.length(); i++) {
            JSONObject tmp = array.optJSONObject(i);
            if (tmp == null) {
                FansLog.e("optJSONObject error: item:" + i);
            } else {
                String title = tmp.getString("subject");
                String img_url = tmp.getString("image");
                String largeImg = tmp.getString("image");
                String startTime = tmp.getString("starttime");
                String endTime = tmp.getString("endtime");
                String voteCount = tmp.getString("voters");
                String voteMessage = tmp.getString("message");
                String status = tmp.getString("status");
                String adr = tmp.getString("addr");
                int tid = tmp.getInt("tid");
                String start_localTime = Common.UTC_TO_LocalTime(startTime, mContext);
                String end_localTime = Common.UTC_TO_LocalTime(endTime, mContext);
                String time;
                // The raw endTime text is compared with "0": for "0" only the local start time is
                // shown, otherwise "start-end".
                if ((endTime.compareTo("0")) == 0) {
                    time = start_localTime;
                } else {
                    time = start_localTime + "-" + end_localTime;
                }

                list_Pool.add(new PollItemEntity(title, time, img_url, voteCount, largeImg,
                        voteMessage, status, adr, tid));
            }
        }
        return list_Pool;
    }
}
