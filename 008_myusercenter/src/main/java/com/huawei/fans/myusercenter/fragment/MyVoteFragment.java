/*
 * Shows a paged, pull-to-refresh list of the polls a user joined. By default these are the current
 * user's polls; if the host activity's intent carries a uid, they are that user's polls. Pull-down
 * requests items from start 1. Pull-up requests the next page, whose start skips both the rows
 * shown and the items the parser filtered out. Each response is turned into MyVoteBean objects by
 * parser, which also updates the total and filtered counts, and the list is then posted to
 * mHandler with a message code. After initView creates mData, which the adapter shares, only the
 * handler changes it and switches the progress, list and empty views.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyVoteAdapter;
import com.huawei.fans.myusercenter.bean.MyVoteBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *	My vote fragment
 */
public class MyVoteFragment extends BaseFragment {
    //My header fragment open mode
    private String type;
    private static final String TAG = "MyVoteFragment:";

    /**
     * First 1-based start index sent to the server; getDataFromNetWork also compares against it to
     * tell a pull-down load from a pull-up one.
     */
    protected static final int START = 1;
    /**
     * Message codes posted to mHandler; each case in handleMessage decides which of the progress,
     * list and empty views stays visible.
     */
    private static final int LOADING = 0;
    private static final int PULL_DOWM_SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int EMPTY = 3;
    private static final int NO_NETWORK = 4;
    private static final int PULL_UP_SUCCESS = 5;
    private static final int NO_MORE_DATA = 6;

    private TextView tv_data_empty;
    private RelativeLayout rl_progress;
    private PullToRefreshListView lv_mycard;
    private RelativeLayout rl_data_empty;

    private MyVoteAdapter mAdapter;
    private List<MyVoteBean> mData;
    private View view;
    /**
     * Server-reported total item count, read from "totalnum" by parser; until a response carries
     * it, 10000 is the bound that stops pull-up loading.
     */
    private int maxNum=10000;
    /**
     * Number of server items parser skipped for a negative displayorder since the last pull-down;
     * it is added to the adapter count so the next start index and the end-of-list check count
     * every item the server returned.
     */
    private int filterNum=0;
    /**
     * Page size sent as num in each request.
     */
    private static final int ONCETIME_NUM = 20;
    /**
     * -1 means the current user's own votes; any other value of the intent extra "uid" is sent as
     * uid to load that user's votes.
     */
    private int mUID = -1;

