/*
 * Binds one normal topic row. It fills in the title with an optional badge icon, the host's name,
 * type and avatar, the post time, the view count, and up to three thumbnails sized by how many
 * there are. In no-picture mode, or when a topic has no pictures, the thumbnail strip is hidden
 * and the abstract is shown instead. bind stores the topic, the picture URLs and the callback that
 * onClick later reads, so clicks only make sense after the first bind. One instance is kept per
 * recycled row and rebound each time.
 */
package com.lanravio.circle.plate.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.ixnetro.plate.detail.view.PlateDetailCallback;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.c.ImageLoadUtils;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.widget.CenteredImageSpan;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class TopicView implements View.OnClickListener {
    private final Context mContext;
    public final View itemView;
    private final View divider;//分割线
    private final View separator;
    private final TextView titleText;//帖子的标题
    private final TextView abstractText;//帖子的摘要
    private final TextView hostNameText;//发帖人昵称
    private final TextView hostTypeText;//发帖人类型
    private final TextView postTimeText;//帖子的创建时间
    private final TextView viewNumText;//帖子的浏览数
    private final CircleNetworkImageView hostHeadImage;//发帖人头像
    private final LinearLayout picContainer;//帖子的图片容器
    /**
     * Fixed order: left, middle, right. Slot i shows attachment i, and i is the index reported
     * when that slot is clicked.
     */
    private final List<ImageView> picViews;//帖子的图片容器View
    private final static int MAX_PICS = 3;// 帖子的图片容器View最多存放的图片数量
    /**
     * Original-size URLs of the first three attachments at most. They are replaced on each bind
     * and passed to the callback when a thumbnail is clicked.
     */
    private ArrayList<String> picUrls;//放置帖子图片的URL
    private TopicInfo topic;//存放每个帖子item的整体数据
    private PlateDetailCallback actionCallback;//点击事件回调

    /**
     * Inflates against the parent without attaching, so the row gets layout params suited to the
     * list. The child views are looked up once and reused on every bind.
     */
    public TopicView(Context context, ViewGroup viewgroup) {
        mContext = context;
        itemView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_list_item_layout, viewgroup, false);
        divider = itemView.findViewById(R.id.divider);
        separator = itemView.findViewById(R.id.separator);
        hostTypeText = (TextView) itemView.findViewById(R.id.tv_blog_host_type);
        titleText = (TextView) itemView.findViewById(R.id.tv_normal_blog_title);
        abstractText = (TextView) itemView.findViewById(R.id.tv_blog_abstract_text);
        hostNameText = (TextView) itemView.findViewById(R.id.tv_blog_host_name);
        postTimeText = (TextView) itemView.findViewById(R.id.tv_blog_post_time);
        viewNumText = (TextView) itemView.findViewById(R.id.tv_blog_view_num);
        hostHeadImage = (CircleNetworkImageView) itemView.findViewById(R.id.iv_blog_host_head_image);
        picContainer = (LinearLayout) itemView.findViewById(R.id.ll_blog_abstract_pic_container);
        picViews = new ArrayList<ImageView>();
        picViews.add((ImageView) itemView.findViewById(R.id.ll_blog_image_left));
        picViews.add((ImageView) itemView.findViewById(R.id.ll_blog_image_midle));
        picViews.add((ImageView) itemView.findViewById(R.id.ll_blog_image_right));
    }

    public void bind(TopicInfo item, ImageLoader mImageLoader, HashSet<String> mImageUrlLoadedSet, HashMap<String, ImageLoader.ImageContainer> mImageRequests, PlateDetailCallback mActionCallback, boolean hideDivider) {
        this.topic = item;
        // Never null, because extractPicUrls returns an empty list when there are no attachments.
        picUrls = extractPicUrls(item);
        actionCallback = mActionCallback;
        boolean isNoPictureMode = ImageLoadUtils.isNoPicMode(mContext);
        // For example, a topic with two pictures has hasPic true, but in no-picture mode hasPic is
        // false. Either way, this single flag decides whether the abstract or the image strip is
        // shown.
        boolean hasPic = !isNoPictureMode && picUrls != null && picUrls.size() > 0;     //判断是否在非无图模式下含有图片
        //以下四个属性不受是否为无图模式的影响
        // 设置标题
        bindTitle(item);
        // 帖主名称
        hostNameText.setText(item.getHostInfo().getName());
        // 帖主类型
        hostTypeText.setText(item.getHostType());
        // 发表时间
        postTimeText.setText(Utils.convertLontToTimeString(item.getBlogCreateTime(), mContext));
        // 最后一个隐藏分割条
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);

        //以下属性在是否是无图模式下表现不同
        //如果是非无图模式，或者无图模式下当前帖子没有图片
        // 要显示摘要
        String abstractTextValue = item.getAbstractText();
        // The abstract and the image strip are mutually exclusive: the abstract shows only when no
        // thumbnails will.
        abstractText.setVisibility(hasPic ? View.GONE : View.VISIBLE);
        abstractText.setText(abstractTextValue);

        // 阅读数
        viewNumText.setText(item.getViewNum() > 0 ? Integer.toString(item.getViewNum()) : "0");
        // 个人头像
        hostHeadImage.setImageUrl(item.getHostInfo().getHeadImageUrl(), mImageLoader);
        hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
        hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);
        // Listeners are set again on every bind, so a recycled row always reports the topic it
        // currently holds.
        hostHeadImage.setOnClickListener(this);

        // 帖子图片容器
        picContainer.setVisibility(hasPic ? View.VISIBLE : View.GONE);

        // A missing attachment list counts as zero pictures.
        int realCount = item == null ? 0 : item.getPicAttachments() == null ? 0 : item.getPicAttachments().size();
        int count = Math.min(realCount, MAX_PICS);

        // In no-picture mode the loop never runs, so the image views keep their earlier
        // visibility. Hiding picContainer above is what hides them.
        for(int i=0; !isNoPictureMode && i<MAX_PICS; i++) {
            // 当前模式不是无图模式
            if (i < count) {
                picViews.get(i).setVisibility(View.VISIBLE);
                String url = item.getPicAttachments().get(i).getThumbUrl();
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int windowW = dm.widthPixels;
                // The horizontal space to leave is 30 dip plus 2 dip per thumbnail. For example,
                // if dip2px turns 36 dip into 108 px on a 1080 px wide screen, three thumbnails
                // get (1080 - 108) / 3 = 324 px each.
                int spaceDip = count*2 + 15 + 15;
                int windowWithoutMargin = windowW - FansCommon.dip2px(mContext, spaceDip);
                //容器的宽度，按图片个数平分宽度。
                int containerW = windowWithoutMargin/count;
                float scale = 0.34146342f;
                // The height ratio depends on the uncapped attachment count, so 5 attachments use
                // the same ratio as 3.
                if (realCount == 1) {
                    scale = 0.34146342f;
                } else if (realCount == 2) {
                    scale = 0.5609756f;
                } else {
                    scale = 0.8518519f;
                }
                // Continuing the example, round(324 × 0.8518519) gives a 276 px thumbnail height.
                int containerH = Math.round(containerW * scale);
                ImageLoadUtils.loadImage(mImageLoader, url, picViews.get(i), this, mImageUrlLoadedSet, mImageRequests, containerW, containerH);
            } else {
                // Slots beyond count are hidden so that a recycled row does not show stale images
                // from an earlier topic.
                picViews.get(i).setVisibility(View.GONE);
            }
        }


        // 整个item可以点
        itemView.setOnClickListener(this);
    }

    /**
     * 功能描述: 从帖子里拿出图片，存入数组
     *
     * 参数: [item]
     * 返回值: java.util.ArrayList<java.lang.String>
     */
    private ArrayList<String> extractPicUrls(TopicInfo item) {
        ArrayList<String> picUrlsResult = new ArrayList<String>();
        item.getPicAttachments();
        if (item.getPicAttachments() != null) {
            for (int i=0; i<item.getPicAttachments().size(); i++) {
                // The loop walks the whole list, but only indices 0 to 2 are added.
                if(i<MAX_PICS) {//最多取MAX_PICS张图
                    picUrlsResult.add(item.getPicAttachments().get(i).getOriginalUrl());
                }
            }
        }
        return picUrlsResult;
    }

    /**
     * 功能描述: 处理标题
     *
     * 参数: [item]
     */
    private void bindTitle(TopicInfo item) {
        // 设置标题
        String itemTitle = item.getTitle();
        int curR = 0;
        String str = itemTitle;
        // The plain title is set first, so a recycled row drops an old badge when none of the
        // conditions below applies.
        titleText.setText(str);
        Drawable localDrawable;
        // Only one badge is shown, checked in order: hot, then pinned order, then digest.
        if (item.getHotLevel() > 0) {
            localDrawable = mContext.getResources().getDrawable(R.drawable.ic_huo);
        } else if (item.getDisplayOrder() > 0) {
            localDrawable = mContext.getResources().getDrawable(R.drawable.ic_ding);
        } else if (item.getDigest() > 0) {
            localDrawable = mContext.getResources().getDrawable(R.drawable.ic_good);
        } else {
            return;
        }
        // 图标高度为12dp
        int r = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
        // Scales the icon to r px high while keeping its aspect ratio. For example, an intrinsic
        // 40×30 icon with r = 36 gets a width of 40 × 36 / 30 = 48.
        localDrawable.setBounds(curR, 0, localDrawable.getIntrinsicWidth() * r / localDrawable.getIntrinsicHeight(), r);
        // The first character is a placeholder that the image span replaces. The space keeps the
        // icon apart from the title text.
        SpannableString localSpannableString = new SpannableString("p " + str);
        int i = localSpannableString.length();
        localSpannableString.setSpan(new CenteredImageSpan(localDrawable, 1), 0, 1, 33);
        titleText.setText(localSpannableString);

    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the views held here, and the topic
        // stored by the latest bind is reported.
        if(v == hostHeadImage) {
            actionCallback.onThreadItemClicked(topic);
        } else if (v == itemView) {
            actionCallback.onTopThreadClicked(topic);
        } else if (picViews.indexOf(v) >= 0) {
            // The slot index lines up with picUrls, because both take attachments in order
            // starting from the first.
            actionCallback.onUrlsReady(picUrls, picViews.indexOf(v));
        }
    }
}
