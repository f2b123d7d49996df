/*
 * Lists the circles for one forum id (fid) so the user can pick one. initData reads fid from the
 * arguments and asks CircleApi.getMoreGroup with a CircleStateCallback; load-more goes through
 * CircleSelectorLoadMoreListener. updateAdapter pushes mData into CircleAdapter. A row is checked
 * when its fid equals that of the selection callback's selected item, and row taps go to
 * selectionStyle. A bus event with code 1057281 for this page's tag is re-tagged to the host
 * activity's tag, then the host closes.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemWithIconHolder;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.Selector;
import unnamed.ClickHandler;
import unnamed.ListItem;
import androidx.annotation.NonNull;
import unnamed.CircleSelectorListener;
import unnamed.CircleSelectorLoadMoreListener;
import unnamed.CircleStateCallback;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;

/**
 * 圈子选择器
 *
 */
public class SelectorOfCircleFragment extends BaseFragment {

    /**
     * 版块
     */
    public static final String ARG_FID = "fid";

    /**
     * 适配器
     */
    public SelectorOfCircleFragment.CircleAdapter mAdapter;

    /**
     * 版块数据
     */
    public List<CircleItemInfo> mData;

    /**
     * 版块ID
     */
    public long fid;

    /**
     * 内容区域
     */
    public RecyclerView mRecycler;

    /**
     * 竖结构
     */
    public LinearLayoutManager layoutManager;

    /**
     * 空布局
     */
    public RelativeLayout emptyLayout;

    /**
     * 空页提示文本
     */
    public TextView emptyTextView;

    /**
     * 空页提示控制
     */
    public LinearLayout emptyDataLayout;

    /**
     * 进度条布局
     */
    public RelativeLayout progressLayout;

    /**
     * 上下拉刷新组件
     */
    public SmartRefreshLayout refreshLayout;

    /**
     * 选中风格
     */
    public ClickHandler selectionStyle = new ClickHandler(new CircleSelectorListener(this));


    /**
     * 选中回调
     */
    public Selector<CircleItemInfo> selectionCallback;


    /**
     * Layout holding the list, the refresh layout, the progress view and the empty-state views.
     */
    @Override
    public int bindingView() {
        return R.layout.fragment_selector_of_circle;
    }

    /**
     * 0 and null mean this fragment has no title resource and no toolbar of its own.
     */
    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    /**
     * true makes the fragment receive bus events through receiveEvent.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // mData exists before the request is sent, so it is never null when the load starts.
        mData = new ArrayList<>();

        // The arguments come from newInstance; Bundle.getLong returns 0 when the key is missing.
        fid = getArguments().getLong(ARG_FID);

        // 加载版块
        loadCircles();
    }

    @Override
    public void initView() {
        View mView = this.mView;
        mRecycler = mView.findViewById(R.id.circle_listview);
        progressLayout = mView.findViewById(R.id.rl_progress);

        refreshLayout =  mView.findViewById(R.id.refresh_layout);
        layoutManager = new LinearLayoutManager(mContext);

        // 空布局
        emptyLayout = mView.findViewById(R.id.data_empty_layout);
        emptyTextView = mView.findViewById( R.id.data_empty_tv);
        emptyTextView.setText( mContext.getString(R.string.circle_data_empty));
        ImageView imageView = mView.findViewById(R.id.data_empty_iv);
        imageView.setImageResource(R.drawable.ic_no_friends);
        emptyDataLayout = mView.findViewById(R.id.ll_data_empty);

        // 竖结构
        mRecycler.setLayoutManager(layoutManager);


        // 下拉刷新
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and only load-more is on, so the list grows only by paging
        // upward.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new CircleSelectorLoadMoreListener(this));

        // 视图可见性切换
        progressLayout.setVisibility(View.VISIBLE);
        // The list starts hidden behind the progress view; this method never reverses that.
        mRecycler.setVisibility(View.GONE);
    }


    /**
     * 创建实例
     *
     * @param fid       版块ID
     * @param callback  选中回调
     * @return 圈子选择器
     */
    public static SelectorOfCircleFragment newInstance(long fid, Selector.Callback<CircleItemInfo> callback) {
        SelectorOfCircleFragment selectorOfForums = new SelectorOfCircleFragment();
        Bundle args = new Bundle();
        // fid goes in the arguments so it survives re-creation, unlike the callback field.
        args.putLong(ARG_FID, fid);
        selectorOfForums.setArguments(args);
        // The callback is kept in a field, not in the argument Bundle; the pager adapter sets it
        // again on a page the system restores.
        selectorOfForums.setSelectionCallback(callback);
        return selectorOfForums;
    }


