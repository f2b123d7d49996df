/*
 * Binds the header row of a thread's opening floor: the author name with medal and verified icons,
 * the post time, the group title and floor label, the source device, the view, reply and recommend
 * counts, a title that may start with a status icon, the avatar and the follow buttons. bind reads
 * thread-level data from the BlogFloorListener and per-floor data from the BlogFloorInfo, and runs
 * the width-sensitive steps last. Two layout-change listeners are built with this holder. The
 * widths stored through the static setters are what bindWearmedalAndAuthor and bindTimeAndGroup
 * compare measured text against, and relayoutAuthor and relayoutTimeAndGroup re-run only those two
 * steps. Follow and avatar clicks are forwarded to the listener.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.Wearmedal;

import unnamed.BlogFloorListener;
import unnamed.DateUtils2;
import unnamed.HeadLayoutChangeListener;
import unnamed.ImageLoader;
import unnamed.InputFilters;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.VerticalImageSpan;
import unnamed.ViewUtils;
import unnamed.BlogHostLayoutListener;
import androidx.annotation.NonNull;

/**
 * 楼主主楼Holder
 */
public class BlogHostHeadHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final Context mContext;
    /**
     * Both are set at the start of each bind. onClick checks them for null before forwarding, so
     * clicks before any bind do nothing.
     */
    public BlogDetailInfo blogDetailInfo;
    public BlogFloorInfo blogFloorInfo;

    public final View rootView;

    /**
     * Pixel widths the author line and the time/group line may use. Both start at 0, so until a
     * width is stored every fit test fails and the name or group text gets weight 1.
     */
    public int availableAuthorWidth = 0;
    public int availableTitleWidth = 0;
    
    /**
     * Each listener object is created once per holder, and the same instance is added to its
     * container on every bind.
     */
    public View.OnLayoutChangeListener titleLayoutListener = new HeadLayoutChangeListener(this);
    public View.OnLayoutChangeListener otherLayoutListener = new BlogHostLayoutListener(this);

    /**
     * Must be non-null, because bind and updateFollowButtons call it without a check.
     */
    public BlogFloorListener  mListener;

    public final TextView hostNameText;
    public final ImageView wearmedalIcon, bigVIcon, replyFromIcon, hostHeadImage;
    public final TextView createTimeText, groupNameText, floorText, replyFromText;
    public final TextView replyNumsText, praiseNumsText, viewNumsText,blogTitleText;
    public final TextView btn_del_follow, btn_add_follow;
    public final View btn_follow,
            titleContainer, otherContainer, numInfosLayout;



    public BlogHostHeadHolder(@NonNull ViewGroup parent, BlogFloorListener callback) {
        super(parent, R.layout.item_blog_floor_host_header);
        mContext = parent.getContext();
        this.mListener = callback;
        rootView = itemView;
        titleContainer = rootView.findViewById(R.id.title_container);
        otherContainer = rootView.findViewById(R.id.other_container);
        createTimeText = rootView.findViewById(R.id.tv_blog_create_time);
        numInfosLayout = rootView.findViewById(R.id.ly_num_infos);
        bigVIcon = rootView.findViewById(R.id.iv_big_v);
        groupNameText = rootView.findViewById(R.id.tv_group_name);
        replyFromText = rootView.findViewById(R.id.tv_reply_from);
        floorText = rootView.findViewById(R.id.tv_floor_host);
        viewNumsText = rootView.findViewById(R.id.tv_view_nums);
        replyNumsText = rootView.findViewById(R.id.tv_reply_nums);
        praiseNumsText = rootView.findViewById(R.id.tv_praise_nums);
        hostNameText = rootView.findViewById(R.id.tv_host_name);
        blogTitleText = rootView.findViewById(R.id.tv_blog_title);
        wearmedalIcon = rootView.findViewById(R.id.iv_wearmedal);
        // Installs the small-emoji and combining-character input filters from InputFilters on the
        // title before any text is set.
        InputFilters.replaceFilters(blogTitleText, InputFilters.newSmallEmojiFilter(blogTitleText, null), InputFilters.newCombiningCharFilter(false));
        replyFromIcon = rootView.findViewById(R.id.iv_reply_from);
        btn_add_follow = rootView.findViewById(R.id.btn_add_follow);
        btn_del_follow = rootView.findViewById(R.id.btn_del_follow);
        btn_follow = rootView.findViewById(R.id.btn_follow);
        btn_follow.setOnClickListener(this);
        hostHeadImage = rootView.findViewById(R.id.iv_host_head_image);
        blogTitleText.getPaint().setFakeBoldText(true);
        hostNameText.getPaint().setFakeBoldText(true);
    }

    /**
     * Static accessor that takes the holder explicitly and returns the author-line width last
     * stored by setAvailableAuthorWidth.
     */
    public static int getAvailableAuthorWidth(BlogHostHeadHolder holder) {
        return holder.availableAuthorWidth;
    }

    public static BlogFloorInfo getBlogFloorInfo(BlogHostHeadHolder holder) {
        return holder.blogFloorInfo;
    }

    public static int getAvailableTitleWidth(BlogHostHeadHolder holder) {
        return holder.availableTitleWidth;
    }

    /**
     * Sets the time and floor label, then decides how the group title is sized, all in pixels. The
     * row fits when availableTitleWidth exceeds time width + a 6.33dp gap + group width + floor
     * width, and the floor width already includes another 6.33dp. Example, if 6.33dp were 19px:
     * time 120, group 150 and floor 60 give 120 + 19 + 150 + 79 = 368. With 400 available the
     * group stays wrap_content; with 360 it gets weight 1 and zero width, so it takes only the
     * space left.
     */
    private void bindTimeAndGroup(BlogFloorInfo floor) {
        final String simpleTime = DateUtils2.formatMinute(floor.getDateline());
        createTimeText.setText(simpleTime);
        final String floorTxt = BlogFloorInfo.getFloorText(floor);
        floorText.setText(floorTxt);

        final int availableWidth = availableTitleWidth;
        final String groupName = floor.getAuthortitle();
        int groupNameTxtWidth = measureTextWidth(groupNameText, groupName);
        int simpleTimeTxtWidth = measureTextWidth(createTimeText, simpleTime);
        int floorTxtWidth = measureTextWidth(floorText, floorTxt) + DensityUtils.dp2px(6.33f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)groupNameText.getLayoutParams();
        if(availableWidth > simpleTimeTxtWidth + DensityUtils.dp2px(6.33f) + groupNameTxtWidth + floorTxtWidth){
            params.weight = 0;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            groupNameText.setText(groupName);
        }else{
            params.weight = 1;
            params.width = 0;
            groupNameText.setText(groupName);
        }
    }

    /**
     * Shows the medal icon and loads its image only when the floor has a Wearmedal, and shows the
     * verified icon when getIsVGroup equals one. It then sizes the name the same way
     * bindTimeAndGroup sizes the group. 17dp is reserved only when a medal is present. For
     * example, a 200px name with a medal, at a density where 17dp is 51px, needs
     * availableAuthorWidth above 251 to stay wrap_content; otherwise the name gets weight 1 and
     * shares the leftover width.
     */
    private void bindWearmedalAndAuthor(BlogFloorInfo floor) {

        Wearmedal wearmedal = floor.getWearmedal();
        // 贴子用户勋章
        String url = wearmedal != null ? wearmedal.getImage() : null;
        final int visibility = wearmedal != null ? View.VISIBLE : View.GONE;
        wearmedalIcon.setVisibility(visibility);
        if (wearmedal != null) {
            ImageLoader.loadImage(getContext(), url, wearmedalIcon);
        }

        boolean isVGroup = ViewUtils.isEqualOne(floor.getIsVGroup());
        bigVIcon.setVisibility(isVGroup ? View.VISIBLE : View.GONE);

        final String author = floor.getAuthor();
        final int availableWidth = availableAuthorWidth;
        final int authorIconWidth = wearmedal != null ? DensityUtils.dp2px(17) : 0;
        final int authorTxtWidth = measureTextWidth(hostNameText, author);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)hostNameText.getLayoutParams();
        if(availableWidth > authorTxtWidth + authorIconWidth){
            params.weight = 0;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            hostNameText.setText(author);
        }else{
            params.weight = 1;
            params.width =  0;
            hostNameText.setText(author);
        }
    }

    /**
     * Does nothing while the listener has no detail info. The follow button is visible only when
     * getIsself() returns 0. A getIsfollow() value above 0 marks the button selected and swaps the
     * add label for the delete label.
     */
    private void updateFollowButtons() {

        if (mListener.getBlogDetailInfo() != null) {

            btn_follow.setVisibility(mListener.getBlogDetailInfo().getIsself() == 0 ? View.VISIBLE : View.GONE);

            boolean visible = mListener.getBlogDetailInfo().getIsfollow() > 0;
            btn_follow.setSelected(visible);

            // INVISIBLE rather than GONE keeps the hidden label's layout space.
            btn_add_follow.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            btn_del_follow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The floor and detail info are stored before the null check, so onClick sees the latest
     * values. When either is null, the views keep whatever the previous bind set.
     */
    public void bind(BlogFloorInfo floor) {
        blogFloorInfo = floor;
        blogDetailInfo = mListener.getBlogDetailInfo();
        if (blogDetailInfo == null || blogFloorInfo == null) {
            return;
        }

        // The listener is notified before any view is filled.
        mListener.onHostHeadBind();

        //-----------------------------------------------------
        // 设置来源设备
        String mobile = floor.getMtype();

        // A null or empty device type shows the PC string with the PC icon; any other value is
        // shown as given with the phone icon.
        replyFromText.setText(TextUtils.isEmpty(mobile) ? mContext.getString(R.string.pc) : mobile);

        replyFromIcon.setImageResource(TextUtils.isEmpty(mobile) ? R.mipmap.icon_pc : R.mipmap.icon_phone);

        // 设置统计：浏览、回复、推荐
        viewNumsText.setText(StringUtils.formatCount(Math.max(blogDetailInfo.getViews(), 0)));
        // Negative view, reply and recommend counts are clamped to 0 before formatting.
        replyNumsText.setText(StringUtils.formatCount(Math.max(blogDetailInfo.getReplies(), 0)));
        praiseNumsText.setText(StringUtils.formatCount(Math.max(blogDetailInfo.getRecommendnums(), 0)));

        // 设置标题
        int drawableRes = blogDetailInfo.getStateResId();
        // A positive status resource id puts a VerticalImageSpan over a single placeholder space,
        // followed by a plain space and the subject. A value of 0 or less shows the subject alone.
        if (drawableRes > 0) {
            // 标题前的状态图标
            VerticalImageSpan span = 	new VerticalImageSpan(getContext(), drawableRes, 4);
            SpannableString spannable = new SpannableString(" ");
            spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(spannable).append(" ").append(floor.getSubject());
            blogTitleText.setText(builder);
        } else {
            blogTitleText.setText(floor.getSubject());
        }

        String avatarUrl = floor.getAvatar();
        ImageLoader.loadAvatar(getContext(), avatarUrl, hostHeadImage, true);

        // The avatar's click listener is set on each bind, while the follow button's listener is
        // set once in the constructor.
        hostHeadImage.setOnClickListener(this);
        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        otherContainer.addOnLayoutChangeListener(otherLayoutListener);
        // Follow state is set first. The two sizing steps then read availableAuthorWidth and
        // availableTitleWidth as they stand at this moment.
        updateFollowButtons();
        bindWearmedalAndAuthor(floor);
        bindTimeAndGroup(floor);
    }

    @Override
    public void onClick(View view) {

        // The avatar click passes the bound floor itself to the listener; the follow click passes
        // nothing.
        if (btn_follow == view) {
            if (blogDetailInfo != null) {
                mListener.onFollowClick();
            }
        } else if (view == hostHeadImage) {
            if (blogFloorInfo != null) {
                mListener.onHostAvatarClick(blogFloorInfo);
            }
        }
    }

    /**
     * Stores the width and returns it unchanged, so a caller can use the call as an expression.
     */
    public static int setAvailableAuthorWidth(BlogHostHeadHolder holder, int width) {
        holder.availableAuthorWidth = width;
        return width;
    }

    public static int setAvailableTitleWidth(BlogHostHeadHolder holder, int width) {
        holder.availableTitleWidth = width;
        return width;
    }
    
    /**
     * Uses getTextBounds with the view's own paint, which gives the tight bounds of the drawn
     * glyphs, and returns their horizontal extent. Null or empty text measures as 0.
     */
    private int measureTextWidth(TextView textView,String text){
        Rect rect = new Rect();
        char[] chars = TextUtils.isEmpty(text)?"".toCharArray():text.toCharArray();
        textView.getPaint().getTextBounds(chars,0,chars.length,rect);
        return Math.abs(rect.left - rect.right);
    }

    /**
     * Re-runs only the medal, verified-icon and name sizing for a floor, leaving the rest of the
     * header untouched.
     */
    public static void relayoutAuthor(BlogHostHeadHolder holder, BlogFloorInfo floor) {
        holder.bindWearmedalAndAuthor(floor);
    }

    /**
     * Re-runs only the time, floor label and group sizing for a floor.
     */
    public static void relayoutTimeAndGroup(BlogHostHeadHolder holder, BlogFloorInfo floor) {
        holder.bindTimeAndGroup(floor);
    }
    
}
