/*
 * Renders one pinned post as a title line prefixed by a tag icon and reports taps on the row. bind
 * stores the post and callback, builds the title and sets the divider's visibility. onClick passes
 * the stored post to onBlogClick.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.ui.widget.CenteredImageSpan;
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
/**
 * 添加“置顶”的布局，其中“全部”布局已经抽取到{@link PlateMoreHolder}类
 *
 */
public class PlateTopHolder implements View.OnClickListener {

    /** Context */
    public final Context mContext;

    /** 根布局，向外提供 */
    public final View itemView;

    /** 文本 */
    private final TextView titleText;

    /** 分隔线 */
    private final View divider;

    /** View 点击事件回调 */
    private PlateActionCallback callback;

    /** Blog 实体，用于标识点击 */
    private BlogInfo blogInfo;

    /**
     * 初始化布局，添加点击事件
     */
    public PlateTopHolder(Context context) {
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_top_container, null);
        titleText = (TextView) itemView.findViewById(R.id.tv_plate_top_title);
        divider = itemView.findViewById(R.id.divider);
        itemView.setOnClickListener(this);
    }

    /**
     * item must be non-null, since bindTitle reads its title directly.
     */
    public void bind(BlogInfo item, boolean hidedivider, PlateActionCallback callback) {
        this.callback = callback;
        blogInfo = item;
        bindTitle(item);
        divider.setVisibility(hidedivider ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(this);
    }

    private void bindTitle(BlogInfo item) {
        String itemTitle = item.getTitle();
        // An empty or null title falls back to a default string before the icon is prefixed.
        if (TextUtils.isEmpty(itemTitle)) {
            itemTitle = mContext.getString(R.string.handphoto_post_default_msg);
        }
        titleText.setText(itemTitle);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_tag_orange_normal);
        int _height = CommonUtils.dpToPx(mContext, 12);
        int left = 0;
        int top = 0;
        // Scales the icon to the 12dp height while keeping its aspect ratio, using integer
        // division; e.g. a 40 by 20 icon with dpToPx returning 36 gives a right edge of 40*36/20 =
        // 72.
        int right = drawable.getIntrinsicWidth() * _height / drawable.getIntrinsicHeight();
        int bottom = _height;
        drawable.setBounds(left, top, right, bottom);

        // 首字符替换为置顶标签图片
        SpannableString localSpannableString = new SpannableString("p " + itemTitle);
        localSpannableString.length();
        // The span covers index 0 to 1, so the leading "p" only holds the icon's place and the
        // visible text is the icon, a space, then the title.
        localSpannableString.setSpan(new CenteredImageSpan(drawable, 1), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleText.setText(localSpannableString);
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onBlogClick(blogInfo);
        }
    }
}
