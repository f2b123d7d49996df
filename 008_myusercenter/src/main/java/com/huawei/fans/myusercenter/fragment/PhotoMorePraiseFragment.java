/*
 * Shows a grid of the users who praised a photo thread, fetched page by page from a JSON endpoint
 * for the thread id and praise total passed in the host activity's intent. Pull-down and pull-up
 * callbacks build the request; the response listener hands the body to dataDispatcher, which posts
 * a result code to mHandler. The handler then updates the refresh view, mData (the list the
 * adapter reads) and the title. mHandler is created in onCreateView, so onActivityCreated's
 * delayed message must come after it.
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
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyStringRequest;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MorePraiseGridViewAdapter;
import com.huawei.fans.myusercenter.bean.MorePraiseBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshGridView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片获赞用户列表
 */
public class PhotoMorePraiseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridView>, AdapterView.OnItemClickListener {
    /**
     * LOG TAG
     */
    private static final String TAG = "PhotoMorePraiseFragment:";

    /**
     * Inflated once and cached, so the grid and its data survive the view being recreated.
     */
    private View view;
    /**
     * Pull list
     */
    private PullToRefreshGridView mPullToRefreshGridView;
    /**
     *  MorePraise data
     */
    private List<MorePraiseBean> mData = new ArrayList<MorePraiseBean>();
    /**
     * Adapter
     */
    private MorePraiseGridViewAdapter mAdapter;
    /**
     * GridView
     */
    private GridView mGridView;
    /**
     * tid
     */
    private int mTid = -1;

    /**
     *  handler
     */
    private Handler mHandler;

    /**
     * 下拉刷新成功
     */
    private static final int PULL_DOWM_SUCCESS = 1;

    /**
     * 上拉加载成功
     */
    private static final int PULL_UP_SUCCESS = 5;

    /**
     * 请求失败
     */
    private static final int FAILED = 2;

    /**
     * 空
     */
    private static final int EMPTY = 3;

    /**
     *  没有网络
     */
    private static final int NO_NETWORK = 4;

    /**
     *  没有更多数据
     */
    private static final int NO_MORE_DATA = 6;

    /**
     * 延时加载
     */
    private static final int DELAYED_LOADING = 7;
    /**
     * 起始位置
     */
    private static final int START = 1;
    /**
     * 一次加载配置项
     */
    private static final int ONCETIME_NUM = 100;
    /**
     * 获赞总数
     */
    private int maxNum;