    /**
     * UI update handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            // Every case after LOADING also ends the refresh animation, so a loading state does
            // not outlast a reply; returning true marks the message handled.
            switch (msg.what) {

                case LOADING:

                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    break;

                case PULL_DOWM_SUCCESS:
                    rl_data_empty.setVisibility(View.GONE);
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);

                    lv_mycard.onRefreshComplete();
                    List<MyVoteBean> data = null;
                    // A failed cast leaves data null, which is logged, and the list is left
                    // unchanged.
                    try {
                        data = (List<MyVoteBean>) msg.obj;
                    } catch (Exception e) {

                    }

                    if (data == null) {
                        FansLog.e(TAG + "data == null");
                        break;
                    }
                    // Pull-down replaces the whole list rather than appending, so a refresh drops
                    // rows already shown.
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                    break;

                case FAILED:
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    ViewUtils.showToast(mContext, R.string.data_failed_tips);
                    break;

                case EMPTY:
                    // Only a Boolean TRUE clears the rows; any other object, FALSE included, keeps
                    // what is already loaded.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.onRefreshComplete();
                    lv_mycard.setVisibility(View.VISIBLE);
                    // The empty layout takes the list's place only when nothing is left to show,
                    // for example after a cleared first page.
                    if (mData == null || mData.isEmpty()) {
                        rl_data_empty.setVisibility(View.VISIBLE);
                        lv_mycard.setVisibility(View.GONE);
                    }
                    FansLog.v("EMPTY");
                    break;

                case NO_NETWORK:
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    ViewUtils.showToast(mContext, R.string.networking_tips);
                    break;

                case PULL_UP_SUCCESS:
                    rl_data_empty.setVisibility(View.GONE);
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    List<MyVoteBean> data1 = null;
                    try {
                        data1 = (List<MyVoteBean>) msg.obj;
                    } catch (Exception e) {
                        FansLog.e(TAG + e.toString());
                    }
                    if (data1 == null) {
                        FansLog.e(TAG + "data1 == null");
                        break;
                    }
                    // Pull-up appends after the existing rows; with 20 rows shown and a page of
                    // 20, the adapter then holds 40.
                    mData.addAll(data1);
                    mAdapter.notifyDataSetChanged();
                    break;
                // Posted only by onPullUpToRefresh, 500 ms late; the toast method rechecks the
                // count limit when the message arrives.
                case NO_MORE_DATA: {
                    FansLog.v(TAG + "NO_MORE_DATA");
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.onRefreshComplete();
                    lv_mycard.setVisibility(View.VISIBLE);
                    showToastAsNoMoreData();
                }
            }
            return true;

        }
    });

    /**
     * 获取活动，投票列表
     *
     * @param id
     * @return MyVoteFragment
     */
    public static MyVoteFragment newInstance(String id) {

        // The id is stored under "type" in the arguments so onCreate can read it back, including
        // after the fragment is recreated.
        MyVoteFragment f = new MyVoteFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // mContext may still be unset here, so the activity is used; initView and the handler rely
        // on mContext later.
        if (mContext == null) {
            FansLog.e(TAG + "mContext == null,so we getActivity()");
            mContext = getActivity();
        }
        Bundle args = getArguments();
        if (args != null) {// 需要判断传过来的页面是我的，还是他的
            type = args.getString("type");
            FansLog.v(TAG + "type:" + type);
        } else {
            FansLog.e(TAG + "MyVoteFragment:args = null  type:" + type);
        }

        // The uid extra of the host activity decides whose votes load and which title the activity
        // shows.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            mUID = intent.getIntExtra("uid", -1);
        }
        if (mUID == -1) {
            getActivity().setTitle(mContext.getString(R.string.my_vote));
        } else {//他的投票
            getActivity().setTitle(mContext.getString(R.string.his_vote));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept; on later calls it is first detached from its old
        // parent, because Android will not add a view that already has one.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.my_common_item_fragment, null);
            initView(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     *  Get the data from the network
     *
     * @param start
     */
    private void getDataFromNetWork(final int start) {
        // With no network, NO_NETWORK is posted instead of a request, so the handler still ends
        // the refresh animation.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mHandler.sendEmptyMessage(NO_NETWORK);
        } else {
            StringBuilder sb = new StringBuilder();
            // For start 21 and uid 7, the base URL is followed by
            // "&interface=mypoll&filter=join&uid=7&start=21&num=20".
            sb.append(FansCommon.getBaseJsonUrl()).append("&interface=mypoll&filter=join");
            if (mUID >= 0) {
                sb.append("&uid=").append(mUID);
            }
            sb.append("&start=").append(start).append("&num=").append(ONCETIME_NUM);
                mRequestContainer.constructMyStringRequest(mContext, sb.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        // filterNum restarts at 0 for a pull-down before parser counts skipped
                        // items. If parser returns null it counted nothing, so the saved value is
                        // restored to keep the pull-up offset.
                        int prevFilterNum = filterNum;
                        if (start == START) {
                            filterNum = 0;
                        }
                        List<MyVoteBean> datalist = MyVoteFragment.this.parser(data);
                        if (datalist == null) {
                            filterNum = prevFilterNum;
                        }
                        if (datalist != null && !datalist.isEmpty()) {
                            if (start == START) {
                                MyVoteFragment.this.sendMessage(mHandler, PULL_DOWM_SUCCESS, datalist);
                            } else {
                                MyVoteFragment.this.sendMessage(mHandler, PULL_UP_SUCCESS, datalist);
                            }
                        } else {
                            // This covers both a failed result and an empty page, so a pull-up
                            // that finds nothing posts EMPTY too. An empty first page clears the
                            // list.
                            MyVoteFragment.this.sendMessage(mHandler, EMPTY, start == START && datalist != null);
                        }
                    }
                }, new Response.ErrorListener() {
                    // Any Volley error posts FAILED, which keeps the current rows and shows a
                    // toast.
                    public void onErrorResponse(VolleyError volleyError) {
                        mHandler.sendEmptyMessage(FAILED);
                    }
                }, true);
        }
    }

    private void initView(View view) {
        lv_mycard = (PullToRefreshListView) view.findViewById(R.id.mycard_listview);
        rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        rl_data_empty = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
        tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
        tv_data_empty.setText(mContext.getString(R.string.my_vote_data_empty));
        ImageView empty_img = (ImageView) view.findViewById(R.id.data_empty_iv);
        empty_img.setImageResource(R.drawable.vote_data_empty);

        // lv_mycard init
        final ListView lv = lv_mycard.getRefreshableView();
        // A transparent selector hides the default pressed highlight on rows.
        lv.setSelector(mContext.getResources().getDrawable(R.color.transparent));
        // mData is created here and shared with the adapter, so handler changes to it appear after
        // notifyDataSetChanged.
        mData = new ArrayList<MyVoteBean>();

        // Adapter setting
        mAdapter = new MyVoteAdapter(mContext, mData);
        lv_mycard.setAdapter(mAdapter);

        lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                try {
                    // The click position is one ahead of the mData index, so position 1 opens
                    // mData[0]; an index outside the list throws and is caught below, so the click
                    // is ignored.
                    if (mData == null || mData.get(arg2 - 1) == null) {
                        return;
                    }
                    // if open web item url
                    FansLog.v(TAG + "open web url:");
                    // Opens the item's addr in the activity that answers this custom action, with
                    // the vote-detail title.
                    Intent intent = new Intent("android.intent.action.webactivity");
                    String url = mData.get(arg2 - 1).getAddr();
                    FansLog.v(TAG + "web activity:click url = " + url);
                    intent.putExtra("url", url);
                    intent.putExtra("title", mContext.getString(R.string.vote_detail));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // BOTH enables pull-down refresh and pull-up loading through the OnRefreshListener2 below.
        lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mycard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataFromNetWork(START);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: 38 rows shown, 2 filtered and totalnum 40 gives 40 >= 40, so no request
                // is made; with 20 rows and 2 filtered, the next start is 23, the 23rd server
                // item.
                if ((mAdapter.getCount() + filterNum) >= maxNum) {
                    mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
                } else {
                    getDataFromNetWork(mAdapter.getCount() + filterNum + 1);
                }
            }
        });
        // Puts the list in its refreshing state and shows the progress layout with the list
        // hidden, until a handler message reverses it.
        lv_mycard.setRefreshing(true);// Start refresh
        rl_progress.setVisibility(View.VISIBLE);
        lv_mycard.setVisibility(View.GONE);

    }

    /**
     * Parsing json
     * @param data
     * @return List<MyVoteBean>
     */
    protected List<MyVoteBean> parser(String data) {
        // Returns null only when "result" is present and not 0. A body that is not JSON, or one
        // that throws while being read, returns what was collected so far, possibly an empty list.
        List<MyVoteBean> dataArray = new ArrayList<MyVoteBean>();
        try {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // A missing "result" counts as success, the same as 0.
            if (!json.has("result") || json.getInt("result") == 0) {
                if (json.has("totalnum")) {
                    // maxNum is overwritten by every response that carries totalnum, pull-down or
                    // pull-up.
                    maxNum = json.getInt("totalnum");
                    FansLog.v(TAG + ":list items  maxNum = " + maxNum);
                }
                if (json.has("list")) {
                    JSONArray jsonArray = json.getJSONArray("list");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyVoteBean mdata = new MyVoteBean();
                        JSONObject mJson = jsonArray.getJSONObject(i);

                        // A negative displayorder drops the item and counts it in filterNum, so
                        // page offsets still match the server's numbering; a displayorder that
                        // fails to read stays 0 and the item is kept.
                        if (mJson.has("displayorder")) {
                            int displayorder = 0;
                            try {
                                displayorder = mJson.getInt("displayorder");
                                mdata.setDisplayorder(displayorder);
                            } catch (JSONException e) {

                                FansLog.e(TAG + "" + e.toString());
                            }

                            if (displayorder < 0) {
                                FansLog.v(TAG + "displayorder < 0 to continue it: " + mJson.toString());
                                filterNum++;
                                continue;//skip this data
                            }
                        }
                        // Each field is read on its own, so a bad value is logged and the item is
                        // still added with that field unset.
                        if (mJson.has("subject")) {
                            try {
                                mdata.setSubject(mJson.getString("subject"));
                            } catch (JSONException e) {
                                FansLog.e(TAG + "" + e.toString());
                            }
                        }
                        if (mJson.has("dateline")) {
                            try {
                                mdata.setSumit_time(mJson.getLong("dateline"), mContext);
                            } catch (Exception e) {
                                FansLog.e(TAG + "" + e.toString());
                            }
                        }
                        if (mJson.has("tid")) {

                            try {
                                mdata.setTid(mJson.getInt("tid"));
                            } catch (Exception e) {
                                FansLog.e(TAG + "" + e.toString());
                            }
                        }
                        if (mJson.has("heatlevel")) {
                            try {
                                mdata.setHeatlevel(mJson.getInt("heatlevel"));
                            } catch (Exception e) {
                                FansLog.e(TAG + "" + e.toString());
                            }
                        }
                        if (mJson.has("imgurl")) {
                        }
                        if (mJson.has("voters")) {
                        }
                        if (mJson.has("addr")) {
                            try {
                                mdata.setAddr(mJson.getString("addr"));
                            } catch (Exception e) {
                                FansLog.e(TAG + "" + e.toString());
                            }
                        }

                        dataArray.add(mdata);
                    }
                }

            } else {
                dataArray = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataArray;
    }


    /**
     * Applies the same limit as onPullUpToRefresh at delivery time, so the toast shows only if
     * shown plus filtered items still reach maxNum; a null adapter shows nothing.
     */
    private void showToastAsNoMoreData() {

        if (mAdapter != null) {
            if ((mAdapter.getCount() + filterNum) >= maxNum) {
                ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
            }
        }
    }
}
