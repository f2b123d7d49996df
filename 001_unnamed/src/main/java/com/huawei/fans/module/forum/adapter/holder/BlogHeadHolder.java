/*
 * Renders the header of a forum floor: avatar, author name with medal, V badge, host tag and floor
 * label, post time, reply source, author title, and either a praise or a "useful" counter. bind
 * stores the floor, fills the counters, then fits the name and the title to the widths held in
 * authorWidth and titleWidth. Those widths start at 0, so the first fit takes the narrow branch.
 * Static setters and rebindHostName/rebindTitle let other code store measured widths and run only
 * the fitting again. Several views share one click listener, and long clicks get their own
 * listener, which is given the floor listener.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.Wearmedal;

import unnamed.BlogFloorListener;
import unnamed.BlogHeadClickListener;
import unnamed.BlogHeadLayoutListener;
import unnamed.BlogHeadTitleLayoutListener;
import unnamed.BlogHeadLongClickListener;
import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.StringUtils;
import unnamed.ViewUtils;

public class BlogHeadHolder extends AbstractBaseViewHolder {
    public final RelativeLayout moreButtonContainer;
    public final TextView createTimeText;
    public final View titleContainer;
    public final View otherContainer;
    public final ImageView wearmedalImage;
    public final ImageView bigVImage;
    public final TextView groupNameText;
    public final TextView replyFromText;
    public final TextView floorHostText;
    public final TextView tagHostText;
    public final TextView hostNameText;
    public final ImageView topImage;
    public final ImageView hostHeadImage;
    public final View praiseContainer;
    public final View usefulContainer;
    public final View praiseButtonContainer;
    public final TextView praiseCount;
    public final TextView usefulCountText;
    public final Context mContext;
    public final View rootView;
    public BlogFloorInfo floorInfo;
    /**
     * Saved at construction so highlightHostName can restore the layout's own colors after a
     * recycled holder was highlighted.
     */
    private final ColorStateList hostNameDefaultColors;

    /**
     * Pixel widths of the name row and the title row. Both stay 0 until set through the static
     * setters.
     */
    public int authorWidth = 0;
    public int titleWidth = 0;
    public BlogFloorListener mListener;
    public View.OnLayoutChangeListener titleLayoutListener = new BlogHeadLayoutListener(this);
    public View.OnLayoutChangeListener otherLayoutListener = new BlogHeadTitleLayoutListener(this);
    public View.OnClickListener mClick = new BlogHeadClickListener(this);

    public BlogHeadHolder(ViewGroup parent, BlogFloorListener mListener) {
        super(parent, R.layout.item_blog_floor_header);
        mContext = parent.getContext();
        rootView = this.itemView;
        this.mListener = mListener;

        moreButtonContainer = (RelativeLayout) rootView.findViewById(R.id.ll_more_btn_container);
        createTimeText = (TextView) rootView.findViewById(R.id.tv_blog_create_time);
        titleContainer = rootView.findViewById(R.id.title_container);
        otherContainer = rootView.findViewById(R.id.other_container);
        wearmedalImage = (ImageView) rootView.findViewById(R.id.iv_wearmedal);
        bigVImage = (ImageView) rootView.findViewById(R.id.iv_big_v);
        groupNameText = (TextView) rootView.findViewById(R.id.tv_group_name);
        replyFromText = (TextView) rootView.findViewById(R.id.tv_reply_from);
        floorHostText = (TextView) rootView.findViewById(R.id.tv_floor_host);
        tagHostText = (TextView) rootView.findViewById(R.id.tv_tag_host);
        hostNameText = (TextView) rootView.findViewById(R.id.tv_host_name);
        topImage = (ImageView) rootView.findViewById(R.id.iv_top);
        hostHeadImage = (ImageView) rootView.findViewById(R.id.iv_host_head_image);
        praiseContainer = rootView.findViewById(R.id.ll_praise);
        usefulContainer = rootView.findViewById(R.id.ll_userfull);
        praiseButtonContainer = rootView.findViewById(R.id.ll_praise_btn_container);
        praiseCount = (TextView) rootView.findViewById(R.id.iv_praise_count);
        usefulCountText = (TextView) rootView.findViewById(R.id.iv_userfull_count);

        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        otherContainer.addOnLayoutChangeListener(otherLayoutListener);

        moreButtonContainer.setOnClickListener(mClick);
        (rootView).setOnClickListener(mClick);
        (rootView).setOnLongClickListener(new BlogHeadLongClickListener(this, mListener));
        praiseButtonContainer.setOnClickListener(mClick);
        // Fake bold is drawn by the paint and does not need a bold typeface.
        hostNameText.getPaint().setFakeBoldText(true);
        hostNameDefaultColors = hostNameText.getTextColors();
    }

    public static int getAuthorWidth(BlogHeadHolder holder) {
        return holder.authorWidth;
    }

    public static BlogFloorInfo getFloorInfo(BlogHeadHolder holder) {
        return holder.floorInfo;
    }

    public static int getTitleWidth(BlogHeadHolder holder) {
        return holder.titleWidth;
    }

    /**
     * An empty mtype falls back to R.string.pc as the reply source.
     */
    private void bindTitle(BlogFloorInfo blogFloorInfo) {
        String pos = blogFloorInfo.getMtype();
        String replyFromTo = TextUtils.isEmpty(pos) ? this.mContext.getString(R.string.pc) : pos;

        replyFromText.setText(replyFromTo);

        String postTimeText = DateUtils2.formatMinute(blogFloorInfo.getDateline());
        createTimeText.setText(postTimeText);
        int titleContainerWidth = titleWidth;

        String authorTitle = blogFloorInfo.getAuthortitle();
        int authorTitleWidth = ViewUtils.measureTextWidth(groupNameText, authorTitle);

        // Titles whose StringUtils.charCount exceeds 5 are cut to their first 5 chars plus an
        // ellipsis.
        String cutAuthorTitle = StringUtils.charCount(authorTitle) > 5 ? authorTitle.substring(0, 5) + "…" : authorTitle;
        int cutAuthorTitleWidth = ViewUtils.measureTextWidth(groupNameText, cutAuthorTitle);

        // An 8dp gap is added to the measured width of the time text.
        int totalWidth = ViewUtils.measureTextWidth(createTimeText, postTimeText) + DensityUtils.dp2px(8);
        int replyFromToWidth = ViewUtils.measureTextWidth(replyFromText, replyFromTo);

        // The full author title is kept only if it fits beside the time and the reply source.
        // Example: titleWidth 600 against 200 + 174 + 100 keeps it. With titleWidth 0 the cut
        // title is always used.
        if (titleContainerWidth > authorTitleWidth + totalWidth + replyFromToWidth) {
            groupNameText.setText(authorTitle);
        } else {
            groupNameText.setText(cutAuthorTitle);
        }
    }

    /**
     * Shows the medal only when the floor has one, then decides whether the author name can wrap
     * its content or must shrink to the space that is left.
     */
    private void bindHostName(BlogFloorInfo blogFloorInfo) {
        Wearmedal wearmedal = blogFloorInfo.getWearmedal();
        String medalUrl = wearmedal == null ? null : wearmedal.getImage();

        wearmedalImage.setVisibility(wearmedal == null ? View.GONE : View.VISIBLE);
        if (wearmedal != null) {
            ImageLoader.loadMedalImage(this.getContext(), medalUrl, wearmedalImage);
        }

        String floorText = BlogFloorInfo.getFloorText(blogFloorInfo);
        floorHostText.setText(floorText);

        // isEqualOne turns the string flags into booleans for the V badge and the host tag.
        boolean isVGroup = ViewUtils.isEqualOne(blogFloorInfo.getIsVGroup());
        bigVImage.setVisibility(isVGroup ? View.VISIBLE : View.GONE);

        boolean isThreadUser = ViewUtils.isEqualOne(blogFloorInfo.getThreaduser());
        tagHostText.setVisibility(isThreadUser ? View.VISIBLE : View.GONE);

        String authorTo = blogFloorInfo.getAuthor();
        int authorWidth = this.authorWidth;

        int authorWidthTo = ViewUtils.measureTextWidth(hostNameText, authorTo);
        int floorNumWidthTo = ViewUtils.measureTextWidth(floorHostText, floorText) + DensityUtils.dp2px(8);
        // The medal takes 17dp (4 + 13). The host tag is measured with groupNameText's paint and
        // gets 3dp more.
        int medalWidth = wearmedal == null ? 0 : DensityUtils.dp2px(4 + 13);
        int hostTagWidth = isThreadUser ? ViewUtils.measureTextWidth(groupNameText, tagHostText.getText().toString()) + DensityUtils.dp2px(3) : 0;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hostNameText.getLayoutParams();
        // If the name and everything beside it fit, the name wraps its content with weight 0.
        // Otherwise width 0 with weight 1 makes it take only the space left over. Example:
        // authorWidth 0 always takes the weighted branch.
        if (authorWidth > authorWidthTo + medalWidth + hostTagWidth + floorNumWidthTo) {
            layoutParams.weight = 0;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            hostNameText.setText(authorTo);
        } else {
            layoutParams.weight = 1;
            layoutParams.width = 0;
            hostNameText.setText(authorTo);
        }
    }

    /**
     * Needs floorInfo to be non-null, and bind only calls it after checking that. The else branch
     * resets the color so a recycled holder does not keep the highlight.
     */
    private void highlightHostName() {
        if (mListener.shouldHighlightHost() && floorInfo.isHostPost()) {
            ViewUtils.setTextColorRes(this.hostNameText, R.color.textcolor_1a);
        } else {
            this.hostNameText.setTextColor(hostNameDefaultColors);
        }
    }

    /**
     * A null listener returns before anything is stored. floorInfo is then stored even when it is
     * null, but the views are filled only when both the detail info and the floor exist, and
     * otherwise keep their old content.
     */
    public void bind(BlogFloorInfo blogFloorInfo) {
        if (mListener == null) {
            return;
        }

        this.floorInfo = blogFloorInfo;
        BlogDetailInfo mBlogDetailInfo = mListener.getBlogDetailInfo();
        if (mBlogDetailInfo != null && floorInfo != null) {
            BlogFloorInfo blogInfo = this.floorInfo;
            String avatarUrl = blogInfo.getAvatar();
            ImageLoader.loadAvatar(getContext(), avatarUrl, hostHeadImage, true);
            hostHeadImage.setOnClickListener(mClick);

            // Any positive isstick shows the pin icon.
            topImage.setVisibility(blogInfo.getIsstick() > 0 ? View.VISIBLE : View.GONE);

            // Feedback threads show the useful counter in place of praise. Both counters are
            // filled either way.
            boolean isFeedback = ViewUtils.isNonZero(mBlogDetailInfo.getIsfeedback());
            praiseContainer.setVisibility(isFeedback ? View.GONE : View.VISIBLE);
            usefulContainer.setVisibility(isFeedback ? View.VISIBLE : View.GONE);

            // Counts above 9999 use integer thousands: 12345 shows "12k" and 9999 shows "9999". A
            // count of 0 or less shows the msg_parise text.
            if (blogInfo.getSupport() > 9999) {
                praiseCount.setText(blogInfo.getSupport() / 1000 + "k");
            } else if (blogInfo.getSupport() > 0) {
                praiseCount.setText("" + blogInfo.getSupport());
            } else {
                praiseCount.setText(R.string.msg_parise);
            }

            // The praise button is selected when the current attitude is positive.
            praiseButtonContainer.setSelected(blogInfo.getAttitude() > 0);

            if (blogInfo.getSupport() > 0) {
                // Labels the useful counter with the support count when it is positive, otherwise
                // only the label.
                usefulCountText.setText(this.mContext.getResources().getString(R.string.answer_useful) + " " + blogInfo.getSupport() + " ");
            } else {
                usefulCountText.setText(this.mContext.getResources().getString(R.string.answer_useful) + " ");
            }

            bindHostName(blogInfo);
            bindTitle(blogInfo);
            // Runs after this.floorInfo is set above, because highlightHostName reads the field
            // and not the parameter.
            highlightHostName();
        }
    }

    /**
     * Stores the width and returns the same value.
     */
    public static int setAuthorWidth(BlogHeadHolder holder, int authorWidth) {
        holder.authorWidth = authorWidth;
        return authorWidth;
    }

    public static int setTitleWidth(BlogHeadHolder holder, int titleWidth) {
        holder.titleWidth = titleWidth;
        return titleWidth;
    }

    /**
     * Runs the name fit again, for example after authorWidth has changed, without rebinding the
     * rest of the header.
     */
    public static void rebindHostName(BlogHeadHolder holder, BlogFloorInfo blogFloorInfo) {
        holder.bindHostName(blogFloorInfo);
    }

    public static void rebindTitle(BlogHeadHolder holder, BlogFloorInfo blogFloorInfo) {
        holder.bindTitle(blogFloorInfo);
    }
}
