/*
 * Shows one type of user message in a pull-to-refresh list, fetched page by page from a JSON
 * endpoint. The type comes from the fragment arguments and goes into every request URL. A
 * pull-down fetches from position 1 and replaces the list; a pull-up fetches from the adapter
 * count plus one and appends. The network callbacks only post a message code to mHandler, whose
 * callback switches between the progress, list and empty layouts and merges the parsed beans into
 * mData. A row click records its index, and onResume reloads if that row was still unread.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyStringRequest;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyMessageAdapter;
import com.huawei.fans.myusercenter.bean.MyMessageBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses mContext, mRequestContainer and sendMessage, which this class does not declare and gets
 * from BaseFragment.
 */
public class MyMessageItemFragment extends BaseFragment {
    /**
     * Message codes for mHandler. Each code has its own case in the callback, and every case
     * except LOADING ends the running refresh animation with onRefreshComplete.
     */
    private static final int LOADING = 0;
    private static final int PULL_DOWM_SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int EMPTY = 3;
    private static final int NO_NETWORK = 4;
    private static final int PULL_UP_SUCCESS = 5;
    private static final int NO_MORE_DATA = 6;

    /**
     * Start index of the first page. getDataFromNetWork also compares against it to tell a
     * pull-down from a pull-up.
     */
    protected static final int START = 1;

    /**
     * Page size sent as the num parameter of every request.
     */
    private static final int ONCETIME_NUM = 20;

    /**
     * The same list instance is passed to the adapter in initView, so the handler edits it in
     * place and then calls notifyDataSetChanged.
     */
    private List<MyMessageBean> mData;

    private String type;

    private MyMessageAdapter mAdapter;
    private PullToRefreshListView lv_mycard;
    private RelativeLayout rl_progress;
    private RelativeLayout rl_data_empty;
    private TextView tv_data_empty;
    private View view;
    /**
     * Index in mData of the last clicked row; -1 means no click yet, so hasNew returns false.
     */
    private int currentPos = -1;
    /**
     * Upper bound on rows. Pull-up stops requesting once the adapter count reaches it. It starts
     * at 1000 and is replaced by the server's "total" whenever a response carries one.
     */
    private int maxNum = 1000;


    /**
     * Stores the message type under "type"; onCreate reads it back, so the value also survives the
     * fragment being recreated from its arguments.
     */
    public static MyMessageItemFragment newInstance(String id) {
        MyMessageItemFragment f = new MyMessageItemFragment();
        Bundle args = new Bundle();
        args.putString("type", id);

        f.setArguments(args);
        return f;
    }

