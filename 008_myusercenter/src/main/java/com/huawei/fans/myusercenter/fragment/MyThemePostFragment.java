/*
 * Shows a pull-to-refresh list of a user's posts, loaded page by page from the "myposts" interface
 * using the type and optional uid passed in the arguments. Pulling down requests start 1 and
 * replaces the list. Pulling up requests the next page, starting after both the shown posts and
 * the posts filtered out so far. The Volley response is parsed into MyPostsBean items, and the
 * result is posted to mHandler as a message code; the handler switches the progress, empty and
 * list views and updates mData, which backs the adapter. filterNum, maxNum and parseFailed are
 * shared between the parser, the response callback and the pull-up check.
 */
package com.huawei.fans.myusercenter.fragment;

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
import com.huawei.fans.myusercenter.adapter.MyPostsAdapter;
import com.huawei.fans.myusercenter.bean.MyPostsBean;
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

public class MyThemePostFragment extends BaseFragment {

    private PullToRefreshListView lv_mycard;
    private RelativeLayout rl_progress;
    private RelativeLayout rl_data_empty;
    private TextView tv_data_empty;
    private MyPostsAdapter mAdapter;

    private String type;
    private List<MyPostsBean> mData;
    /**
     * Page size sent as "num" on every request.
     */
    private static final int ONCETIME_NUM = 20;

    /**
     * Message codes that mHandler switches on to decide which views to show.
     */
    private static final int LOADING = 0;
    private static final int PULL_DOWM_SUCCESS = 1;
    private static final int FAILED = 2;
    private static final int EMPTY = 3;
    private static final int NO_NETWORK = 4;
    private static final int PULL_UP_SUCCESS = 5;
    private static final int NO_MORE_DATA = 6;
    protected static final int START = 1;

    private static final String TAG = "MyThemePostFragment:";
    private View view;
    /**
     * Total post count, taken from the "total" field of the latest parsed response. Its starting
     * value of 10000 lets pull-up requests go out before any total is known.
     */
    private int maxNum = 10000;
    /** filterNum:请求回来的总数据中，被过滤掉的post（displayorder < 0）的数量,
     * 这部分数据客户端不显示，不过虽然被过滤掉，在提示已经没有更多数据时，也是加上这部分，才提示用户 */
    private int filterNum = 0;

    /**
     * Set by parser when the response body could not be read as JSON.
     */
    private boolean parseFailed = false;

    /**
     * -1 means no "uid" parameter is sent, so the request is made without it.
     */
    private int uid = -1;

    /**
     * 创建MyThemePostFragment
     * @param id 不同类型的id，用于向后台服务器发送网络请求时请求相应数据
     * @return The new instance of MyThemePostFragment
     */
    public static MyThemePostFragment newInstance(String id) {
        // Only "type" is stored, so onCreate reads uid as its default of -1.
        MyThemePostFragment f = new MyThemePostFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        f.setArguments(args);
        return f;
    }

    /**
     * 创建指定用户的MyThemePostFragment
     * @param id 不同类型的id
     * @param uid 用户id
     * @return The new instance of MyThemePostFragment
     */
    public static MyThemePostFragment newInstance(String id, int uid) {
        MyThemePostFragment f = new MyThemePostFragment();
        Bundle args = new Bundle();
        args.putString("type", id);
        args.putInt("uid", uid);
        f.setArguments(args);
        return f;
    }

