/*
 * Binds the header of a video post: avatar, author name, big-V badge, title and device row, post
 * title with an optional state icon, worn medal, follow button, a show-whole link and an embedded
 * BlogTalkVideoHolder for the topic. setup must supply the BlogFloorListener and PlayerListener
 * first. bindPosition then fetches a VideoPagerItemData from the PlayerListener and passes it to
 * bindItem, which caches the detail info, host floor info and video slide that onClick later
 * reads. Follow, expand and avatar taps are forwarded to the listener. A VideoHeadLayoutListener
 * built with this holder watches layout changes of the group-and-device row.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.VideoPagerItemData;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.Wearmedal;

import unnamed.BlogFloorListener;
import unnamed.ImageLoader;
import androidx.annotation.NonNull;
import unnamed.PlayerListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.VerticalImageSpan;
import unnamed.VideoHeadLayoutListener;
import unnamed.ViewAccessibilityUtils;
import unnamed.ViewUtils;

public class BlogVideoHostHeadHolder extends AbstractBaseViewHolder implements
        View.OnClickListener {

    /**
     * Both widths are measured once from the application context when the class loads; the name
     * cap is the content width minus 155 dp.
     */
    public static final int screenWidth = ScreenUtils.getContentWidth(HwFansApplication.getContext());
    public static final int maxNameWidth = screenWidth - ScreenUtils.dpToPx(HwFansApplication.getContext(), 155);

    public final Context mContext;
    public final View mConvertView;

    public final View titleContainer;
    public final View lyGroupAndDevice;
    public final ImageView ivBigV;
    public final TextView tvGroupName;
    public final TextView tvDevice;
    public final TextView tvHostName;
    public final TextView tvBlogTitle;
    public final ImageView ivWearmedal;

    public final TextView btn_add_follow;
    public final TextView btn_del_follow;
    public final View btn_follow;

    public final View btnShowWhole;
    public final TextView tvShowWhole;

    public final ImageView ivHostHeadImage;
    public final FrameLayout flTopics;
    /**
     * Embedded topic row whose root view is added into flTopics in the constructor and rebound on
     * every bindItem that has data.
     */
    public BlogTalkVideoHolder mTalkHolder;

    public BlogDetailInfo mBlogDetailInfo;
    public BlogFloorInfo mFloorInfo;
    public BlogFloorListener mListener;
    public int mPosition;
    public VideoPagerItemData mPagerItemData;
    public PlayerListener mDataSource;
    public VideoSlideListData.Videoslide mVideoSlide;

    /**
     * Created with this holder and attached to the group-and-device row in the constructor, so it
     * receives each layout change of that row.
     */
    public final View.OnLayoutChangeListener layoutListener = new
            VideoHeadLayoutListener(this);

    public BlogVideoHostHeadHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_video_host_header);
        mContext = parent.getContext();
        mConvertView = itemView;

        titleContainer = mConvertView.findViewById(R.id.title_container);

        lyGroupAndDevice = mConvertView.findViewById(R.id.ly_group_and_device);
        ivBigV = mConvertView.findViewById(R.id.iv_big_v);
        tvGroupName = mConvertView.findViewById(R.id.tv_group_name);
        tvDevice = mConvertView.findViewById(R.id.tv_device);
        tvHostName = mConvertView.findViewById(R.id.tv_host_name);

        tvBlogTitle = mConvertView.findViewById(R.id.tv_blog_title);
        ivWearmedal = mConvertView.findViewById(R.id.iv_wearmedal);

        btn_add_follow = mConvertView.findViewById(R.id.btn_add_follow);
        btn_del_follow = mConvertView.findViewById(R.id.btn_del_follow);
        btn_follow = mConvertView.findViewById(R.id.btn_follow);

        btnShowWhole = mConvertView.findViewById(R.id.btn_show_whole);
        tvShowWhole = mConvertView.findViewById(R.id.tv_show_whole);

        ivHostHeadImage = mConvertView.findViewById(R.id.iv_host_head_image);

        flTopics = mConvertView.findViewById(R.id.fl_topics);
        // The topic holder is created with flTopics as its parent and its root view is then added
        // to flTopics, which places the topic row inside this header's view tree.
        mTalkHolder = new BlogTalkVideoHolder(flTopics);
        flTopics.addView(mTalkHolder.itemView);

        ViewUtils.setFakeBold(tvBlogTitle, true);
        ViewUtils.setFakeBold(tvHostName, true);
        ViewUtils.setFakeBold(tvShowWhole, true);

        lyGroupAndDevice.addOnLayoutChangeListener(layoutListener);
    }

    /**
     * Static access to the host floor info cached by the last bindItem; it is null when that bind
     * had no data.
     */
    public static BlogFloorInfo getFloorInfo(BlogVideoHostHeadHolder holder) {
        return holder.mFloorInfo;
    }

    // 楼主信息
    private void bindAuthorInfo(BlogFloorInfo info) {
        // Each bind first resets the row and both of its text views to wrap-content with no max
        // width, clearing any sizes set earlier before the row is laid out again.
        ViewGroup.LayoutParams layoutParams = lyGroupAndDevice.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvDevice.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvGroupName.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        tvDevice.setMaxWidth(Integer.MAX_VALUE);
        tvGroupName.setMaxWidth(Integer.MAX_VALUE);
        // When ViewUtils.isSelf accepts the author id, the name is uncapped; otherwise it is
        // limited to maxNameWidth.
        tvHostName.setMaxWidth(ViewUtils.isSelf(info.getAuthorid()) ? Integer.MAX_VALUE : maxNameWidth);

        String authorName = info.getAuthor();
        String authortitle = info.getAuthortitle();
        boolean isBigGroupVIP = ViewUtils.isEqualOne(info.getIsVGroup());

        tvHostName.setText(authorName);
        ivBigV.setVisibility(isBigGroupVIP ? View.VISIBLE : View.GONE);

        String deviceType = info.getMtype();
        // An empty device type falls back to the pc string resource; the accessibility text uses
        // the same fallback.
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = mContext.getString(R.string.pc);
        }
        tvDevice.setText(deviceType);
        tvGroupName.setText(authortitle);
    }

    // 关注处理
    private void updateFollowState() {
        // Reads the detail info from the pager data; bindItem reaches this only after finding that
        // data's detail info non-null.
        BlogDetailInfo detail = mPagerItemData.getBlogDetailInfo();
        if (detail == null) {
            return;
        }

        // The follow button shows only when getIsself returns 0; any other value hides it.
        boolean isSelfBlog = detail.getIsself() == 0;
        btn_follow.setVisibility(isSelfBlog ? View.VISIBLE : View.GONE);

        boolean showFollowBtn = detail.getIsfollow() > 0;
        btn_follow.setSelected(showFollowBtn);

        // INVISIBLE rather than GONE keeps both labels reserving their layout space while they
        // swap. For example, an isfollow of 1 selects the button and shows the unfollow label.
        btn_add_follow.setVisibility(showFollowBtn ? View.INVISIBLE : View.VISIBLE);
        btn_del_follow.setVisibility(showFollowBtn ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateContentDescription() {
        BlogDetailInfo detailInfo = (mPagerItemData != null) ? mPagerItemData.getBlogDetailInfo() : null;
        BlogFloorInfo floorInfo = (mPagerItemData != null) ? mPagerItemData.getHostFloorInfo() : null;

        // Missing pager data, detail info or floor info leaves the previous accessibility
        // description untouched.
        if (detailInfo == null || floorInfo == null) {
            return;
        }

        String deviceType = floorInfo.getMtype();
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = mContext.getString(R.string.pc);
        }
        // The spoken description joins author, author title, device and subject with single spaces
        // and ends with a trailing space.
        StringBuffer sb = (new StringBuffer()).append(floorInfo.getAuthor()).append(" ").append(floorInfo.getAuthortitle
                ()).append(" ").append(deviceType).append(" ").append(floorInfo.getSubject()).append(" ");
        ViewAccessibilityUtils.setDescription(mConvertView, sb.toString());
    }

    public void bindPosition(int position) {
        // A missing data source yields null data, which bindItem turns into a hidden header.
        VideoPagerItemData data = (mDataSource != null) ? mDataSource.getItemData(position) : null;
        bindItem(data, position);
    }

    // 头像等楼主信息区域内容数据处理
    public void bindItem(VideoPagerItemData data, int position) {
        mPosition = position;
        mPagerItemData = data;
        mBlogDetailInfo = (data != null) ? data.getBlogDetailInfo() : null;
        mFloorInfo = (data != null) ? data.getHostFloorInfo() : null;
        mVideoSlide = (data != null) ? data.getVideoslide() : null;

        // Listeners are reattached on every bind. The title becomes clickable only when the floor
        // message is non-empty, matching the check onClick makes before expanding.
        btn_follow.setOnClickListener(this);
        btnShowWhole.setOnClickListener(this);
        tvShowWhole.setOnClickListener(this);
        tvBlogTitle.setOnClickListener((mFloorInfo != null && !StringUtils.isEmpty(
                mFloorInfo.getMessage())) ? this : null);

        // Either missing piece hides the whole header, but execution still falls through to
        // updateContentDescription.
        if (mBlogDetailInfo == null || mFloorInfo == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            BlogFloorInfo floorInfo = mFloorInfo;
            // mListener is used here without a null check, so setup must run before any bind that
            // carries data.
            mListener.onHostHeaderBind();
            final int res = mBlogDetailInfo.getStateResId();
            // A positive state resource id is drawn as an image span on a single-space
            // placeholder, followed by a space and the subject; zero or a negative id shows the
            // plain subject.
            if (res > 0) {
                VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), res, 4);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(imageSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(spannableString);
                builder.append(" ").append(floorInfo.getSubject());
                tvBlogTitle.setText(builder);
            } else {
                tvBlogTitle.setText(floorInfo.getSubject());
            }

            String headImage = floorInfo.getAvatar();
            ImageLoader.loadAvatar(getContext(), headImage, ivHostHeadImage, true);
            ivHostHeadImage.setOnClickListener(this);

            boolean isEmptyMessage = StringUtils.isBlank(floorInfo.getMessage());
            // The show-whole link hides once the listener reports that everything is shown, or
            // when the message is blank.
            tvShowWhole.setVisibility((mListener.isShowAll() || isEmptyMessage) ? View.GONE : View.VISIBLE);

            bindAuthorInfo(floorInfo);
            // The topic row is rebound with the cached detail info on each bind that has data.
            mTalkHolder.bindItem(mListener, mBlogDetailInfo);

            Wearmedal wearmedal = floorInfo.getWearmedal();
            final String image = (wearmedal != null) ? wearmedal.getImage() : null;
            // The medal view's visibility follows whether the medal object exists, not whether its
            // image url does.
            ivWearmedal.setVisibility((wearmedal != null) ? View.VISIBLE : View.GONE);
            if (wearmedal != null) {
                ImageLoader.loadImage(getContext(), image, ivWearmedal);
            }

            updateFollowState();
        }

        // Runs whether the header was hidden or shown.
        updateContentDescription();
    }

    public void setup(BlogFloorListener listener, PlayerListener source) {
        mListener = listener;
        mDataSource = source;
    }

    @Override
    public void onClick(View view) {
        // Follow taps reach the listener only when detail info was bound.
        if (btn_follow == view) {
            if (mBlogDetailInfo != null) {
                mListener.onFollowClick();
            }
        } else if (view == btnShowWhole || view == tvShowWhole || view == tvBlogTitle) {
            if (mListener == null) {
                return;
            }

            VideoPagerItemData data = mPagerItemData;
            if (data == null) {
                return;
            }

            // Expanding marks the pager item as show-all and then notifies the listener; an empty
            // message does nothing.
            if (mFloorInfo != null && !StringUtils.isEmpty(mFloorInfo.getMessage())) {
                mPagerItemData.setShowAll(true);
                mListener.onShowAll(true);
            }
        } else if (view == ivHostHeadImage) {
            // Avatar taps prefer the host floor info; without it, the video slide's author id
            // opens the user center.
            if (mFloorInfo != null) {
                mListener.onAvatarClick(mFloorInfo);
            } else if (mVideoSlide != null) {
                if (mListener != null) {
                    mListener.openUserCenter(mVideoSlide.getAuthorid());
                }
            }
        }
    }
}
