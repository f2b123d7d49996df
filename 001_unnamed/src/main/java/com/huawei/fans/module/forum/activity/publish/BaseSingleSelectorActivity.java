/*
 * Base screen for choosing one item from a list that lives in a RecyclerView. Subclasses supply
 * the adapter, the title and the item callback. initView builds the list, hands the current
 * selection to the new adapter and turns off both refresh and load-more. initActionBar replaces
 * the action bar with a custom title bar that has a back icon. The selection is kept on the
 * activity and copied into the adapter, so it can be set before the views exist.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.List;

import unnamed.SingleSelectorItemClickListener;
import unnamed.BackClickListener;
import unnamed.ClickHandler;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.ViewAccessibilityUtils;
import unnamed.RefreshLayout;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.annotation.CallSuper;

public abstract class BaseSingleSelectorActivity<T> extends BaseActivity implements OnRefreshLoadMoreListener {

    /**
     * Click handling built from a SingleSelectorItemClickListener that is given this activity.
     */
    public ClickHandler presenter = new ClickHandler(new SingleSelectorItemClickListener(this));

    /**
     * Current choice, which may be set before initView; initView then copies it into the adapter
     * it creates.
     */
    public T selected;

    public ImageView mBackView;
    public TextView mTitleView;
    public View mProgress;

    public RecyclerView mRecycler;
    public SmartRefreshLayout refreshLayout;

    public BaseSelectorAdapter mAdapter;
    public List<T> items;

    /**
     * Updates the activity's choice and, once the adapter exists, the adapter's copy too; before
     * initView only the field changes. This does not call refreshItems, so redrawing rows is up to
     * the caller.
     */
    public void setSelectedItem(T selected) {
        this.selected = selected;
        if (mAdapter != null) {
            mAdapter.setSelected(selected);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//不会弹起输入法
    }

    @Override
    public void initView() {
        // The progress view starts hidden; getProgress exposes it to subclasses.
        mProgress = $(R.id.layout_progressBar);
        mProgress.setVisibility(View.GONE);

        mRecycler  = (RecyclerView) $(R.id.list);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);

        // Calling setSelected right after creation carries over any selection made through
        // setSelectedItem before the views existed.
        mAdapter = createAdapter();
        mAdapter.setSelected(selected);
        mRecycler.setLayoutManager(createLayoutManager());
        mRecycler.setAdapter(mAdapter);

        // 下拉和加载更多功能都关闭
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @CallSuper
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    public void initData() {

    }


    /**
     * Uses the layout's toolbar as the support action bar when one is found. If no action bar is
     * available at all, the custom view is skipped, and mBackView and mTitleView stay null.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbar = (Toolbar) $(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if(null != mActionBar){
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            View viewCustomTitle = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(viewCustomTitle, layoutParams);
            mBackView = viewCustomTitle.findViewById(R.id.noedit_break);
            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            mTitleView = viewCustomTitle.findViewById(R.id.noedit_title);
            mTitleView.setText(initTitle());
            mBackView.setOnClickListener(new BackClickListener(this));
            ViewAccessibilityUtils.setDescriptionRes(mBackView, R.string.ass_option_close);
        }
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector;
    }

    /**
     * Redeclared as abstract, so every concrete selector must give the text shown in mTitleView.
     */
    @Override
    public abstract String initTitle();

    /**
     * Load-more is disabled in initView, so this callback is left empty.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Pull-to-refresh is also disabled, so this stays empty as well.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * Called once, from initView; the result must be this class's inner adapter type so the
     * selection can be pushed into it.
     */
    public abstract BaseSelectorAdapter createAdapter();

    public abstract void onItemChosen(T item);


    /**
     * Only stores the list reference; it neither touches the adapter nor refreshes its rows.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /** 注意: 这里必须在initView后才有数据 */
    public RecyclerView getRecycler() {
        return mRecycler;
    }

    public BaseSelectorAdapter getAdapter() {
        return mAdapter;
    }

    public SmartRefreshLayout getRefresh() {
        return refreshLayout;
    }

    public View getProgress() {
        return mProgress;
    }


    /**
     * A non-static inner class, so its rows use the activity's T. It keeps its own selected copy,
     * and D is extra data; setting the data refreshes the rows.
     */
    public abstract class BaseSelectorAdapter<D> extends BaseRecyclerAdapter<T> {
        public T selected;
        public D data;

        public void setSelected(T selected) {
            this.selected = selected;
        }

        public T getSelected() {
            return selected;
        }

        /**
         * Setting data triggers refreshItems, while setSelected does not.
         */
        public void setData(D data) {
            this.data = data;
            refreshItems();
        }
    }
}
