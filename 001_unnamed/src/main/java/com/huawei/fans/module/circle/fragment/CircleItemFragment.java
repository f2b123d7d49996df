/*
 * Shows the circle boards for one forum id in a pull-to-refresh list and opens a board's details
 * on tap. onCreate reads the "type" argument into fid. onActivityCreated wires the views and
 * requests the list through CircleApi with a LoadCallback. Callbacks and listeners outside the
 * class call the static helpers at the bottom to refill mData, show the empty view, reload or
 * start the network/login check. mData is the one list that the adapter, item clicks and the join
 * request all index into, and mHandler's pending messages are dropped in onDestroy.
 */
package com.huawei.fans.module.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.circle.adapter.CircleItemAdapter;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CircleApi;
import unnamed.CircleItemClickHandler;
import unnamed.CircleItemListener;
import unnamed.FragmentHandlerCallback;
import unnamed.LoadCallback;
import unnamed.NetworkUtils;
import unnamed.PlateCallback;
import unnamed.RefreshListener;
import unnamed.ScreenUtils;
import unnamed.ThemeHelper;
import unnamed.ToastHelper;
import unnamed.ViewUtils;

/**
 * 圈子板块列表
 */
public class CircleItemFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    public static final String TAG = "CircleItemFragment:";

    public static final int FIRST_PAGE = 0;
    
    public static final int REQUEST_CODE_LOGIN = 0x2012;
    public View view;
    /**
     * Holds the value newInstance stored under "type". It stays 0 when the fragment has no
     * arguments, and it is the id passed to every list load.
     */
    public int fid;
    public RecyclerView recyclerView;
    public RelativeLayout progressLayout;
    public SmartRefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    // 绑定适配器
    public CircleItemAdapter mAdapter;
    /**
     * Shared with the adapter. updateAdapter builds the adapter over this same list, so
     * showCircles refills it in place (clear, then addAll) and only needs notifyDataSetChanged.
     */
    public List<CircleItemInfo> mData;
    /** 数据为空时的布局 */
    public RelativeLayout emptyLayout;

    public TextView emptyTextView;
    public LinearLayout ll_data_empty;
    /**
     * Messages sent through sendEmptyMessage/sendMessage go to FragmentHandlerCallback, which
     * holds this fragment.
     */
    public Handler mHandler = new Handler(new FragmentHandlerCallback(this));

    public CircleItemAdapter.Four adapterListener;

    /**
     * The id is stored under the key "type", which onCreate reads back into fid.
     */
    public static CircleItemFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CircleItemFragment circleItemFragment = new CircleItemFragment();
        circleItemFragment.setArguments(bundle);
        return circleItemFragment;
    }

    @Override
    public int bindingView() {
        // The layout is inflated in onCreateView rather than through this id.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_circle_list);
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, fid keeps its default of 0.
            fid = arguments.getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only the first time. Later calls return the cached view, which keeps
        // its widgets.
        if (view == null) {
            //使用ThemeHelper包装服务上下文
            Context hwContext = ThemeHelper.wrapEmuiContext(HwFansApplication.getContext());
            // The inflater is cloned with the theme-wrapped application context, so the layout is
            // styled by that context and not by the host activity's.
            view = inflater.cloneInContext(hwContext).inflate(R.layout.fragment_circle_list, container, false);
        }
        // cache view
        ViewGroup parent = (ViewGroup) view.getParent();
        // A cached view can still be attached to the previous container. Adding it again while it
        // has a parent throws IllegalStateException, so it is detached first.
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls the one-argument initView overload, not the empty no-argument one.
        initView(view);
        loadData(fid);
    }

    /**
     * 初始化界面
     *
     * @param view view
     */
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.circle_listview);
        progressLayout = view.findViewById(R.id.rl_progress);
        //下拉刷新
        refreshLayout = view.findViewById(R.id.refresh_layout);
        layoutManager = new LinearLayoutManager(mContext);
        // 数据为空 界面
        emptyLayout = view.findViewById(R.id.data_empty_layout);
        emptyTextView = view.findViewById(R.id.data_empty_tv);
        emptyTextView.setText(mContext.getString(R.string.circle_data_empty));
        ImageView emptyImageView = view.findViewById(R.id.data_empty_iv);
        emptyImageView.setImageResource(R.drawable.ic_no_friends);
        ll_data_empty = view.findViewById(R.id.ll_data_empty);

        // Must exist before the first updateAdapter, which passes it to the adapter only when the
        // adapter is created.
        adapterListener = new CircleItemClickHandler(this);

        recyclerView.setLayoutManager(layoutManager);
        // An existing list is kept across recreated views, so an adapter already built over it
        // still sees the same data.
        if (mData == null) {
            mData = new ArrayList<>();
        }

        // Load-more is off, so each load replaces the whole list rather than appending a page.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setEnableRefresh(true);
        // 下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // The spinner stays up and the list stays hidden until showCircles or showLoadError runs.
        progressLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void showLoadPhotoError() {
        //加载图片失败
        String failToLoad = getResources().getString(R.string.load_photolist_error);
        ToastHelper.showText(failToLoad);
    }

    /**
     * 加载数据
     *
     * @param fid id
     */
    private void loadData(int fid) {
        // When offline, any running pull-to-refresh is ended and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.no_network));
            refreshLayout.finishRefresh();
            return;
        }
        CircleApi.getMoreGroup(this, fid, new LoadCallback(this));
    }

    private void updateAdapter(List<CircleItemInfo> group) {
        // Only the first call uses the group argument. Later calls just notify, so the adapter
        // keeps showing the list it was built with, which is mData when called from showCircles.
        if (mAdapter == null) {
            mAdapter = new CircleItemAdapter(group, adapterListener);
            mAdapter.setOnItemClickListener(CircleItemFragment.this);
            recyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 板块点击
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes mData, the same list the adapter displays.
        CircleItemInfo bean = mData.get(position);
        if (bean == null) {
            return;
        }
        int fid = bean.getFid();
        // Only a positive fid opens the details page; 0 or a negative id is ignored.
        if (fid > 0) {
            Intent intent = ForumPlateDetailsActivity.newIntent(mContext,
                    bean.getFid(), bean.getName());
            startActivity(intent);
        }
    }

    /**
     * 检查网络和登录状态
     *
     * @param postion 板块position
     */
    private void checkNetworkAndLoad(int postion) {
        //网络是否连接
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        //是否需要登录
        if (ScreenUtils.isHwidLoginEnabled()) {
            requestPlateDetail(postion);
        } else {
            // 弹出登录对话框
            ViewUtils.showLoginDialog(new CircleItemListener(this));
        }
    }

    public static final int MAX_RETRY_COUNT = 3;
    public static final int STATE_IDLE = 0;
    public static final int STATE_NONE = 0;
    public static final int TYPE_COUNT = 2;

    /**
     * 请求板块详情信息
     *
     * @param position 板块position
     */
    public void requestPlateDetail(int position) {
        // check network
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.net_no_available);
            return;
        }
        // The loading dialog is shown before the join request. PlateCallback receives the position
        // so it can tie the result back to the same mData entry.
        showLoadingProgressDialog();
        CircleApi.joinGroup(this, mData.get(position).getFid(), new PlateCallback(this, position));
    }

    public void sendEmptyMessage(Handler handler, int what) {
        // obtainMessage takes a pooled Message already targeted at handler, and sendToTarget
        // queues it there.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.sendToTarget();
    }

    public void sendMessage(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.obj = obj;
        msg.what = what;
        msg.sendToTarget();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so none reach the fragment
            // after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    // The callbacks and listeners (in package unnamed) reach the fragment's steps through these.

    public static void checkAndLoad(CircleItemFragment fragment, int position) {
        // Runs the network check and then either the detail request or the login dialog.
        fragment.checkNetworkAndLoad(position);
    }

    public static void reload(CircleItemFragment fragment) {
        // Reloads with the fid stored at creation.
        fragment.loadData(fragment.fid);
    }

    /** A page of circles arrived: it replaces the list, or shows the empty view when there are none. */
    public static void showCircles(CircleItemFragment fragment, List<CircleItemInfo> circles) {
        // For example, three circles show the list and hide the empty layout. A null or empty
        // result leaves mData empty, hides the list and shows the empty layout, and the adapter is
        // still created or notified.
        fragment.stopSmart(fragment.refreshLayout);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.mData.clear();
        if (circles != null) {
            fragment.mData.addAll(circles);
        }
        boolean empty = fragment.mData.isEmpty();
        fragment.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        fragment.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.updateAdapter(fragment.mData);
    }

    public static void showLoadError(CircleItemFragment fragment) {
        // The old mData and list visibility are left as they were. Only the spinner is hidden and
        // a toast is shown.
        fragment.stopSmart(fragment.refreshLayout);
        fragment.progressLayout.setVisibility(View.GONE);
        fragment.showLoadPhotoError();
    }
}