    /**
     * 网络访问
     */
    private MyStringRequest request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // -1 and 0 are the defaults when the extras are missing, and the check below treats
            // them as invalid.
            mTid = intent.getIntExtra("tid", -1);
            maxNum = intent.getIntExtra("maxNum",0);
        }
        // The title is set only when both the thread id and the praise total are usable; otherwise
        // the user sees a failure toast.
        if (mTid >= 0 && maxNum > 0) {
            setActionBarPraiseNum();
        } else {
            ViewUtils.showToast(mContext, R.string.data_failed_tips);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(mContext).
                    inflate(R.layout.fans_more_praise_gridview, null);
            initView();
        }
        // The cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     *  初始化View
     */
    private void initView() {
        mPullToRefreshGridView = (PullToRefreshGridView) view.findViewById(R.id.more_gridview);
        mGridView = mPullToRefreshGridView.getRefreshableView();
        mAdapter = new MorePraiseGridViewAdapter(mContext, mData);
        mGridView.setAdapter(mAdapter);
        // BOTH enables pull-down (reload from the first item) and pull-up (load the next page).
        mPullToRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);        
        mPullToRefreshGridView.setOnRefreshListener(this);
        mPullToRefreshGridView.setOnItemClickListener(this);
        // The handler is built here rather than in onCreate, so it exists only after the first
        // onCreateView.
        initHandler();
    }

    /**
     *  初始化 Handler
     */
    private void initHandler() {
        // Without an explicit Looper the handler binds to the calling thread's looper, the main
        // thread here, so every case below may touch views.
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                // Every case that handles a result shows the grid and ends the refresh animation
                // before its own work.
                switch (msg.what) {
                    case PULL_DOWM_SUCCESS:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        List<MorePraiseBean> data;
                        // The unchecked cast fails only if obj is not a List, and then the message
                        // is logged and dropped.
                        try {
                            data = (List<MorePraiseBean>) msg.obj;
                        } catch (Exception e) {
                            FansLog.e(TAG + "PhotoMorePraiseFragment:" + "data == null");
                            break;
                        }
                        // A pull-down replaces the whole list, so reloading never duplicates
                        // entries.
                        mData.clear();
                        mData.addAll(data);
                        mAdapter.notifyDataSetChanged();
                        // 显示获赞数量
                        setActionBarPraiseNum();
                        break;
                    case FAILED:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        ViewUtils.showToast(mContext, R.string.data_failed_tips);
                        break;
                    case EMPTY:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        break;
                    case NO_NETWORK:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        ViewUtils.showToast(mContext, R.string.networking_tips);
                        break;
                    case PULL_UP_SUCCESS:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        List<MorePraiseBean> data1;
                        try {
                            data1 = (List<MorePraiseBean>) msg.obj;
                        } catch (Exception e) {
                            FansLog.e( TAG + "data == null");
                            break;
                        }
                        // A pull-up appends the new page after what is already shown.
                        mData.addAll(data1);
                        mAdapter.notifyDataSetChanged();
                        // 显示获赞数量
                        setActionBarPraiseNum();

                        break;
                    case NO_MORE_DATA:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        mPullToRefreshGridView.onRefreshComplete();
                        // The toast appears only when the grid already holds at least maxNum
                        // items.
                        showToastAsNoMoreData();
                        break;
                    case DELAYED_LOADING:
                        mPullToRefreshGridView.setVisibility(View.VISIBLE);
                        // Puts the grid into its refreshing state for the first load.
                        mPullToRefreshGridView.setRefreshing(true);
                        break;
                    default:
                        break;
                }
                return true;
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Delayed 300 ms after the activity is created.
        mHandler.sendEmptyMessageDelayed(DELAYED_LOADING, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        // START is 1, so positions sent to the server count from 1.
        getDataFromNetWork(START);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // The next page starts just after the last shown item, e.g. 100 items shown gives
        // start=101, and with num=100 the server is asked for items 101 to 200.
        getDataFromNetWork(mAdapter.getCount() + 1);
    }

    /**
     * 显示获赞数量
     */
    private void setActionBarPraiseNum() {
        // getActivity() is null once the fragment is detached, and handler messages can still
        // arrive then.
        if (getActivity() != null) {
            // The plural form is chosen by maxNum, which is also the formatted number, e.g. 1 and
            // 5 may pick different wordings.
            getActivity().setTitle(mContext.getResources().getQuantityString(R.plurals.more_praise_title,
                    maxNum, maxNum));
        }
    }

    /**
     * 获取数据
     * @param start
     */
    private void getDataFromNetWork(final int start) {
        // 检查网络状况
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (mHandler != null) {
                mHandler.sendEmptyMessage(NO_NETWORK);
            }
            return;
        }

        // 拼接请求参数
        StringBuffer sb = new StringBuffer();
        // Parameters are appended to the base JSON URL, each prefixed with '&'.
        sb.append("&interface=handphotogetperfectall");
        sb.append("&tid=" + mTid);
        sb.append("&start=" + start);
        sb.append("&num=" + ONCETIME_NUM);
        mRequestContainer.constructMyStringRequest(mContext,
                FansCommon.getBaseJsonUrl() + sb.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String data) {
                        FansLog.v(TAG + "PhotoMorePraiseFragment:" + "data:" + data);
                        // start is captured so the dispatcher knows whether to replace or append.
                        dataDispatcher(data, start);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error != null) {
                            FansLog.e(TAG + error.toString());
                        }
                        // Any transport error, including a null error object, is reported as
                        // FAILED.
                        mHandler.sendEmptyMessage(FAILED);
                    }
                }, true);
    }

    /**
     * 数据分发
     * @param data
     * @param start
     */
    protected void dataDispatcher(String data, int start) {
        List<MorePraiseBean> gData = MorePraiseBean.parser(data);
        int totalNum=MorePraiseBean.getTotalNum(data);
        // A total of 0 from the server keeps the previous count, e.g. intent maxNum 12 and server
        // total 15 gives 15, while a server total of 0 keeps 12.
        maxNum=totalNum==0?maxNum:totalNum;
        // Success needs both a parsed list and a result code of 0. An empty list with result 0
        // still counts as success, so a pull-down then clears the grid.
        if (gData != null && MorePraiseBean.getResult(data) == 0) {
            // Only a request that began at START is a reload; any later start is a page append.
            if (start == START) {
                sendMessage(mHandler, PULL_DOWM_SUCCESS, gData);
            } else {
                sendMessage(mHandler, PULL_UP_SUCCESS, gData);
            }
        } else {
            mHandler.sendEmptyMessage(FAILED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 打开TA的个人中心界面
        openHisUserCenter(position);
    }
    /**
     * 打开TA的个人中心界面
     * @param position
     */
    private void openHisUserCenter(int position) {
        // position indexes mData directly because mData is the adapter's backing list. A negative
        // uid is rejected and only logged.
        if (mData != null && mData.get(position) != null && mData.get(position).getUid() >= 0){
            int uid = mData.get(position).getUid();
            FansLog.v(TAG + "openHisUserCenter:uid = " + uid);
            // The target screen is reached through a plugin intent keyed by name, with the uid
            // passed as an extra.
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            intent.putExtra("uid", uid);
            startActivity(intent);
        } else {
            FansLog.e( TAG + "openHisUserCenter error");
        }
    }
    /**
     *  显示已经无数据提示
     */
    private void showToastAsNoMoreData() {
        // With maxNum 150, the toast shows once 150 or more items are in the grid, and with 120
        // shown it stays silent.
        if (mAdapter != null && mAdapter.getCount() >= maxNum) {
            ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
        }
    }
}