    @Override
    public void widgetClick(View view) {

    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);

        // Only code 1057281 is handled, and only when it belongs to this page's event tag.
        if (event.getCode() == 1057281) {
            // 获取论坛事件
            if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                // 关闭所在页面
                BaseActivity baseActivity = getBaseActivity();
                // With no host activity the event is ignored. Otherwise it is re-tagged with the
                // host's intent tag before the host finishes, so it reaches the page that opened
                // the host.
                if (baseActivity == null) {
                    return;
                }

                // 事件切换
                ForumEventUtils.switchSourceEventTag(event, baseActivity.getIntentEventTag());

                // 关闭页面
                baseActivity.finish();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the page becomes visible, its rows are rebound so the check marks follow the
        // callback's current selection.
        if (isVisibleToUser) {
            // 刷新
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加载版块
     *
     */
    private void loadCircles() {
        // 执行加载
        CircleApi.getMoreGroup(this, fid, new CircleStateCallback(this));
    }

    /**
     * 更新适配器数据
     *
     */
    public void updateAdapter() {

        // The first call creates and attaches the adapter. Later calls replace its items and set
        // it on the RecyclerView again.
        if (mAdapter == null) {
            mAdapter = new SelectorOfCircleFragment.CircleAdapter();
            mRecycler.setAdapter(mAdapter);
            // 加载数据
            mAdapter.setItems(mData);
        } else {
            mAdapter.setItems(mData);
            mRecycler.setAdapter(mAdapter);
        }

    }

    /**
     *
     * @param callback  选中回调
     */
    public void setSelectionCallback(Selector.Callback<CircleItemInfo> callback) {
        this.selectionCallback = callback;
    }

    /**
     * 适配器
     *
     */
    public class CircleAdapter extends BaseRecyclerAdapter<CircleItemInfo> {
        /**
         * 子项类型
         */
        public int itemViewType = 1;

        /**
         * 数据
         */
        public List<CircleItemInfo> items;

        public void setItems(List<CircleItemInfo> items) {
            // The list is kept by reference, and refreshItems rebuilds the rows from it.
            this.items = items;

            // 数据刷新
            this.refreshItems();
        }

        @Override
        public void buildItems() {
            // One row per circle in list order; ArrayUtils2.size gives the loop bound.
            int size = ArrayUtils2.size(items);

            for (int i = 0; i < size; i++) {
                mDatas.add(new ListItem(itemViewType).setData(items.get(i)));
            }
        }

        @NonNull
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is ignored because every row uses the same checkable icon holder.
            return new CheckableItemWithIconHolder<CircleItemInfo>(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
            ListItem listItem = getListItem(position);

            CircleItemInfo item = (CircleItemInfo) listItem.getData();

            CheckableItemWithIconHolder holder2 = (CheckableItemWithIconHolder)holder;

            // The checked flag compares the selected item's fid with the row's. With no callback
            // or no selection the compared value is 0L, so only a row with fid 0 would show
            // checked. Taps go to selectionStyle.
            holder2.bindIconSubtitleUrl(
                item,
                (selectionCallback != null && selectionCallback.getSelectedItem() != null ? selectionCallback.getSelectedItem().getFid() : 0L) == item.getFid(),
                item.getName(),
                null,
                item.getIconurl(),
                position,
                selectionStyle
            );
        }
    }
}