    /**
     * Handler(Callback) binds to the looper of the thread that builds the fragment, so all view
     * and mData changes below run on that thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING:
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    break;
                case PULL_DOWM_SUCCESS: {
                    rl_data_empty.setVisibility(View.GONE);
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    List<MyMessageBean> data = null;
                    try {
                        // If obj is not a List, the ClassCastException is caught here and data
                        // stays null, so the user gets the failure toast.
                        data = (List<MyMessageBean>) msg.obj;
                    } catch (Exception e) {
                        FansLog.e(e.toString());
                    }
                    if (data == null) {
                        ViewUtils.showToast(mContext, R.string.data_failed_tips);
                    } else {
                        // A pull-down result replaces the whole list. For example, 20 old rows
                        // plus a fresh page of 20 leaves 20 rows, not 40.
                        mData.clear();
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        FansLog.v("PULL_DOWM_SUCCESS:ReflashData");
                    }

                    break;
                }
                case PULL_UP_SUCCESS: {
                    rl_data_empty.setVisibility(View.GONE);
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    List<MyMessageBean> data = null;
                    try {
                        data = (List<MyMessageBean>) msg.obj;
                    } catch (Exception e) {
                    }
                    if (data == null) {
                        ViewUtils.showToast(mContext, R.string.data_failed_tips);
                    } else {
                        // A pull-up page is appended after the existing rows without any duplicate
                        // check.
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        FansLog.v("PULL_UP_SUCCESS:ReflashData");
                    }
                    break;
                }
                case FAILED:
                    rl_data_empty.setVisibility(View.GONE);
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    ViewUtils.showToast(mContext, R.string.data_failed_tips);
                    break;
                case EMPTY:
                    // obj is true only for an empty first page that parsed without a result error.
                    // In every other empty case the rows already shown are kept.
                    if (Boolean.TRUE.equals(msg.obj)) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.onRefreshComplete();
                    lv_mycard.setVisibility(View.VISIBLE);
                    // The empty layout replaces the list only when no rows remain. An empty
                    // pull-up page after 20 loaded rows therefore leaves the list visible.
                    if (mData == null || mData.isEmpty()) {
                        rl_data_empty.setVisibility(View.VISIBLE);
                        lv_mycard.setVisibility(View.GONE);
                    }
                    break;
                case NO_NETWORK:
                    FansLog.v("NO_NETWORK");
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.setVisibility(View.VISIBLE);
                    lv_mycard.onRefreshComplete();
                    ViewUtils.showToast(mContext, R.string.networking_tips);
                    break;
                case NO_MORE_DATA:
                    FansLog.v("NO_MORE_DATA");
                    rl_progress.setVisibility(View.GONE);
                    lv_mycard.onRefreshComplete();
                    lv_mycard.setVisibility(View.VISIBLE);
                    // The delay from onPullUpToRefresh ends here. The toast itself is shown only
                    // if the count still reaches maxNum.
                    showToastAsNoMoreData();
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    private void getDataFromNetWork(final int start) {

        // Without a connection no request is built, and NO_NETWORK still ends the refresh
        // animation.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {

            mHandler.sendEmptyMessage(NO_NETWORK);
        } else {
            MyStringRequest request = mRequestContainer.constructMyStringRequest(mContext, getUrl(start),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String data) {
                            List<MyMessageBean> datalist = parser(data);
                            // An empty or unparsable page is reported as EMPTY for both pull-down
                            // and pull-up. An empty first page clears the list.
                            if (datalist == null || datalist.isEmpty()) {
                                sendMessage(mHandler, EMPTY, start == START && datalist != null);
                            } else {
                                // A non-empty page goes to PULL_DOWM_SUCCESS when start is 1 and
                                // to PULL_UP_SUCCESS otherwise. For example, start=21 with 20
                                // beans appends them.
                                if (start == START) {
                                    sendMessage(mHandler, PULL_DOWM_SUCCESS, datalist);
                                } else {
                                    sendMessage(mHandler, PULL_UP_SUCCESS, datalist);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mHandler.sendEmptyMessage(FAILED);
                        }
                    }, true);

            // 20-second timeout, zero retries and a backoff multiplier of 1, so a slow response
            // becomes one onErrorResponse call and the FAILED case.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1f));
        }
    }

    /**
     * Builds the page query from the base URL. For example, type "announcepm" and start 21 append
     * "&interface=mypm&type=announcepm&start=21&num=20". A null type is concatenated as the text
     * "null".
     */
    private String getUrl(int start) {
        String url = FansCommon.getBaseJsonUrl();
        url = url + "&interface=mypm&type=" + type + "&start=" + start + "&num=" + ONCETIME_NUM;
        return url;
    }

