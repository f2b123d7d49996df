/*
 * Builds the title row of a post: shows its title, or a default string when the title is empty,
 * and for hot, pinned or digest posts prefixes it with a coloured tag icon drawn as an inline
 * image span. bind must run before clicks matter, since it supplies the callback and the post that
 * onClick passes to onGuessClicked.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.utils.CommonUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.ui.widget.CenteredImageSpan;
public class BlogTopTitleHolder implements View.OnClickListener {

    private BlogInfo blogInfo;
    public final Context mContext;
    private BlogDetailCallback callback;

    private final TextView titleView;
    private final View dividerView;

    public final View rootView;


    public BlogTopTitleHolder(Context context) {
        this.mContext = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.forum_blog_detail_top_container,
                null);
        this.titleView = (TextView) rootView.findViewById(R.id.tv_top_title);
        this.dividerView = rootView.findViewById(R.id.divider);
        rootView.setOnClickListener(this);
    }

    public void bind(BlogInfo item, boolean hidedivider, BlogDetailCallback callback) {
        this.callback = callback;
        blogInfo = item;
        // A null item leaves the title and divider as they were from the previous bind.
        if (blogInfo == null) {
            return;
        }
        bindTitleAndTag(item);
        dividerView.setVisibility(hidedivider ? View.GONE : View.VISIBLE);
        rootView.setOnClickListener(this);
    }

    private void  bindTitleAndTag(BlogInfo item) {
        String itemTitle = item.getTitle();
        String displayTitle = TextUtils.isEmpty(itemTitle) ? mContext.getString(R.string.handphoto_post_default_msg) : itemTitle;
        titleView.setText(displayTitle);

        Drawable drawable;
        // The first matching flag picks the icon: hot level, then display order, then digest; with
        // none the plain title set above stays.
        if (item.getHotLevel() > 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_tag_red_normal);
        } else if (item.getDisplayOrder() > 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_tag_orange_normal);
        } else if (item.getDigest() > 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.ic_tag_essence_normal);
        } else {
            return;
        }

        int iconHeight = CommonUtils.dpToPx(mContext, 12);
        // Scales the width to keep the icon's aspect ratio at a 12dp height, e.g. a 48x24 drawable
        // becomes 24dp wide.
        int iconWidth = iconHeight*drawable.getIntrinsicWidth()/drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, iconWidth, iconHeight);

        // The leading "p" is a placeholder character that the span replaces; the space separates
        // the icon from the title text.
        SpannableString spannable = new SpannableString("p " + displayTitle);
        int type = 1;
        int length = type > 0? 1 : spannable.length();// 获取长度
        CenteredImageSpan span = new CenteredImageSpan(drawable, type);// 创建ImageSpan
        spannable.setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 用ImageSpan对象替换首字符
        titleView.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onGuessClicked(blogInfo);
        }
    }
}
