/*
 * Builds and fills the footer under one floor of a post's detail page: the posting time, the
 * reply, edit and grade buttons, and a list of inline comments that can be expanded. bind picks
 * which parts to show from the floor and the blog detail the callback returns, then renderComments
 * rebuilds the comment rows. Clicks go back through BlogDetailCallback. The onClick of
 * UserNameClickSpan opens a user's page and sets the shared suppressClick flag, which the row's
 * own click listener reads and clears. bind must run before clicks, because onClick acts on
 * currentFloor.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * One instance is bound to one floor at a time and can be bound again to another floor later.
 */
public class FloorFooterHolder implements View.OnClickListener {

    public final View itemView;
    public final View footerView;
    public final Context mContext;
    public final BlogDetailCallback callback;
    public final View commentContainer;
    public final View editContainer;
    public final View emptyView;
    public final TextView createTimeView;
    public final View gradeButtonContainer;
    public final RelativeLayout editReplyContainer;
    public final RelativeLayout replyButtonContainer;
    public final View floorDivider;
    public final View floorSeparator;
    public final LinearLayout commentListContainer;
    public final LinearLayout commentItemContainer;
    public final LinearLayout showAllContainer;
    public final TextView showAllText;
    /**
     * Only decides whether the show-all row appears; the collapsed list is capped by a literal 3
     * in renderComments.
     */
    private static final int MAX_VISIBLE_COMMENTS = 3;
    // set when a user name span was clicked, so the comment's own click is skipped once
    private boolean suppressClick = false;
    /**
     * Holds the last floor given to bind, even when bind returns early, so the button handlers in
     * onClick act on it.
     */
    public PostInfo currentFloor;

