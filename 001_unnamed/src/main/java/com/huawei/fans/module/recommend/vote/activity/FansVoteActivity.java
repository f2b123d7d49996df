/*
 * Shows a paged list of polls, starting with rows read from a local SQLite cache and then
 * requesting the first page from the server. initView fills pollItems from the cache, builds the
 * list adapter over that same list, and hides the refresh layout behind a loading view. It also
 * attaches pull-down and load-more listeners and applies the no-picture setting. initData calls
 * loadPolls, which either reports FAILED to mHandler when there is no network or sends a CircleApi
 * request whose result goes to VoteDataCallback. The static helpers at the end give other classes,
 * handed an activity instance, access to loadPolls, mState, the refresh layout, the handler and
 * requestOffset.
 */
package com.huawei.fans.module.recommend.vote.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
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
import com.huawei.fans.module.recommend.vote.bean.PollItemEntity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.HiAnalyticsHelper;
import unnamed.CircleApi;
import unnamed.LoadMoreListener;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import androidx.annotation.Nullable;
import unnamed.PollDatabaseHelper;
import unnamed.PollHandler;
import unnamed.SharedPrefsHelper;
import unnamed.ScreenUtils;
import unnamed.TimeUtils2;
import unnamed.VoteDataCallback;
import unnamed.VoteItemClickListener;
import unnamed.VoteListAdapter;
import unnamed.VoteRefreshListener;

/**
 * 花粉投票界面
 */
public class FansVoteActivity extends BaseActivity {

    public static final String TAG = "FansPollFragment";
    /**
     * Number of polls asked for in each CircleApi.getPollList request.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * 刷新数据的三种状态：闲置、加载更多、下拉刷新
     */
    public enum RefreshState {
        IDLE, PULL_UP, PULL_DOWM
    }

    /**
     * 数据加载错误时的状态
     */
    public static final int FAILED = 2;

    /**
     * 空白数据状态
     */
    public static final int EMPTY = 3;

    public static final int INIT_PAGE = 0;

    /**
     * Page that initData requests first.
     */
    public static final int FIRST_PAGE = 1;
    /**
     * Starts at 1000 and changes only through setRequestOffset.
     */
    public int requestOffset = 1000;
    /**
     * initView sets this to PULL_DOWM before the first load, and setState replaces it later.
     */
    public FansVoteActivity.RefreshState mState;
    public ListView listView;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout ll_loading_progress_layout;
    public VoteListAdapter mAdapter;
    /**
     * Backs mAdapter directly. loadCachedPolls appends to it, and savePollItems reads it by index.
     */
    public List<PollItemEntity> pollItems = new ArrayList<>();
    public View placeholderView = null;

    public View mView;
    public Date starttime;
    public Date pausetime;
    public SharedPreferences preferences;


    @Override
    public int getLayoutId() {
        return R.layout.activity_vote;
    }

    /**
     * Both flags start as Boolean.FALSE, so the equals call in refreshNoPictureSetting never runs
     * on null.
     */
    public FansVoteActivity() {
        noPictureFlag = noPictureMode = false;
    }

    /**
     * Mode most recently given to the adapter; noPictureFlag holds the value last read from
     * preferences.
     */
    public Boolean noPictureMode;
    public Boolean noPictureFlag;


