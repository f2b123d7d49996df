/*
 * Row that shows a search entry in a list. The icon, the text and the whole row share this holder
 * as their click listener. Any tap calls the callback's onSearchClick with null, and no text is
 * typed in the row itself.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.SearchCallback;

public class SearchHolder extends AbstractBaseViewHolder
        implements View.OnClickListener {

    public final TextView searchText;
    public final ImageView searchIcon;
    public SearchCallback clickCallback;
    public Context mContext;

    public SearchHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_holder);
        mContext = parent.getContext();
        searchText = (TextView) itemView.findViewById(R.id.et_seach_text);
        searchIcon = (ImageView) itemView.findViewById(R.id.iv_search);
        // The holder is stored as the row's tag so code holding only the view can reach it.
        itemView.setTag(this);
        searchIcon.setEnabled(false);// 搜索icon设置为进入界面默认灰色

        searchIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    public void setClickCallback(SearchCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public void onClick(View v) {
        // Taps before setClickCallback, or after a null callback is set, do nothing.
        if (clickCallback != null) {
            clickCallback.onSearchClick(null);
        }
    }

}
