/*
 * Binds a list of report reasons, where the special entry "editmsg" shows the row's edit area
 * instead of its text area. convert toggles the two views with the inherited hideViews and
 * showViews, and writes the item into text2 for both kinds of row.
 */
package com.huawei.fans.module.mine.adapter;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;

import java.util.List;

import androidx.annotation.Nullable;
import unnamed.ReportListTextWatcher;
import unnamed.TextWatcherAdapter;

public class ReportListAdapter extends MineBaseAdapter<String> {

    public TextWatcherAdapter listener = new ReportListTextWatcher(this);

    public ReportListAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        if ("editmsg".equals(item)) {
            hideViews(helper.getView(R.id.text_item));
            showViews(helper.getView(R.id.edit_itme));
        } else {
            hideViews(helper.getView(R.id.edit_itme));
            showViews(helper.getView(R.id.text_item));
        }
        helper.setText(R.id.text2, item);
    }


}