    public MyThemePostFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the activity so the code below that uses mContext has a context.
        if (null == mContext) {
            FansLog.e(TAG + "mContext == null,so we getActivity()");
            mContext = getActivity();
        }
        Bundle args = getArguments();
        if (null != args) {
            type = args.getString("type");
            uid = args.getInt("uid", -1);
            FansLog.v(TAG + "type: " + type + " uid: " + uid);
        } else {
            FansLog.e(TAG + "args = null  type:" + type);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is created again. It is detached from
        // any previous parent first, because a View with a parent cannot be added to another one
        // (addView throws IllegalStateException).
        if (null == view) {
            view = LayoutInflater.from(mContext).inflate(R.layout.my_common_item_fragment, null);
            initView(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * @Description: pullDown: 下拉刷新，即始终请求第一页的数据(20条），pullUp:上拉加载，请求接下来的（一页20条）数据
     * @param start 起始位置
     */
    private void getDataFromNetWork(final int start) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            mHandler.sendEmptyMessage(NO_NETWORK);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(FansCommon.getBaseJsonUrl())
              .append("&interface=myposts")
              .append("&type=")
              .append(type);
            // Example URL tail for uid 5, second page with nothing filtered:
            // &interface=myposts&type=T&uid=5&start=21&num=20.
            if (uid >= 0) {
                sb.append("&uid=")
                  .append(uid);
            }
              sb.append("&start=")
                  .append(start)
                  .append("&num=")
                  .append(ONCETIME_NUM);

            mRequestContainer.constructMyStringRequest(mContext, sb.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String data) {
                            // Page 1 restarts the filtered count. If parsing yields null (non-zero
                            // result or bad JSON), the old count is restored, so a failed response
                            // doesn't disturb the next pull-up offset, including any partial
                            // counting done before the JSON failure.
                            int prevFilterNum = filterNum;
                            if (start == 1) {
                                filterNum = 0;
                            }
                            List<MyPostsBean> datalist = parser(data);
                            if (null == datalist) {
                                filterNum = prevFilterNum;
                            }
                            // parseFailed is a one-shot flag set by parser; it is reset here
                            // before reporting FAILED.
                            if (parseFailed) {
                                parseFailed = false;
                                mHandler.sendEmptyMessage(FAILED);
                                return;
                            }
                            // A null list (non-zero "result") and an empty page are both reported
                            // as EMPTY. EMPTY keeps any list already shown, except after an empty
                            // first page.
                            if (null == datalist || datalist.isEmpty()) {
                                // The message payload is true only for an empty but valid first
                                // page, which tells the handler to clear the shown list.
                                sendMessage(mHandler, EMPTY, start == 1 && null != datalist);
                            } else {
                                if (start == 1) {
                                    sendMessage(mHandler, PULL_DOWM_SUCCESS, datalist);
                                } else {
                                    sendMessage(mHandler, PULL_UP_SUCCESS, datalist);
                                }
                            }

                        }

                    }, new Response.ErrorListener() {

                        public void onErrorResponse(VolleyError error) {
                            // Network or server errors only end the refresh and show a toast; the
                            // current list is kept.
                            mHandler.sendEmptyMessage(FAILED);
                        }
                    },
                    true);
        }// end else
    }

