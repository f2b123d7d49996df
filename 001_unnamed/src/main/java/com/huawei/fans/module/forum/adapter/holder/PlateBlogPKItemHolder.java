/*
 * Binds one PK (debate) forum post into a list row. The constructor looks up the row's views once.
 * bind copies a BlogItemInfo's title, author, topic, vote sides and counts, win state, medal,
 * counters and avatar into those views and attaches click listeners. bind also keeps the item and
 * callback in public fields; the listener classes created here receive the holder and can reach
 * its private helpers through the static accessors at the end. A vote goes through postVote, which
 * sends the stand parameters as JSON and hands the reply to PostVoteCallback.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.AttachImg;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.module.mine.widget.PkPostView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BlogItemCallback;
import unnamed.BlogPkVoteClickListener;
import unnamed.DateUtils2;
import unnamed.DebouncedClickListener;
import unnamed.PkItemIconLoadListener;
import unnamed.ImageLoader;
import unnamed.InputFilters;
import unnamed.JsonUtils;
import unnamed.PkClickListener;
import unnamed.PkItemClickListener;
import unnamed.PkRightClickListener;
import unnamed.PostVoteCallback;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.HttpRequest2;
import unnamed.LoginHelper;
import unnamed.UrlConfig;
import unnamed.ViewUtils;

/**
 * PK发帖
 */

public class PlateBlogPKItemHolder extends AbstractBaseViewHolder {
    public final ImageView subject_xunzhang;//勋章
    public final View divider;//分割线
    public final TextView title;//标题
    public final TextView topic_name;//版块名称
    public final TextView author;//作者
    public final TextView dateline;//时间
    public final TextView views;//浏览
    public final TextView replies;//回复
    public final TextView recommendnums;//赞
    public final TextView sharetimes;//分享
    public final ImageView header;//头像
    public final PkPostView pkpost;
    public final ImageView vip;
    public final LinearLayout shareLayout;
    public final ImageView subject_zan_img;//点赞icon
    public final ImageView subject_zan_img2;
    public final LinearLayout zan_layout;

    /**
     * Image slots and their dividers for up to MAX_IMAGE_COUNT attachment thumbnails, filled in
     * index order by the constructor.
     */
    public final List<ImageView> forumImages;
    public final List<ImageView> forumImageDividers;
    /**
     * Rebuilt on every bind from the item's attachments and never longer than MAX_IMAGE_COUNT.
     */
    public ArrayList<String> attachImageUrls;
    /**
     * A subList view over attachImageUrls rather than a copy, so changes to that list show through
     * here.
     */
    public List<String> displayImageUrls;
    public final View mConvertView;
    public final Context mContext;
    /**
     * item and callback are overwritten on every bind, and item can become null when bind receives
     * null.
     */
    public BlogItemInfo item;
    public BlogItemCallback callback;
    public static final int MAX_IMAGE_COUNT = 3;

    /**
     * One debounced listener shared by the topic name, share layout, avatar and whole row. Field
     * initializers run before the constructor body, so it is already set when the constructor
     * attaches it.
     */
    public DebouncedClickListener mClick = new PkClickListener(this);