    public FloorFooterHolder(Context context, BlogDetailCallback callback) {
        this.mContext = context;
        this.callback = callback;
        // Inflated with no parent, so the caller is expected to attach footerView itself.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_floor_footer, null);
        commentContainer = footerView.findViewById(R.id.ll_comment_container_floor);
        editContainer = footerView.findViewById(R.id.ll_container);
        emptyView = footerView.findViewById(R.id.v_empty);
        itemView = footerView.findViewById(R.id.ll_item);
        createTimeView = footerView.findViewById(R.id.tv_blog_create_time);
        replyButtonContainer = footerView.findViewById(R.id.ll_reply_btn_container);
        editReplyContainer = footerView.findViewById(R.id.ll_edit_myreply_btn_container);
        gradeButtonContainer = footerView.findViewById(R.id.ll_grade_btn_container);
        floorDivider = footerView.findViewById(R.id.iv_floor_divider);
        floorSeparator = footerView.findViewById(R.id.iv_floor_seperator);
        // Same id as commentContainer, so renderComments applies visibility again to the view bind
        // already set.
        commentListContainer = footerView.findViewById(R.id.ll_comment_container_floor);
        commentItemContainer = footerView.findViewById(R.id.ll_comment_item_container_floor);
        showAllContainer = footerView.findViewById(R.id.ll_comment_show_all);
        showAllText = footerView.findViewById(R.id.tv_show_all);
        // consume clicks on the footer itself
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void bind(final PostInfo floorInfo) {
        // Stored before the null check, so a later click can still reach a floor that was never
        // drawn.
        this.currentFloor = floorInfo;
        BlogDetailInfo blogDetailInfo = callback.getBlogDetail();
        if (blogDetailInfo == null || floorInfo == null) {
            return;
        }
        // Grading shows only on the host post and only when the rate range is positive; edit and
        // comments belong to other floors.
        boolean showBtnGrade = floorInfo.isHostPost() && blogDetailInfo.getRaterange() > 0;
        boolean showEditComment = !floorInfo.isHostPost();
        boolean showComments = !floorInfo.isHostPost() && floorInfo.getCommentList() != null && floorInfo.getCommentList().size() > 0;


        gradeButtonContainer.setVisibility(showBtnGrade ? View.VISIBLE : View.GONE);
        editContainer.setVisibility(showEditComment ? View.VISIBLE : View.GONE);
        commentContainer.setVisibility(showComments ? View.VISIBLE : View.GONE);
        // For a non-host floor showEditComment is always true, so the empty view appears only on a
        // host post with a rate range of 0 or less.
        emptyView.setVisibility(!showBtnGrade && !showEditComment && !showComments ? View.VISIBLE : View.GONE);

        floorDivider.setVisibility(!floorInfo.isHostPost() ? View.VISIBLE : View.GONE);
        floorSeparator.setVisibility(floorInfo.isHostPost() ? View.VISIBLE : View.GONE);

        editReplyContainer.setVisibility(canEdit(floorInfo) ? View.VISIBLE : View.GONE);
        // The reply button hides when the status is -2 or the invisible flag is non-zero.
        replyButtonContainer.setVisibility(floorInfo.getStatus() != -2 && floorInfo.getInvisible() == 0 ? View.VISIBLE : View.GONE);

        createTimeView.setText(ForumUtils.formatDateTime(floorInfo.getPostTime(),mContext));

        replyButtonContainer.setOnClickListener(this);
        editReplyContainer.setOnClickListener(this);
        gradeButtonContainer.setOnClickListener(this);
        // Assumes itemView sits in a parent whose layout params have margins, or the cast throws;
        // a host post gets a 16dp left margin and other floors 68dp.
        ViewGroup.MarginLayoutParams mly = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        mly.leftMargin = CommonUtils.dpToPx(mContext,floorInfo.isHostPost()?
                16  :  68);
        mly.rightMargin = CommonUtils.dpToPx(mContext,16);
        // render comments
        renderComments(floorInfo);
    }

    private void renderComments(final PostInfo floorInfo) {
        // A null floor gives a null list, so the rows stay hidden and nothing is rebuilt.
        List<PostComment> commentInfos = floorInfo == null ? null : floorInfo.getCommentList();
        boolean isFloorInfloorVisible = commentInfos != null && commentInfos.size() > 0
                && !floorInfo.isHostPost();
        // render comment contianer
        commentListContainer.setVisibility(isFloorInfloorVisible ? View.VISIBLE : View.GONE);
        if (isFloorInfloorVisible) {
            // Rows from an earlier bind are cleared first; without this, rebinding would pile old
            // comments on top of new ones.
            commentItemContainer.removeAllViews();
            int size;
            if (floorInfo.isOpenAll()) {
                size = commentInfos.size();
            } else {
                // Collapsed floors show at most three comments; a list of 5 draws 3, a list of 2
                // draws 2.
                size = Math.min(3, commentInfos.size());
            }
            for (int i = 0; i < size; i++) {
                final PostComment commentInfo = commentInfos.get(i);
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.forum_blog_comment_text, null);
                // Only the first row gets 12dp top padding; later rows get 0 top, so rows are
                // spaced by their 12dp bottom padding.
                if (i == 0) {
                    textView.setPadding(CommonUtils.dpToPx(mContext,16), CommonUtils.dpToPx(mContext,12), CommonUtils.dpToPx(mContext,16), CommonUtils.dpToPx(mContext,12));
                } else {
                    textView.setPadding(CommonUtils.dpToPx(mContext,16), CommonUtils.dpToPx(mContext,0), CommonUtils.dpToPx(mContext,16), CommonUtils.dpToPx(mContext,12));
                }
                // Add comment user name
                String author = commentInfo.getAuthor();
                String commentTag = mContext.getString(R.string.reply_prefix);
                String toUser = commentInfo.getTousername();
                String tag = " : ";
                String comment = commentInfo.getComment();

                SpannableString authorSS = new SpannableString(author);
                // The text reads as author, then optionally the reply prefix and the target user,
                // then " : " and the comment; the author span is flagged so its click opens the
                // author's page.
                authorSS.setSpan(new UserNameClickSpan(floorInfo, commentInfo).setAuthor(true), 0, author.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(authorSS);
                // The reply prefix and target-user span are added only when a target user name is
                // present.
                if (!TextUtils.isEmpty(commentInfo.getTousername())) {
                    textView.append(commentTag);
                    SpannableString toUserSS = new SpannableString(toUser);
                    toUserSS.setSpan(new UserNameClickSpan(floorInfo, commentInfo), 0, toUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.append(toUserSS);
                }
                textView.append(tag);
                textView.append(comment);
                // Without LinkMovementMethod the spans would draw but never get clicks.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setTag(commentInfo);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click that began on a name span is ignored once here, so tapping a
                        // name does not also start a reply to the comment.
                        if (suppressClick) {
                            suppressClick = false;
                        } else {
                            callback.onFloorUpdated(floorInfo, commentInfo);
                        }
                    }
                });
                commentItemContainer.addView(textView);
            }
            // render show all container
            showAllText.setSelected(floorInfo.getCommentCount() == size);
            String msg = mContext.getResources().getQuantityString(R.plurals.comment_total_count, floorInfo.getCommentCount(), floorInfo.getCommentCount());
            showAllText.setText(msg);
            // With a count of 3 or fewer all rows already fit, so the toggle row hides.
            showAllContainer.setVisibility(floorInfo.getCommentCount() > MAX_VISIBLE_COMMENTS ? View.VISIBLE : View.GONE);
            showAllContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the floor, so the next renderComments uses it to choose
                    // between the full list and the first three.
                    floorInfo.setOpenAll(!floorInfo.isOpenAll());
                    if (floorInfo.isOpenAll()) {
                        callback.onFloorReply(floorInfo);
                    } else {
                        callback.onLoadMore();
                    }
                }
            });
        }
    }

    /**
     * True only when the callback's positive getPageCount value equals the floor author's id and
     * the floor has message text.
     */
    private boolean canEdit(PostInfo floorInfo) {
        int myUserId = callback.getPageCount();
        return myUserId > 0 && floorInfo != null
                && floorInfo.getUserInfo().getId() == myUserId
                && !TextUtils.isEmpty(floorInfo.getMessageText());
    }

    @Override
    public void onClick(View v) {
        // The reply and edit handlers skip a null floor.
        switch (v.getId()) {
            case R.id.ll_reply_btn_container:
                if (currentFloor != null) {
                    callback.onFloorUpdated(currentFloor, null);
                }
                break;
            case R.id.ll_edit_myreply_btn_container:
                if (currentFloor != null) {
                    callback.onFloorClicked(currentFloor);
                }
                break;
            case R.id.ll_grade_btn_container:
                // Grading forwards the clicked view and does not check currentFloor.
                callback.onHeaderClicked(v);
                break;
        }
    }

    /**
     * Clickable user-name text inside a comment row; one span is made per name, so each keeps its
     * own click timing.
     */
    class UserNameClickSpan extends ClickableSpan {

        final PostInfo floorInfo;
        final PostComment commentInfo;
        long lastClickTime;
        boolean isAuthor;

        public UserNameClickSpan(PostInfo floorInfo, PostComment commentInfo) {
            this.floorInfo = floorInfo;
            this.commentInfo = commentInfo;
        }

        public UserNameClickSpan setAuthor(boolean author) {
            isAuthor = author;
            return this;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Names are drawn blue and not underlined, like plain text apart from colour.
            ds.setUnderlineText(false);
            ds.setColor(mContext.getResources().getColor(R.color.emui5_blue));
        }

        @Override
        public void onClick(View widget) {
            // The flag is set even when the debounce below skips the launch, so the row's click is
            // still suppressed.
            suppressClick = true;
            long time = System.currentTimeMillis();
            // Clicks under 200ms apart are dropped; at 1000, 1150 and 1400ms the second is
            // skipped, and the third launches because 1400−1150=250.
            if (time - lastClickTime > 200) {
                // jump to his user center
                Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                // The author span passes the author id; the target-user span passes the target's
                // id.
                intent.putExtra("uid", isAuthor ? commentInfo.getAuthorid() : commentInfo.getTouid());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            lastClickTime = time;
        }
    }

}
