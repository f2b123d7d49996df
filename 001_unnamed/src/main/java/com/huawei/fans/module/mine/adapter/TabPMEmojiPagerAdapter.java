/*
 * Feeds the private-message emoji panel. updateItems splits the face emoji list into pages of up
 * to 20, and bindItem binds each page into an EmojiPageHolder together with the input listener
 * stored by setCellStyle.
 */
package com.huawei.fans.module.mine.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiPageHolder;

public class TabPMEmojiPagerAdapter extends TabPagerView.BaseTabsAdapter {

    public static final int TYPE_EMOJI = 1;

    public final List<List<EmojiMap.EMOJI>> emojiPages = new ArrayList<>();
    public EmojiPageHolder.EmojiInputListener cellStyle;

    public TabPMEmojiPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void updateItems() {
        final ArrayList<EmojiMap.EMOJI> emojis = EmojiMap.getFaceEmoji();
        List<List<EmojiMap.EMOJI>> pages = new ArrayList<List<EmojiMap.EMOJI>>();
        // 每页最多 20 个表情
        for (int startIndex = 0; startIndex < emojis.size(); ) {
            // E.g. 45 emojis give pages 0–20, 20–40 and 40–45; an empty list gives no pages, so
            // getCount returns 0.
            int endIndex = Math.min(startIndex + 20, emojis.size());
            // subList returns a view backed by the list from getFaceEmoji, not a copy.
            List<EmojiMap.EMOJI> page = emojis.subList(startIndex, endIndex);
            pages.add(page);
            startIndex = endIndex;
        }
        emojiPages.clear();
        emojiPages.addAll(pages);
        notifyDataSetChanged();
    }

    /**
     * Notifies the change so that pages are bound again with the new listener.
     */
    public TabPMEmojiPagerAdapter setCellStyle(EmojiPageHolder.EmojiInputListener cellStyle) {
        this.cellStyle = cellStyle;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public TabPagerView.Holder createHolder(ViewGroup parent, int viewType) {
        return new EmojiPageHolder(TYPE_EMOJI, mContext, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_EMOJI;
    }

    @Override
    public int getCount() {
        return emojiPages.size();
    }

    @Override
    public void bindItem(ViewGroup container, int position, TabPagerView.Holder holder) {
        ((EmojiPageHolder)holder).setEmojis(emojiPages.get(position), cellStyle);
    }

}
