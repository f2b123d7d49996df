/*
 * Draws the bottom of a forum floor: a divider for the host post or a separator for replies, side
 * margins, and the comment list for reply floors. Each comment row is one TextView built from
 * parts: a clickable commenter name, an optional host tag image, then the reply prefix and the
 * target's name with its own tag when there is a reply target, and finally the comment text. At
 * most three rows are shown unless the floor is opened; the show-all row then switches between a
 * collapse message and a total-count message. Name spans set the shared clicked flag and forward
 * taps to the listener, ignoring taps within 200 ms of the previous one on the same span.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.CommentInfos.CommentItemInfo;

import java.util.List;

import unnamed.BlogFloorListener;
import unnamed.BlogFooterClickListener;
import unnamed.BlogFooterLongClickListener;
import unnamed.CommentClickHandler;
import unnamed.DebouncedClickListener;
import unnamed.DensityUtils;
import unnamed.InputFilters;
import unnamed.ItemLayoutDimens;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.VerticalImageSpan;
import unnamed.ViewUtils;

/**
 * Description: 楼层底部 Holder
 *
 */
public final class BlogFooterHolder extends AbstractBaseViewHolder {
    /**
     * Number of rows drawn while the floor is not opened.
     */
    public static final int MAX_VISIBLE_COMMENTS = 3;

    public final Context mContext;

    public final View mConvertView;

    /**
     * 评论
     */
    public final View commentSection;

    /**
     * 评论布局 -- 所有的控件
     */
    public final View commentsLayout;

    /**
     * 评论存放布局
     */
    public final View itemLayout;

    /**
     * 主楼的分割线
     */
    public final View floorDivider;

    /**
     * 回复楼层分割线
     */
    public final View floorSeparator;

    /**
     * 评论 -- 容器布局
     */
    public final LinearLayout commentContainer;

    /**
     * 评论 -- 评论存放容器
     */
    public final LinearLayout commentItemContainer;

    /**
     * 评论 -- 查看全部
     */
    public final LinearLayout showAllLayout;

    /**
     * 评论 -- 展开提示语
     */
    public final TextView showAllText;

    /**
     * Click handler for the show-all row, built with this holder.
     */
    public DebouncedClickListener mClick = new BlogFooterClickListener(this);

    public BlogFloorInfo floorInfo;

    public BlogFloorListener mListener;

    /**
     * Set to true by every name span tap, including ignored ones; within this class only
     * setClicked changes it back.
     */
    public boolean clicked = false;