    /**
     * 判断上次点击的消息是否未读
     *
     * @return true未读，false已读或位置无效
     */
    private Boolean hasNew() {
        if (mData == null)
            return false;
        // Reads status from the locally held bean. The row stays at status 0 until a reload
        // replaces mData, and only then can hasNew return false for it.
        if (currentPos >= 0 && currentPos < mData.size()) {
            if (mData.get(currentPos).getStatus() == 0)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        // Runs once per fragment, because onCreateView keeps the inflated view. The listeners,
        // adapter and mData set up here are reused when the view is shown again.
        lv_mycard = (PullToRefreshListView) view.findViewById(R.id.mycard_listview);
        rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        rl_data_empty = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
        tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
        tv_data_empty.setText(mContext.getString(R.string.my_message_data_empty));
        ImageView iv = (ImageView) view.findViewById(R.id.data_empty_iv);
        iv.setImageResource(R.drawable.message_empty);
        ListView lv = lv_mycard.getRefreshableView();
        // A transparent selector removes the default press highlight on rows.
        Drawable transparent = mContext.getResources().getDrawable(R.color.transparent);
        lv.setSelector(transparent);

        // The adapter also receives type, so rows can be drawn differently per message type.
        mData = new ArrayList<MyMessageBean>();
        mAdapter = new MyMessageAdapter(mContext, mData, type);
        lv_mycard.setAdapter(mAdapter);
        lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表带有下拉刷新头部，位置需减一
                currentPos = position - 1;
                // An announcement row ("announcepm") opens the card plugin with the message id.
                // Any other type opens the chat record plugin with the sender's uid, nickname and
                // avatar URL taken from the bean.
                if (mData != null && mData.get(currentPos) != null) {
                    if ("announcepm".equals(type)) {
                        Intent intent = PluginUtils.getPluginIntent("mymessage.card");
                        int id2 = mData.get(currentPos).getId();
                        FansLog.v("list item click mymessage.card id is " + id2);
                        intent.putExtra("id", id2);
                        startActivity(intent);
                    } else {

                        Intent intent = PluginUtils.getPluginIntent("forum.chatMsgRecord");
                        intent.putExtra("user_id", mData.get(currentPos).getFromUid());
                        intent.putExtra("user_nickname", mData.get(currentPos).getFromWho());
                        intent.putExtra("portrait_url", mData.get(currentPos).getAvaterUrl());
                        startActivity(intent);
                    }


                } else {
                    FansLog.e("mdata is null or  mData.get(currentPos) is null");
                }
            }
        });

        // BOTH turns on the pull-down and pull-up gestures that drive the listener below.
        lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mycard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getDataFromNetWork(START);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging stops at the total. For example, with total 45 and 45 rows no request is
                // sent, and NO_MORE_DATA comes 500 ms later to close the pull-up spinner.
                if (mAdapter.getCount() >= maxNum) {
                    mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
                } else {
                    // The next page starts just after the rows already counted; 20 rows give
                    // start=21.
                    getDataFromNetWork(mAdapter.getCount() + START);
                }
            }
        });
        // This code calls getDataFromNetWork only from the refresh listener, not directly.
        lv_mycard.setRefreshing(true);

        // The progress layout covers the screen until the first handler message shows the list or
        // the empty layout.
        rl_progress.setVisibility(View.VISIBLE);
        lv_mycard.setVisibility(View.GONE);
        rl_data_empty.setVisibility(View.GONE);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseFragment may not have set mContext yet; the hosting activity is used instead.
        if (mContext == null) {
            FansLog.e("MyMessageItemFragment:mContext == null,so we getActivity()");
            mContext = getActivity();
        }
        // Without arguments, type stays null and click handling takes the chat branch.
        Bundle b = getArguments();
        if (b != null) {
            type = b.getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated with no parent and cached, so a recreated view hierarchy gets the
        // same list and its loaded rows.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.my_message_fragment, null);
            initView(view);
        }

        // A View can have only one parent. The cached view is detached from the old container
        // before the framework adds it to the new one.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a clicked unread message reloads the list so its read state can
        // refresh. The progress layout hides the list while this happens.
        if (hasNew()) {
            rl_progress.setVisibility(View.VISIBLE);
            lv_mycard.setVisibility(View.GONE);
            lv_mycard.setRefreshing(true);
        }
    }

    /**
     * Returns null only when "result" is present and not 0. A JSONException elsewhere returns the
     * beans parsed before it, possibly none. Each field has its own try/catch, so one bad field
     * only leaves that setter uncalled and the bean is still added.
     */
    protected List<MyMessageBean> parser(String data) {
        List<MyMessageBean> dataArray = new ArrayList<MyMessageBean>();
        try {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // A missing "result" counts as success. A non-numeric one throws, which is caught
            // below and gives an empty list.
            if (json.has("result") && json.getInt("result") != 0) {
                return null;
            }

            // Every parsed response that has "total" updates maxNum, including an empty page.
            if (json.has("total")) {
                int num = json.getInt("total");
                maxNum = num;
            }

            if (json.has("list")) {
                JSONArray jsonArray = json.getJSONArray("list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    MyMessageBean mdata = new MyMessageBean();
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    if (mJson.has("title")) {
                        try {
                            mdata.setTitle(mJson.getString("title"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("dateline")) {
                        try {
                            mdata.setTime(mJson.getLong("dateline"), mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("mid")) {
                        try {
                            mdata.setId(mJson.getInt("mid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("msgfromid")) {
                        try {
                            mdata.setFromUid(mJson.getInt("msgfromid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("msgfrom")) {
                        try {
                            mdata.setFromWho(mJson.getString("msgfrom"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both "msgfromid" and "msgtoid" go through setFromUid. When both are present
                    // the later "msgtoid" value is kept, and that value is sent as user_id on
                    // click.
                    if (mJson.has("msgtoid")) {
                        try {
                            mdata.setFromUid(mJson.getInt("msgtoid"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("tousername")) {
                        try {
                            mdata.setToWho(mJson.getString("tousername"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("status")) {
                        try {
                            mdata.setStatus(mJson.getInt("status"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (mJson.has("forward")) {
                        try {
                            mdata.setForward(mJson.getInt("forward"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // "message" also goes through setTitle after "title", so when both are present
                    // the message text is what remains.
                    if (mJson.has("message")) {
                        try {
                            mdata.setTitle(mJson.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (mJson.has("avaterurl")) {
                        try {
                            mdata.setAvaterUrl(mJson.getString("avaterurl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    dataArray.add(mdata);
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the exception is only printed, and the partly filled list is still
            // returned.
            e.printStackTrace();
        }

        return dataArray;
    }

    private void showToastAsNoMoreData() {
        // Checked again when the delayed message arrives, so the toast is shown only while the
        // count is at or above maxNum.
        if (mAdapter == null || mAdapter.getCount() < maxNum) {
            return;
        } else {
            ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
        }

    }

}