    /**
     * Called from onResume. It returns while no adapter exists, and because initView creates the
     * adapter before it sets preferences, preferences is never read while still null. It rebinds
     * the list only when the stored setting differs from the applied mode; for example, an applied
     * false and a stored true lead to setMode(true) and a full notifyDataSetChanged.
     */
    private void refreshNoPictureSetting() {
        if (mAdapter == null) {
            return;
        }

        noPictureFlag = preferences.getBoolean("no_picture_module", false);
        if (!noPictureMode.equals(noPictureFlag)) {
            noPictureMode = noPictureFlag;
            mAdapter.setMode(noPictureMode);
            mAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public String initTitle() {
        // The title comes from the extra that start() puts on the intent.
        return getIntent().getStringExtra("title");
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    /**
     * Receives FAILED from loadPolls when the network is unavailable.
     */
    public Handler mHandler = new PollHandler(FansVoteActivity.this);

    @Override
    public void initView() {
        // The first load runs in the PULL_DOWM state.
        mState = RefreshState.PULL_DOWM;

        // The cache is read before the adapter is built at the mAdapter assignment, so the adapter
        // starts over an already filled list.
        loadCachedPolls();


        ll_loading_progress_layout = findViewById(R.id.ll_loading_progress_layout);
        refreshLayout = (SmartRefreshLayout) $(R.id.smart_vote_layout);
        ScreenUtils.setCurvedSurfacePadding(refreshLayout);
        // The loading view stays visible and the refresh layout stays hidden until another part of
        // the code switches them.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        refreshLayout.setOnRefreshListener(new VoteRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

        mAdapter = new VoteListAdapter(FansVoteActivity.this, pollItems, this);
        listView = (ListView) $(R.id.vote_listview);
        listView.setAdapter(mAdapter);

        // Kept so refreshNoPictureSetting can read the same settings file again on each resume.
        preferences = getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
        noPictureMode = preferences.getBoolean("no_picture_module", false);
        mAdapter.setMode(noPictureMode);


        listView.setOnItemClickListener(new VoteItemClickListener(FansVoteActivity.this));
        // This read through SharedPrefsHelper replaces the value read just above, so it is the mode
        // the adapter ends up with.
        noPictureMode = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module", false);
        mAdapter.setMode(noPictureMode);

    }

    @Override
    public void initData() {
        loadPolls(FIRST_PAGE);


    }

    /**
     * Returns an empty vector when "pollList" is missing or empty, and logs and skips any entry
     * that is not an object. The time text is the formatted start, and the formatted end is
     * appended unless the raw end is exactly "0". For example, a start formatted as S and an end
     * formatted as E give "S ~ E", while an endtime of "0" gives just "S".
     */
    public Vector<PollItemEntity> parsePollList(JSONObject response) {
        Vector<PollItemEntity> polls = new Vector<>();
        JSONArray pollList = response.optJSONArray("pollList");
        if (pollList == null || pollList.length() <= 0) {
            return polls;
        }
        for (int i = 0; i < pollList.length(); i++) {
            JSONObject item = pollList.optJSONObject(i);
            if (item == null) {
                Logger5.e("optJSONObject error: item:" + i);
                continue;
            }

            String voteTitle = item.optString("subject");
            String imageUrl = item.optString("image");
            // The same "image" value serves as both the thumbnail and the large image.
            String largeImage = item.optString("image");
            String time = item.optString("starttime");
            String endTime = item.optString("endtime");
            String voteCount = item.optString("voters");
            String voteMessage = item.optString("message");
            String status = item.optString("status");
            String addr = item.optString("addr");
            // optInt yields 0 when "tid" is absent or not numeric.
            int tid = item.optInt("tid");
            time = TimeUtils2.formatTimestamp(time,getApplicationContext(),1);
            String endTimeText = TimeUtils2.formatTimestamp(endTime,getApplicationContext(),1);
            // 原始结束时间为 "0" 时不显示结束时间
            if(endTime.compareTo("0") != 0) {
                time = time + " ~ " + endTimeText;
            }
            polls.add(new PollItemEntity(voteTitle, time, imageUrl, voteCount, largeImage, voteMessage, status, addr,tid));
        }
        return polls;
    }

    /**
     * With no network, no request is sent: the handler gets FAILED and a toast is shown. Otherwise
     * the page and PAGE_SIZE go to CircleApi, and the reply is handled by VoteDataCallback.
     */
    private void loadPolls(int page) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            mHandler.sendEmptyMessage(FAILED);
            Toast.makeText(this, getString(R.string.networking_tips), Toast.LENGTH_SHORT).show();
            return;
        }

        CircleApi.getPollList(FansVoteActivity.this, page, PAGE_SIZE, new VoteDataCallback(this));

    }

    /**
     * Inserts one row per pollItems index in [begin, end), each with the current time in
     * milliseconds. The first exception stops the loop, and rows already inserted stay. For
     * example, begin 0 and end 10 with 7 items insert 7 rows, and then get(7) throws and ends the
     * loop.
     */
    public void savePollItems(int begin, int end) {
        PollDatabaseHelper pollDatabaseHelper = new PollDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = pollDatabaseHelper.getWritableDatabase();
        PollItemEntity pollItem;

        for (int i = begin; i < end; ++i) {
            try {
                pollItem = pollItems.get(i);
                ContentValues v = new ContentValues();
                v.put("title", pollItem.getVoteTitle());
                v.put("time", pollItem.getTime());
                v.put("apply_number", pollItem.getVoteCount());
                v.put("time_stamp", TimeUtils2.getCurrentMillis());
                v.put("img_url", pollItem.getImageUrl());
                v.put("adr", pollItem.getAddr());
                // getStatus stores -1 for an empty status. Non-numeric status text throws inside
                // the try and ends the loop.
                v.put("status", pollItem.getStatus());

                v.put("largeimg", pollItem.getLargeImage());
                v.put("vote_message", pollItem.getVoteMessage());
                v.put("tid", pollItem.getTid());
                PollDatabaseHelper.insert(v, db);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        pollDatabaseHelper.close();
        db.close();
    }

    /**
     * Appends every cached row to pollItems without clearing it first, so calling this twice
     * duplicates the rows.
     */
    public void loadCachedPolls() {
        PollDatabaseHelper pollDatabaseHelper = new PollDatabaseHelper(getApplicationContext());

        // Gets the data repository in write mode
        SQLiteDatabase db = pollDatabaseHelper.getWritableDatabase();

        Vector<PollItemEntity> list = PollDatabaseHelper.getAllPollItems(db);
        pollItems.addAll(list);

        pollDatabaseHelper.close();
        db.close();
    }

    /**
     * Removes every cached poll row.
     */
    public void clearPollCache() {
        PollDatabaseHelper pollDatabaseHelper = new PollDatabaseHelper(getApplicationContext());
        SQLiteDatabase db = pollDatabaseHelper.getWritableDatabase();
        PollDatabaseHelper.deleteAll(db);
        pollDatabaseHelper.close();
        db.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the visit; onPause measures the stay from this moment.
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(FansVoteActivity.this, "花粉投票", "启动");
        refreshNoPictureSetting();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausetime = NetworkUtils2.getCurrentDate();
        // The exit event carries the time between this pause and the last resume.
        HiAnalyticsHelper.onEvent(FansVoteActivity.this, "花粉投票", "退出" + " 停留时长" + NetworkUtils2.formatDuration(pausetime, starttime));
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Opens the activity with the title extra that initTitle reads.
     */
    public static void start(Activity context, String title) {
        Intent intent = new Intent(context, FansVoteActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on Android Q (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * Static route to the private instance loadPolls for callers outside the class.
     */
    public static void loadPolls(FansVoteActivity activity, int start) {
        activity.loadPolls(start);
    }

    public static void setState(FansVoteActivity activity, RefreshState state) {
        activity.mState = state;
    }

    public static SmartRefreshLayout getRefreshLayout(FansVoteActivity activity) {
        return activity.refreshLayout;
    }

    public static Handler getHandler(FansVoteActivity activity) {
        return activity.mHandler;
    }

    public static void setRequestOffset(FansVoteActivity activity, int requestOffset) {
        activity.requestOffset = requestOffset;
    }

    /**
     * Passes the layout to finishRefreshAndLoad on the given activity.
     */
    public static void onRefreshLayoutReady(FansVoteActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }
}