    public BlogFooterHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_footer);
        mContext = parent.getContext();
        // 找控件
        mConvertView = itemView;
        commentsLayout = mConvertView.findViewById(R.id.layout_comments);
        commentSection = mConvertView.findViewById(R.id.ll_comment_container_floor);
        itemLayout = mConvertView.findViewById(R.id.ll_item);
        floorDivider = mConvertView.findViewById(R.id.iv_floor_divider);
        floorSeparator = mConvertView.findViewById(R.id.iv_floor_seperator);
        commentContainer = (LinearLayout) mConvertView.findViewById(R.id.ll_comment_container_floor);
        commentItemContainer = (LinearLayout) mConvertView.findViewById(R.id.ll_comment_item_container_floor);
        showAllLayout = (LinearLayout) mConvertView.findViewById(R.id.ll_comment_show_all);
        showAllText = (TextView) mConvertView.findViewById(R.id.tv_show_all);

        // 设置事件
        showAllLayout.setOnClickListener(mClick);
    }

    public static boolean isClicked(BlogFooterHolder holder) {
        return holder.clicked;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and use the result in one
     * expression.
     */
    public static boolean setClicked(BlogFooterHolder holder, boolean clicked) {
        holder.clicked = clicked;
        return clicked;
    }

    public void bind(BlogFloorInfo floorInfo, BlogFloorListener listener) {
        this.floorInfo = floorInfo;
        mListener = listener;
        justUpdate();
    }

    /**
     * Returns without touching any view when the listener, its blog detail or the floor is null,
     * so the views keep the state of the previous bind.
     */
    @Override
    public void justUpdate() {
        if (mListener == null) {
            return;
        }
        if (mListener.getBlogDetailInfo() == null || floorInfo == null) {
            return;
        }
        // 添加评论
        boolean haveComment = floorInfo.isHostPost() ? false
            : floorInfo.getCommentdata() != null && floorInfo.getCommentdata().size() > 0;
        // Host posts never show the comment section, even when they carry comment data.
        commentSection.setVisibility(haveComment ? View.VISIBLE : View.GONE);

        // 标签and分割线
        floorDivider.setVisibility(floorInfo.isHostPost() ? View.VISIBLE : View.GONE);
        floorSeparator.setVisibility(floorInfo.isHostPost() ? View.GONE : View.VISIBLE);

        // 向内边距
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemLayout.getLayoutParams();

        // Host posts get minPadding on both sides; replies are indented on the left by fullOffset
        // and use defaultPadding on the right.
        marginLayoutParams.leftMargin = DensityUtils.dip2px(floorInfo.isHostPost()
            ? ItemLayoutDimens.minPadding() : ItemLayoutDimens.fullOffset());
        marginLayoutParams.rightMargin = DensityUtils.dip2px(floorInfo.isHostPost()
            ? ItemLayoutDimens.minPadding() : ItemLayoutDimens.defaultPadding());

        // 渲染评论
        renderComments(floorInfo);
    }

    /**
     * Repeats the comment test itself so it also works when floorInfo is null; commentContainer
     * and commentSection are found by the same view id.
     */
    private void renderComments(BlogFloorInfo floorInfo) {
        List<CommentItemInfo> comments = floorInfo == null ? null : floorInfo.getCommentdata();
        boolean haveComment = comments != null && comments.size() > 0 && !floorInfo.isHostPost();

        commentContainer.setVisibility(haveComment ? View.VISIBLE : View.GONE);
        if (!haveComment) {
            return;
        }
        // Old rows are removed first because a recycled holder still holds the views of the floor
        // it showed before.
        commentItemContainer.removeAllViews();

        // Example: with 5 comments the count is 3 while the floor is closed and 5 when it is open;
        // with 2 comments it is 2 either way.
        int count = floorInfo.isOpenAll() ? comments.size() : Math.min(MAX_VISIBLE_COMMENTS, comments.size());

        for (int i = 0; i < count; i++) {
            CommentItemInfo comment = comments.get(i);

            // 每个评论文本 TextView XML
            TextView textView = (TextView) LayoutInflater.from(mContext)
                .inflate(R.layout.view_blog_comment_text, null);

            // 楼主的楼层使用单独的文字颜色
            if (mListener != null) {
                if (mListener.isCardStyle()) {
                    if (floorInfo.isHostPost()) {
                        ViewUtils.setTextColorRes(textView, R.color.textcolor_1a);
                    }
                }
            }

            ViewUtils.enableLinkMovement(textView);
            // The first row gets 12dp of top padding and later rows get 8dp; every row gets 12dp
            // at the sides and 4dp at the bottom.
            if (i == 0) {
                textView.setPadding(DensityUtils.dip2px(12.0F),
                    DensityUtils.dip2px(12.0F),
                    DensityUtils.dip2px(12.0F),
                    DensityUtils.dip2px(4.0F));
            } else {
                textView.setPadding(DensityUtils.dip2px(12.0F),
                    DensityUtils.dip2px(8.0F),
                    DensityUtils.dip2px(12.0F),
                    DensityUtils.dip2px(4.0F));
            }

            String prefix = mContext.getString(R.string.reply_prefix);
            String contentText = comment.getComment();

            // 1.添加 append 评论者名字
            // 1.1.过滤器
            InputFilters.addFilters(textView, InputFilters.newDefaultEmojiFilter(textView));
            // 1.2.内容
            textView.setText(buildNameSpan(floorInfo, comment, true));
            // 1.3.标签：楼主
            if (ViewUtils.isEqualOne(comment.getThreaduser())) {
                // The host tag follows the commenter's name when getThreaduser equals one
                // according to ViewUtils.isEqualOne.
                textView.append(buildHostTag());
            }

            // 2.添加 append ：回复
            if (!TextUtils.isEmpty(comment.getTousername())) {
                // The reply prefix and the target's name appear only when the target user name is
                // non-empty.
                textView.append(prefix);
                // 2.1.添加 append 被回复者的名字
                textView.append(buildNameSpan(floorInfo, comment, false));

                // 2.2.标签：楼主
                if (ViewUtils.isEqualOne(comment.getTothreaduser())) {
                    textView.append(buildHostTag());
                }
            }
            // 3.添加 append 评论内容
            textView.append(" : ");
            // Comment text passes through StringUtils.toDisplayText before it is appended after
            // the colon separator.
            textView.append(StringUtils.toDisplayText(contentText));
            ViewUtils.enableLinkMovement(textView);

            // 评论 TextView 长按事件
            textView.setTag(comment);
            // The comment is stored as the view's tag, and both handlers receive this holder, the
            // floor and the comment.
            textView.setOnLongClickListener(new BlogFooterLongClickListener(this, floorInfo, comment));
            // 评论 普通点击事件
            textView.setOnClickListener(new CommentClickHandler(this, floorInfo, comment));

            commentItemContainer.addView(textView);
        }

        // The collapse message and the selected state need the server comment count to equal the
        // number of rows drawn. Example: a count of 5 with the floor open draws 5 rows and shows
        // collapse; closed, it draws 3 and shows the plural total of 5. If the list is shorter
        // than the count, the two never match.
        showAllLayout.setSelected(floorInfo.getCommentcount() == count);
        if (floorInfo.getCommentcount() == count) {
            showAllText.setText(R.string.msg_comment_gather_up);
        } else {
            String text = mContext.getResources().getQuantityString(R.plurals.msg_comment_total_count,
                floorInfo.getCommentcount(), floorInfo.getCommentcount());
            showAllText.setText(text);
        }

        // 评论超过 3 条时显示查看全部
        showAllLayout.setVisibility(floorInfo.getCommentcount() > 3 ? View.VISIBLE : View.GONE);

        // Set again on every render, in addition to the constructor.
        showAllLayout.setOnClickListener(mClick);
    }

    /**
     * Clickable span over one name; author is true for the commenter's name and false for the
     * reply target's name.
     */
    class Four extends ClickableSpan {
        public boolean author;

        public final BlogFloorInfo floorInfo;

        public final CommentItemInfo commentItem;

        /**
         * Time of the last tap on this span instance; it starts at 0, so the first tap always
         * passes.
         */
        public long lastClickTime;

        public Four(BlogFloorInfo floorInfo, CommentItemInfo commentItem) {
            this.floorInfo = floorInfo;
            this.commentItem = commentItem;
        }

        @Override
        public void onClick(View widget) {
            // The flag is set before the time check, so even an ignored tap marks the holder as
            // clicked.
            clicked = true;
            long t = System.currentTimeMillis();
            long delta = t - lastClickTime;
            // Example: taps at 1000 ms and 1150 ms give a delta of 150, so the second is ignored;
            // since lastClickTime is updated anyway, a run of fast taps keeps being ignored.
            if (delta > 200) {
                if (mListener != null) {
                    mListener.onCommentUserClick(author, commentItem);
                }
            }
            lastClickTime = t;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names are drawn in the theme blue with no underline.
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.theme_color_blue));
        }

        /**
         * Returns this so the span can be built and set up in one expression.
         */
        public Four withAuthor(boolean author) {
            this.author = author;
            return this;
        }
    }

    /**
     * 楼主标签
     *
     * @return 楼主
     */
    @Nullable
    private SpannableString buildHostTag() {
        // The image span covers only the characters between the two spaces, so a space stays on
        // each side of the tag.
        String tag = " 楼主 ";
        SpannableString ss = new SpannableString(tag);
        Drawable tagHost = getContext().getResources().getDrawable(R.mipmap.icon_tag_host);

        int origW = tagHost.getIntrinsicWidth();
        int origH = tagHost.getIntrinsicHeight();

        // The tag is 13dp high, and its width keeps the drawable's aspect ratio. Example: a 60 by
        // 30 drawable at 39 px high gives round(39 * 60 / 30) = 78 px; the 1.0f factor keeps the
        // division in float.
        int rectH = ScreenUtils.dpToPx(getContext(), 13f);
        int rectW = Math.round(1.0f * rectH * origW / origH);

        VerticalImageSpan span = new VerticalImageSpan(getContext(), R.mipmap.icon_tag_host, 4);
        span.setRect(new Rect(0, 0, rectW, rectH));
        ss.setSpan(span, 1, tag.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * A null name becomes an empty string, so the span then covers zero characters.
     */
    @Nullable
    private SpannableString buildNameSpan(BlogFloorInfo floorInfo, CommentItemInfo comment, boolean isAuthor) {
        CharSequence text = isAuthor ? comment.getAuthor() : comment.getTousername();
        if (text == null) {
            text = "";
        }
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new Four(floorInfo, comment).withAuthor(isAuthor),
            0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Sets the card-style background only when a listener is bound and reports card style;
     * otherwise the background is left unchanged.
     */
    private void applyCommentsBackground() {
        if (mListener != null) {
            if (mListener.isCardStyle()) {
                commentsLayout.setBackgroundResource(R.drawable.shape_cornor_f7);
            }
        }
    }
}