    public PlateBlogPKItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_list_pk_container);
        this.mContext = parent.getContext();
        this.mConvertView = this.itemView;

        this.subject_xunzhang = mConvertView.findViewById(R.id.subject_xunzhang);
        this.divider = mConvertView.findViewById(R.id.divider);
        this.title = mConvertView.findViewById(R.id.title);
        this.topic_name = mConvertView.findViewById(R.id.topic_name);
        // Replaces whatever filters the title had with a single combining-character filter before
        // bind sets any text.
        InputFilters.replaceFilters(this.title, new InputFilter[]{InputFilters.newCombiningCharFilter(false)});
        this.author = mConvertView.findViewById(R.id.author);
        this.dateline = mConvertView.findViewById(R.id.dateline);
        this.views = mConvertView.findViewById(R.id.views_num);
        this.replies = mConvertView.findViewById(R.id.replies_num);
        this.recommendnums = mConvertView.findViewById(R.id.zan_num);
        this.sharetimes = mConvertView.findViewById(R.id.share_num);
        this.header = mConvertView.findViewById(R.id.header);
        this.pkpost = mConvertView.findViewById(R.id.pkpost);
        this.vip = mConvertView.findViewById(R.id.vip);
        this.shareLayout = mConvertView.findViewById(R.id.share_linearlayout);
        this.subject_zan_img = mConvertView.findViewById(R.id.zan_icon);
        this.subject_zan_img2 = mConvertView.findViewById(R.id.picture_praise2);
        this.zan_layout = mConvertView.findViewById(R.id.zan_layout);

        forumImages = new ArrayList<>();
        forumImageDividers = new ArrayList<>();
        // Resolves ids named iv_forum_image0..2 and iv_divider0..2 at runtime by name;
        // getIdentifier returns 0 for a name the resources lack.
        for (int i = 0; i < MAX_IMAGE_COUNT; i++) {
            int imagesId = mContext.getResources().getIdentifier("iv_forum_image" + i, "id", mContext.getPackageName());
            int dividerId = mContext.getResources().getIdentifier("iv_divider" + i, "id", mContext.getPackageName());
            forumImages.add((ImageView) mConvertView.findViewById(imagesId));
            forumImageDividers.add(mConvertView.findViewById(dividerId));
        }
        topic_name.setOnClickListener(mClick);
    }


    /**
     * Takes the attachment URL of at most the first MAX_IMAGE_COUNT images, so five attachments
     * yield three URLs; a null list yields an empty result.
     */
    private ArrayList<String> buildAttachImageUrls(BlogItemInfo info) {
        ArrayList<String> result = new ArrayList<>();

        List<AttachImg> attachImages = info.getAttachimg();
        int size = attachImages != null ? Math.min(attachImages.size(), MAX_IMAGE_COUNT) : 0;
        for (int i = 0; i < size; i++) {
            String url = attachImages.get(i).getAttachment();
            result.add(url);
        }
        return result;
    }

    /**
     * A non-empty icon URL makes the title render through setEmoticonText together with the
     * subject; otherwise the subject is set as plain text.
     */
    private void bindTitle(BlogItemInfo info) {
        String subject = info.getSubject();
        if (!StringUtils.isEmpty(info.getIconurl())) {
            ViewUtils.setEmoticonText(info.getIconurl(), subject, title);
        } else {
            title.setText(subject);
        }
    }

    /**
     * Reads "resultmsg" from a JSON reply; a missing key gives optString's empty default, and
     * unparsable text also returns an empty string.
     */
    public static String getResultMsg(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * A null info is stored and then returns before any view changes, so the row keeps whatever it
     * showed before.
     */
    public void bind(final BlogItemInfo info, BlogItemCallback callback) {
        this.item = info;
        this.callback = callback;
        if (this.item == null) return;
        this.attachImageUrls = buildAttachImageUrls(info);
        boolean nonPictureMode = ViewUtils.isNoPictureModeEnabled();
        if (!nonPictureMode && (attachImageUrls != null) && (attachImageUrls.size() > 0)) {
        }

        // 帖子标题
        bindTitle(info);
        author.getPaint().setFakeBoldText(true);
        author.setText(info.getAuthor());
        if (StringUtils.isEmpty(info.getTopicname())) {
            topic_name.setVisibility(View.GONE);
        } else {
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText(info.getTopicname());
        }
        //PK帖子
        pkpost.setVisibility(View.VISIBLE);
        // getDebate() is used without a null check, so every bound item must carry debate data;
        // the blue side shows the affirmative point and the red side the negative one.
        pkpost.setBlueContent(info.getDebate().getAffirmpoint());
        pkpost.setRedContent(info.getDebate().getNegapoint());
        pkpost.setRedVote(String.valueOf(info.getDebate().getNegavotes()));
        pkpost.setBlueVote(String.valueOf(info.getDebate().getAffirmvotes()));

        //计算比例
        pkpost.setProportion(info.getDebate().getAffirmvotes(), info.getDebate().getNegavotes());

        //红蓝方胜利/未结束
        if (info.getDebate().getIsend() == 1) {
            pkpost.updateWinState(info.getDebate().getAffirmvotes(), info.getDebate().getNegavotes());
        } else {
            pkpost.hideWinImages();
        }

        //是否已经参加PK
        pkpost.setIsPkType(info.getDebate().getJoin());

        // 勋章地址
        if (info.getWearmedal() != null) {
            ImageLoader.loadImage(mContext, info.getWearmedal(), subject_xunzhang);
            subject_xunzhang.setVisibility(View.VISIBLE);
        } else {
            subject_xunzhang.setVisibility(View.GONE);
        }
        // Fresh listeners are created on each bind so a recycled row votes on its current item,
        // not on the one it showed earlier.
        pkpost.setLeftClickListener(new BlogPkVoteClickListener(this, info));
        pkpost.setRightClickListener(new PkRightClickListener(this, info));

        //时间
        dateline.setText(DateUtils2.formatSecondsAgo((info.getDateline() / 1000)));
        // 浏览
        views.setText(info.getViews() > 0 ? Integer.toString(info.getViews()) : "0");
        // 回复
        replies.setText(ScreenUtils.formatCountOrDefault(info.getReplies(), "评论"));
        // 赞
        recommendnums.setText(ScreenUtils.formatCountOrDefault(info.getRecommendnums(), "赞"));
        // The like area gets a new listener per bind, tied to this item.
        zan_layout.setOnClickListener(new PkItemClickListener(this, info));
        // Liked posts get the highlighted icon and selected text colour; unliked posts get the
        // plain icon, title colour and a hidden second praise image.
        if (info.isIsprise()) {
            subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
        } else {
            subject_zan_img.setImageResource(R.mipmap.ic_like);
            recommendnums.setTextColor(mContext.getResources().getColor(R.color.title_color));
            this.subject_zan_img2.setVisibility(View.GONE);
        }
        sharetimes.setText(ScreenUtils.formatCountOrDefault(info.getSharetimes(), "分享"));
        shareLayout.setOnClickListener(mClick);
        // 头像
        header.setImageResource(R.mipmap.icon_avatar_default);
        // The VIP badge is shown only when isNonZero accepts the item's IsVGroup value.
        vip.setVisibility(ViewUtils.isNonZero(info.getIsVGroup()) ? View.VISIBLE : View.GONE);
        ImageLoader.loadAvatar(getContext(), info.getAvatar(), header, true);
        header.setOnClickListener(mClick);

        // Stays null only when attachImageUrls is null; otherwise holds its first up to
        // MAX_IMAGE_COUNT URLs.
        displayImageUrls = attachImageUrls != null
                ? attachImageUrls.subList(0, Math.min(attachImageUrls.size(), MAX_IMAGE_COUNT)) : null;
        mConvertView.setOnClickListener(mClick);
    }

    private String buildAddDebateKey() {
        return UrlConfig.getUrl("adddebate");
    }

    /**
     * tid and stand are boxed into the map as Long and Integer before being turned into a JSON
     * body.
     */
    private Map<String, Object> buildParams(long tid, int stand) {
        Map<String, Object> params = new HashMap<>();
        params.put("tid", tid);
        params.put("stand", stand);
        return params;
    }

    //投票
    public void postVote(String path, Map<String, Object> params, final PkPostView post, final BlogItemInfo item) {
        //验证是否登录
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        // The request is tagged with this holder, and PostVoteCallback receives the PK view and
        // item to update once the reply arrives.
        HttpRequest2.delete(path)
                .tag(this)
                .upJson(JsonUtils.mapToJsonObject(params))
                .execute(new PostVoteCallback(this, post, item));
    }


    /**
     * The header parameter shadows the avatar field of the same name; it is handed with the uid to
     * PkItemIconLoadListener.
     */
    private void loadIconImage(final BlogItemInfo item, final String uid, final boolean header) {
        ImageLoader.loadBitmap(mContext, item.getIconurl(), new PkItemIconLoadListener(this, header, item, uid));
    }

    /**
     * Static bridges that give the listener classes access to this holder's private helpers and
     * fields.
     */
    public static String getAddDebateKey(PlateBlogPKItemHolder holder) {
        return holder.buildAddDebateKey();
    }

    public static Map<String, Object> buildParams(PlateBlogPKItemHolder holder, long tid, int stand) {
        return holder.buildParams(tid, stand);
    }

    public static PkPostView getPkPost(PlateBlogPKItemHolder holder) {
        return holder.pkpost;
    }

    public static TextView getTitle(PlateBlogPKItemHolder holder) {
        return holder.title;
    }

    public static BlogItemInfo getItem(PlateBlogPKItemHolder holder) {
        return holder.item;
    }

    public static ImageView getSubjectZanImg(PlateBlogPKItemHolder holder) {
        return holder.subject_zan_img;
    }

    public static ImageView getSubjectZanImg2(PlateBlogPKItemHolder holder) {
        return holder.subject_zan_img2;
    }

    public static TextView getRecommendnums(PlateBlogPKItemHolder holder) {
        return holder.recommendnums;
    }

    public static void loadIconFor(PlateBlogPKItemHolder holder, BlogItemInfo item, String uid, boolean header) {
        holder.loadIconImage(item, uid, header);
    }
}
