/*
 * Splits a flat emoji list into pages of up to 20 and shows one EmojiPageHolder per page in a
 * TabPagerView. setEmojis only stores the list; the pages change when updateItems runs.
 * recycleHolder sets the input listener that bindItem passes on to each page.
 */
package com.huawei.fans.module.forum.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.EmojiPageHolder;

public class TabEmojiPagerAdapter extends TabPagerView.BaseTabsAdapter {

    public static final int TYPE_EMOJI = 1;
    public final List<List<EmojiMap.EMOJI>> pages = new ArrayList<>();
    public EmojiPageHolder.EmojiInputListener callback;
    public List emojis;

    public TabEmojiPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void updateItems() {
        List<List<EmojiMap.EMOJI>> datas = new ArrayList<>();
        if (!ArrayUtils2.isEmpty(emojis)) {
            // Page size. For example, 45 emojis make [0,20), [20,40) and [40,45), which is three
            // pages.
            int emojiCount = 20;
            int total = emojis.size();
            for (int start = 0 ; start < total ; start = Math.min(start + emojiCount, total)) {
                int end = Math.min(start + emojiCount, total);
                // subList returns views backed by emojis, so the pages reflect that list rather
                // than copies.
                datas.add(emojis.subList(start, end));
            }
        }
        // pages is cleared and refilled in place because the field is final and getCount reads it.
        pages.clear();
        pages.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns this so the call can be chained. The notify rebinds pages so they pick up the new
     * listener.
     */
    public TabEmojiPagerAdapter recycleHolder(EmojiPageHolder.EmojiInputListener callback) {
        this.callback = callback;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public TabPagerView.Holder createHolder(ViewGroup container, int viewType) {
        return new EmojiPageHolder(TYPE_EMOJI, mContext, container);
    }

    @Override
    public void bindItem(ViewGroup container, int position, TabPagerView.Holder holder) {
        EmojiPageHolder pageHolder = (EmojiPageHolder) holder;
        pageHolder.setEmojis(pages.get(position), callback);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EMOJI;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public void setEmojis(List emojis) {
        this.emojis = emojis;
    }
}