    private void initView(View view) {
        lv_mycard = (PullToRefreshListView) view.findViewById(R.id.mycard_listview);
        rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        rl_data_empty = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
        tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
        tv_data_empty.setText(mContext.getString(R.string.my_post_data_empty));
        ImageView data_empty_iv = (ImageView) view.findViewById(R.id.data_empty_iv);
        data_empty_iv.setImageResource(R.drawable.post_data_empty);

        ListView lv = lv_mycard.getRefreshableView();
        lv.setSelector(mContext.getResources().getDrawable(R.color.transparent));

        mData = new ArrayList<MyPostsBean>();
        mAdapter = new MyPostsAdapter(mContext, mData);
        lv_mycard.setAdapter(mAdapter);

        lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                try {
                    // mData is indexed by the adapter position minus one. Position 0 gives -1, get
                    // throws IndexOutOfBoundsException, and the catch below swallows it, so
                    // nothing opens.
                    if (mData == null || mData.get(position - 1) == null) {
                        return;
                    }
                    int tid = mData.get(position - 1).getId();
                    int pid = mData.get(position - 1).getPid();

                    Intent intent = PluginUtils
                            .getPluginIntent("forum.plate.blog.detail");
                    FansLog.i("click post detail, tid : " + tid + " pid : "
                            + pid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("floor_pid", pid);
                    // Needed if the context that starts the activity is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Enables both directions: pull down for page 1 and pull up for the next page.
        lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
        lv_mycard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
              //  下拉刷新始终获取第一页的数据
                getDataFromNetWork(1);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: 40 shown plus 3 filtered = 43 with total 43 posts ends the pull after
                // 500 ms with a possible toast. With a total of 60 it requests start 44 instead.
                if ((mAdapter.getCount() + filterNum >= maxNum)) {
                    mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
                } else {
                    getDataFromNetWork(mAdapter.getCount() + filterNum + 1);
                }

            }
        });
        // Shows the progress layout and hides the list until the handler receives the first result
        // and swaps them back.
        lv_mycard.setRefreshing(true);
        rl_progress.setVisibility(View.VISIBLE);
        lv_mycard.setVisibility(View.GONE);

    }

    /**
     * @Description: 网络请求返回json数据的解析
     * @param data 返回的json字符串
     * @return List<MyPostsBean>，result不为0时返回null
     */
    protected List<MyPostsBean> parser(String data) {

        // Returns null for a non-zero "result" or malformed JSON (the second case also sets
        // parseFailed), otherwise a list that may be empty. It updates maxNum and filterNum as
        // side effects.
        List<MyPostsBean> dataArray = new ArrayList<MyPostsBean>();
        try {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // Returns before touching maxNum or filterNum, so a rejected response leaves them as
            // they were.
            if (json.has("result") && json.getInt("result") != 0) {
                return null;
            }

            if (json.has("total")) {
                maxNum = json.getInt("total");
                FansLog.i(TAG + "\uff1amaxNum is " + maxNum);
            }

            if (json.has("mythreadlist")) {
                JSONArray jsonArray = json.getJSONArray("mythreadlist");
                for (int i = 0; i < jsonArray.length(); i++) {
                    MyPostsBean mdata = new MyPostsBean();

                    JSONObject mJson = jsonArray.getJSONObject(i);

                    // Posts with a negative displayorder are skipped but counted in filterNum, so
                    // the next start offset still steps past them on the server. If displayorder
                    // can't be read as an int, it stays 0 and the post is kept.
                    if (mJson.has("displayorder")) {
                        int displayorder = 0;
                        try {
                            displayorder = mJson.getInt("displayorder");
                            mdata.setDisplayorder(displayorder);
                        } catch (JSONException e) {
                            FansLog.e(TAG + e.toString());
                        }

                        if (displayorder < 0) {
                            FansLog.v("displayorder < 0 to continue it: " + mJson.toString());
                            filterNum++;
                            continue;
                        }
                    }

                    // Each field is read on its own; one bad field is logged and left unset
                    // without dropping the post.
                    if (mJson.has("title")) {
                        try {
                            mdata.setTitle(mJson.getString("title"));
                        } catch (JSONException e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }

                    if (mJson.has("dateline")) {
                        try {
                            mdata.setSumit_time(mJson.getLong("dateline"), mContext);
                        } catch (Exception e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }

                    if (mJson.has("tid")) {
                        try {
                            mdata.setId(mJson.getInt("tid"));
                        } catch (Exception e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }

                    if (mJson.has("pid")) {
                        try {
                            mdata.setPid(mJson.getInt("pid"));
                        } catch (Exception e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }

                    if (mJson.has("heatlevel")) {
                        try {
                            mdata.setHeatlevel(mJson.getInt("heatlevel"));
                        } catch (Exception e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }

                    dataArray.add(mdata);
                }// end for
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            // A top-level parse error marks the whole response as failed and discards any items
            // collected so far.
            parseFailed = true;
            return null;
        }

        return dataArray;
    }

    /**
     * handler to update the UI view with data from fetched data.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            // A first-page result: hides the progress and empty layouts, ends the refresh and
            // replaces the whole list.
            case PULL_DOWM_SUCCESS:
                rl_data_empty.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                lv_mycard.setVisibility(View.VISIBLE);
                lv_mycard.onRefreshComplete();
                List<MyPostsBean> data = null;
                try {
                    data = (List<MyPostsBean>) msg.obj;
                } catch (Exception e) {
                }

                if (null == data) {
                    FansLog.e(TAG + "data == null");
                    break;
                }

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

            // A null or empty result. The list is cleared only when the payload is Boolean true.
            // The empty layout then appears only if nothing remains to show; otherwise the
            // existing list stays visible.
            case EMPTY:
                rl_progress.setVisibility(View.GONE);
                lv_mycard.onRefreshComplete();
                if (Boolean.TRUE.equals(msg.obj)) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (mData == null || mData.isEmpty()) {
                    rl_data_empty.setVisibility(View.VISIBLE);
                    lv_mycard.setVisibility(View.GONE);
                } else {
                    lv_mycard.setVisibility(View.VISIBLE);
                }
                FansLog.v("EMPTY");
                break;

            case NO_NETWORK:
                rl_progress.setVisibility(View.GONE);
                lv_mycard.setVisibility(View.VISIBLE);
                lv_mycard.onRefreshComplete();
                ViewUtils.showToast(mContext, R.string.networking_tips);
                break;
            // A later page: its items are appended after the ones already in mData.
            case PULL_UP_SUCCESS:
                rl_data_empty.setVisibility(View.GONE);
                rl_progress.setVisibility(View.GONE);
                lv_mycard.setVisibility(View.VISIBLE);
                lv_mycard.onRefreshComplete();
                List<MyPostsBean> data1 = null;
                try {
                    data1 = (List<MyPostsBean>) msg.obj;
                } catch (Exception e) {
                    FansLog.e(TAG + e.toString());
                }

                if (null == data1) {
                    FansLog.e(TAG + "data1 == null");
                    break;
                }

                mData.addAll(data1);

                mAdapter.notifyDataSetChanged();
                break;

            case LOADING:
                rl_progress.setVisibility(View.GONE);
                lv_mycard.setVisibility(View.VISIBLE);
                break;

            // Sent by the delayed pull-up check. It ends the refresh indicator that the pull
            // started, then lets showToastAsNoMoreData decide whether to toast.
            case NO_MORE_DATA:
                FansLog.v("NO_MORE_DATA");
                rl_progress.setVisibility(View.GONE);
                lv_mycard.onRefreshComplete();
                lv_mycard.setVisibility(View.VISIBLE);
                showToastAsNoMoreData();
                break;
            default:
                break;
            }
            return true;
        }


    });

    /**
     * 提示无更多数据了，通过比较加载的数据的数量（含被过滤的数量）与帖子总数即可
     */
    private void showToastAsNoMoreData() {
        // Counts filtered posts as loaded. Example: 18 shown + 2 filtered = 20 with a total of 20
        // shows the toast; with a total of 25 it returns silently.
        if (null == mAdapter || (mAdapter.getCount() + filterNum < maxNum)) {
            return;
        }
        ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
    }

}
