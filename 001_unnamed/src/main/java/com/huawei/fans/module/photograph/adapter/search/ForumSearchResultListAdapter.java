package com.huawei.fans.module.photograph.adapter.search;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.photograph.BlogInfo;

import java.util.List;
import java.util.Locale;

import unnamed.ImageLoader;
import unnamed.SearchImageTarget;

/**
 * Threads found by a search: title with the searched word marked (after the thread's icon, where it has one), and
 * the thread's replies and views.
 */
public class ForumSearchResultListAdapter extends BaseQuickAdapter<BlogInfo, BaseViewHolder> {

    /** The colour the searched word is marked in. */
    public static final int KEYWORD_COLOR = Color.rgb(0x25, 0x6f, 0xff);

    private String keyword;

    public ForumSearchResultListAdapter(int layoutResId, List<BlogInfo> data) {
        super(layoutResId, data);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder helper, BlogInfo item) {
        TextView title = helper.getView(R.id.tv_search_result_title);
        title.setText(markKeyword(item.getTitle(), keyword));
        title.setTag(item);
        title.setCompoundDrawablesRelative(null, null, null, null);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            ImageLoader.loadInto(mContext, item.getIconUrl(),
                    new SearchImageTarget(this, title, item, helper.getAdapterPosition() - getHeaderLayoutCount()), null);
        }
        helper.setText(R.id.tv_search_result_info, mContext.getString(R.string.search_result_counts,
                item.getReplyNum(), item.getViewNum()));
    }

    /**
     * A thread's icon goes before its title, while the row still shows that thread (rows are reused, and a new
     * search replaces the list, before the icon comes).
     */
    public static void setTitleDrawable(ForumSearchResultListAdapter adapter, Drawable drawable, TextView textView,
                                        BlogInfo item, int position) {
        if (textView.getTag() != item || adapter.getItem(position) != item) {
            return;
        }
        drawable.setBounds(0, 0, textView.getLineHeight(), textView.getLineHeight());
        textView.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    /** Every place the word occurs (ignoring case) is coloured. */
    static CharSequence markKeyword(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lower = text.toLowerCase(Locale.getDefault());
        String word = keyword.toLowerCase(Locale.getDefault());
        int from = 0;
        int at;
        while ((at = lower.indexOf(word, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(KEYWORD_COLOR), at, at + word.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = at + word.length();
        }
        return span;
    }
}
