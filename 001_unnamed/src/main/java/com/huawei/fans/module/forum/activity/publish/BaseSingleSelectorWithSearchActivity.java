/*
 * Adds a search box on top of the single selector, using a layout that has an input, an empty view
 * and a cancel label. Text changes go to SearchTextWatcher, which is built with this activity.
 * search turns the keyword into a string and hands it to the adapter, which stores it and
 * refreshes its rows. Tapping cancel empties the input. Subclass adapters must extend
 * BaseSelectorWithSearchAdapter, because search casts to that type.
 */
package com.huawei.fans.module.forum.activity.publish;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.fans.R;

import unnamed.SearchTextWatcher;
import unnamed.StringUtils;

public abstract class BaseSingleSelectorWithSearchActivity<T> extends BaseSingleSelectorActivity<T> {

    public View emptyView;
    public EditText searchInput;
    public TextView cancelView;

    public TextWatcher mWatcher = new SearchTextWatcher(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_with_search;
    }


    @Override
    public void initView() {
        super.initView();
        searchInput = (EditText) $(R.id.et_seach_text);
        emptyView = $(R.id.empty_view);
        cancelView  = (TextView) $(R.id.tv_cancle);
        cancelView.setVisibility(View.INVISIBLE);

        cancelView.setOnClickListener(this);

        searchInput.addTextChangedListener(mWatcher);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v == cancelView) {
            // 清除搜索信息
            searchInput.setText("");
        }
    }

    /***
     * 处理关键字的搜索
     */
    public void search(CharSequence keyword) {
        if (getAdapter() != null) {
            // Throws ClassCastException if createAdapter returned an adapter that does not extend
            // BaseSelectorWithSearchAdapter.
            BaseSelectorWithSearchAdapter adapter = (BaseSelectorWithSearchAdapter) getAdapter();
            adapter.setKeyword(StringUtils.asString(keyword)); //关键字
        }
    }

    /**
     * Keeps the latest keyword so subclasses can filter their rows when refreshItems runs.
     */
    protected abstract class BaseSelectorWithSearchAdapter<D> extends BaseSelectorAdapter<D> {
        public String keyword;

        public BaseSelectorWithSearchAdapter() {
            super();
        }

        /**
         * Each keyword change, including an empty one, refreshes the rows right away.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
            refreshItems();
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public EditText getSearchInput() {
        return searchInput;
    }


}
