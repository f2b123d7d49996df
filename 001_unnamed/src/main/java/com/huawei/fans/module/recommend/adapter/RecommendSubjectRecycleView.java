/*
 * Binds recommended feed entries to rows of a multi-type list, choosing one of seven layouts by
 * item type and filling the row in convert. Most post types first go through bindCommonViews for
 * author, board, topic, counters and the like button, then fill their own area: a thumbnail row, a
 * first image sized by bindImages, an auto-play video, a PK vote panel, a link banner or a stack
 * of topic views. The hideImages flag is read at every bind, so a change shows only on rebound
 * rows. Clicks go to listener objects that receive this adapter; for PK votes they can reach
 * debateUrlOf, getTidParams and postDebate to send a vote, and getResultMsg to read the reply
 * text.
 */
package com.huawei.fans.module.recommend.adapter;

import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.bean.RecommendBean;
import com.huawei.fans.view.AutoPlayVideoView;
import com.huawei.fans.widget.TextDrawable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.Logger5;
import unnamed.HttpRequest2;
import unnamed.RecommendPkRightClickListener;
import unnamed.RecommendSubjectClickListener;
import unnamed.RecommendSubjectShareClickListener;
import unnamed.RecommendSubjectPraiseClickListener;
import unnamed.ForumPlateClickListener;
import unnamed.RecommendSubjectTopicClickListener;
import unnamed.TopicMoreClickListener;
import unnamed.RecommendDebateVoteCallback;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.StringUtils;
import unnamed.UrlConfig;

/**
 * convert switches on helper.getItemViewType(), so each type value used there must match one
 * registered in the constructor; the link and topic types are used as the bare numbers 5 and 6.
 */
public class RecommendSubjectRecycleView extends BaseMultiItemQuickAdapter<RecommendBean.ListBean, BaseViewHolder> {
    public static final int TYPE_NORMAL = 0;       // 普通
    public static final int TYPE_PHOTO = 1;        // 随手拍
    public static final int TYPE_NORMAL_ALT = 2;
    public static final int TYPE_VIDEO = 3;        // 视频贴
    public static final int TYPE_PK = 4;           // PK
    /**
     * The normal, photo and link cases skip their images when this is true.
     */
    public boolean hideImages;
    /**
     * These view fields are reassigned on each bind of a normal or link row, so they only ever
     * hold the views of the most recently bound row, not of any particular position.
     */
    public ImageView subjectImageView;
    public LinearLayout subject_image_layout;

    public ImageView subject_image_one;
    public LinearLayout single_layout;

    public TextView subject_title;
    public TextView subject_title_single;
    /**
     * Working values of bindImages; every call overwrites all four, so they describe only the
     * image bound last.
     */
    public float imageWidth = 0.0f;
    public float imageHeight = 0.0f;
    public float maxImageHeight = 0.0f;
    public float maxImageWidth = 0.0f;

    /**
     * Handed to each TopicRecommendView built for topic rows.
     */
    public Activity mActivity;

    /**
     * Types 0 and 2 share the normal-post layout and are also handled by the same branch in
     * convert.
     */
    public RecommendSubjectRecycleView(List<RecommendBean.ListBean> data, boolean hideImages, Activity activity) {
        super(data);
        addItemType(TYPE_NORMAL,R.layout.fans_subjectitem_layout_normalpost);
        addItemType(TYPE_PHOTO, R.layout.fans_subjectitem_layout_photopost);
        addItemType(TYPE_NORMAL_ALT, R.layout.fans_subjectitem_layout_normalpost);
        addItemType(TYPE_VIDEO, R.layout.fans_subjectitem_layout_videopost);
        addItemType(TYPE_PK, R.layout.fans_subjectitem_layout_pkpost);
        addItemType(5, R.layout.fans_subjectitem_layout_url);
        addItemType(6, R.layout.fans_subjectitem_layout_topicpost);
        this.hideImages = hideImages;
        mActivity = activity;
    }

    /**
     * Only stores the flag; rows already on screen keep their images until they are bound again.
     */
    public void setHideImages(boolean hideImages) {
        this.hideImages = hideImages;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    /**
     * Static, so one timestamp throttles clicks across every instance of this adapter.
     */
    private static long lastClickTime;
    private static final long MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Refuses any call within 1000 ms of the last accepted one, including exactly 1000 ms; refused
     * calls leave lastClickTime unchanged, so the window counts from the last accepted click.
     * Example: accepted at 10000, calls at 10800 and 11000 are refused and 11001 is accepted.
     */
    public boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = curClickTime;
        return true;
    }

    @Override
    public void convert(final BaseViewHolder helper, final RecommendBean.ListBean item) {
        // Null entries return before any view is touched.
        if(item == null) {
            return;
        }

        Logger5.i("alan1111 " + helper.getItemViewType());
        switch (helper.getItemViewType()) {
            // 普通
            case TYPE_NORMAL_ALT:
            case TYPE_NORMAL: {
                // Common fields are filled first; the branch below then decides which title view,
                // single-image or multi-image, is visible and sets its text.
                bindCommonViews(helper, item);
                //该布局针对于普通类型进行的设计
                single_layout = helper.getView(R.id.single_layout);
                subject_title_single = helper.getView(R.id.subject_title_single);
                subject_title = helper.getView(R.id.subject_title);
                subjectImageView = helper.getView(R.id.subject_image_view);
                subject_image_one = helper.getView(R.id.subject_image_one);
                subject_image_layout = helper.getView(R.id.subject_image_layout);
                // One or two images use the single layout with only the first thumbnail beside its
                // own title; three or more use the three-slot row with the first three; with
                // images hidden or a null list only the plain title shows.
                if(!hideImages && item.getImgurl() != null) {
                    int length = item.getImgurl().size();
                    if (length == 1 || length == 2) {
                        single_layout.setVisibility(View.VISIBLE);
                        subject_title.setVisibility(View.GONE);
                        subject_image_layout.setVisibility(View.GONE);
                        subjectImageView.setVisibility(View.VISIBLE);


                        // Thumbnail is a third of the content width minus 33dp, height scaled by
                        // the fixed factor; e.g. if getContentWidth returns 1080 and dp2px(33F)
                        // returns 99, width is (1080 - 99) / 3 = 327 and height round(0.6789815 *
                        // 327) = 222.
                        int mImageWidth = (ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(33F))/3;
                        int mmImageHeight = Math.round(0.6789815F*mImageWidth);
                        subjectImageView.getLayoutParams().height = mmImageHeight;
                        subjectImageView.getLayoutParams().width = mImageWidth;
                        ImageLoader.loadImage(mContext, item.getImgurl().get(0).getThumb(),subjectImageView ,mImageWidth,mmImageHeight,8);


                        subject_title_single.setText(item.getSubject());
                        subject_title_single.setContentDescription("标题：" + item.getSubject());

                    } else if (length >= 3) {
                        single_layout.setVisibility(View.GONE);
                        subject_title.setVisibility(View.VISIBLE);
                        subject_image_layout.setVisibility(View.VISIBLE);
                        // The subtraction and division are integer, so Math.round only converts;
                        // e.g. content width 1080 and dp2px(40F) 120 give 960 / 3 = 320 wide and
                        // round(0.6787037 * 320) = 217 high, the same size for all three slots.
                        int mImageWidth = Math.round((ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(40F))/3);
                        int mmImageHeight = Math.round(0.6787037F*mImageWidth);

                        ImageView imageView1 = helper.getView(R.id.subject_image_layout_left);
                        setImageSize(imageView1, mImageWidth, mmImageHeight);
                        ImageView imageView2 = helper.getView(R.id.subject_image_layout_mid);
                        setImageSize(imageView2, mImageWidth, mmImageHeight);
                        ImageView imageView3 = helper.getView(R.id.subject_image_layout_right);
                        setImageSize(imageView3, mImageWidth, mmImageHeight);

                        // The branch condition guarantees at least three entries, so indexes 0 to
                        // 2 exist.
                        ImageLoader.loadImage(mContext, item.getImgurl().get(0).getThumb(),
                                imageView1 ,mImageWidth,mmImageHeight,8);
                        ImageLoader.loadImage(mContext, item.getImgurl().get(1).getThumb(),
                                imageView2 ,mImageWidth,mmImageHeight,8);
                        ImageLoader.loadImage(mContext, item.getImgurl().get(2).getThumb(),
                                imageView3 ,mImageWidth,mmImageHeight,8);
                        subject_title.setText(item.getSubject());
                        subject_title.setContentDescription("标题：" + item.getSubject());
                    }

                } else {
                    single_layout.setVisibility(View.GONE);
                    subject_title.setVisibility(View.VISIBLE);
                    subject_image_layout.setVisibility(View.GONE);
                    subject_title.setText(item.getSubject());
                    subject_title.setContentDescription("标题：" + item.getSubject());
                }

                // The row description joins author, subject and the post-type label with no
                // separator between them.
                helper.getView(R.id.subjec_item).setContentDescription(item.getAuthor() +
                        item.getSubject() + "普通帖");
                helper.addOnClickListener(R.id.subjec_item);
                break;
            }
            // 随手拍
            case TYPE_PHOTO: {
                if(!hideImages && item.getImgurl() != null) {
                    helper.getView(R.id.image_item_group).setVisibility(View.VISIBLE);
                    final ImageView imageView = helper.getView(R.id.image_item);
                    bindImages(imageView, item.getImgurl());
                    // The count label shows getImgcount, not the length of the image list.
                    helper.setText(R.id.image_item_num, item.getImgcount() + "");
                } else {
                    helper.getView(R.id.image_item_group).setVisibility(View.GONE);
                }
                helper.getView(R.id.subjec_item).setContentDescription(item.getAuthor() +
                        item.getSubject() + "随手拍帖");
                helper.addOnClickListener(R.id.subjec_item);
                bindCommonViews(helper, item);
                break;
            }
            // 视频贴
            case TYPE_VIDEO: {
                bindCommonViews(helper, item);
                helper.getView(R.id.subjec_item).setContentDescription(item.getAuthor() +
                        item.getSubject() + "视频帖");
                helper.addOnClickListener(R.id.subjec_item);
                RelativeLayout videoRelativeLayout = helper.getView(R.id.image_item_group);
                AutoPlayVideoView autoPlayVideoView = helper.getView(R.id.auto_play_video_view);
                ImageView playImageView = helper.getView(R.id.image_item_play);
                // Auto-play is used only when video info exists and getIsheyshow() is 0; otherwise
                // the static image group with a play icon is shown and the auto-play view hidden.
                if (item.getVideoinfo() != null && item.getIsheyshow() == 0) {
                    videoRelativeLayout.setVisibility(View.GONE);

                    autoPlayVideoView.setVisibility(View.VISIBLE);
                    playImageView.setVisibility(View.GONE);
                    autoPlayVideoView.setTag(true);
                    // The cover takes the first image's width, height and full attachment rather
                    // than its thumbnail.
                    if (item.getImgurl() != null) {
                        autoPlayVideoView.setCoverImageUrl(item.getImgurl().get(0).getWidth()
                                ,item.getImgurl().get(0).getHeight() ,item.getImgurl().get(0).getAttachment());
                    }
                    autoPlayVideoView.setVideoTid(String.valueOf(item.getTid()));
                    autoPlayVideoView.setVideoUrl(item.getVideoinfo().getVideourl());
                } else {

                    playImageView.setVisibility(View.VISIBLE);
                    autoPlayVideoView.setVisibility(View.GONE);
                    videoRelativeLayout.setVisibility(View.VISIBLE);
                }

                // The first image is also bound into the static group, even in the auto-play
                // branch where that group is hidden.
                if (item.getImgurl() != null) {
                    final ImageView imageView = helper.getView(R.id.image_item);
                    bindImages(imageView, item.getImgurl());
                }
                break;
            }
            // PK帖
            case TYPE_PK: {
                helper.getView(R.id.subjec_item).setContentDescription(item.getAuthor()+item.getSubject() + "PK帖");
                helper.addOnClickListener(R.id.subjec_item);
                bindCommonViews(helper, item);
                PkPostView pkPostView = helper.getView(R.id.pkpost);
                // A finished debate (getIsend() == 1) passes both vote counts to updateWinState;
                // any other value hides the win images.
                if (item.getDebate().getIsend() == 1) {
                    pkPostView.updateWinState(item.getDebate().getAffirmvotes(),
                                    item.getDebate().getNegavotes());
                } else {
                    pkPostView.hideWinImages();
                }
                pkPostView.setBlueContent(item.getDebate().getAffirmpoint());
                pkPostView.setRedContent(item.getDebate().getNegapoint());

                // Negative votes go to the red side and affirmative votes to the blue side;
                // setProportion gets the counts in affirmative-then-negative order.
                pkPostView.setRedVote(String.valueOf(item.getDebate().getNegavotes()));
                pkPostView.setBlueVote(String.valueOf(item.getDebate().getAffirmvotes()));
                pkPostView.setProportion(item.getDebate().getAffirmvotes(), item.getDebate().getNegavotes());
                pkPostView.setIsPkType(item.getDebate().getJoin());
                // Both vote listeners get this adapter, the entry and the PK view of this row.
                pkPostView.setLeftClickListener(new RecommendSubjectClickListener(this, item,pkPostView));
                pkPostView.setRightClickListener(new RecommendPkRightClickListener(this, item,pkPostView));
                break;
            }
            // 链接帖
            case 5: {
                helper.addOnClickListener(R.id.subjec_item);
                helper.getView(R.id.subjec_item).setContentDescription(item.getAuthor() +
                        item.getSubject());;
                subject_title = helper.getView(R.id.subject_title);
                ImageView imageOne = helper.getView(R.id.subject_image_one);
                subject_image_layout=helper.getView(R.id.subject_image_layout);
                View viewStub=helper.getView(R.id.view_stub);
                // With images shown, isHidetitle() true hides both the title and view_stub; with
                // images hidden or absent the title is always shown and view_stub hidden.
                if(!hideImages && item.getImgurl() != null){
                    subject_image_layout.setVisibility(View.VISIBLE);
                    if(item.isHidetitle()){
                        subject_title.setVisibility(View.GONE);
                        viewStub.setVisibility(View.GONE);
                    }else{
                        subject_title.setVisibility(View.VISIBLE);
                        viewStub.setVisibility(View.VISIBLE);
                        subject_title.setText(item.getSubject());
                        subject_title.setContentDescription("标题：" +item.getSubject());
                    }
                    if (item.getImgurl() != null){
                        // Banner spans the content width minus 24dp at half that height; e.g.
                        // content 1080 and dp2px(24F) 72 give 1008 by 504.
                        int mmImageWidth = Math.round((ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(24F))/1.0F);
                        int mmImageHeight = Math.round(0.5F*mmImageWidth);
                        imageOne.getLayoutParams().height = mmImageHeight;
                        imageOne.getLayoutParams().width = mmImageWidth;
                        ImageLoader.loadImage(mContext, item.getImgurl().get(0).getThumb(), imageOne, mmImageWidth,mmImageHeight,8);
                    }else{
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(ScreenUtils.dpToPx(mContext,12),
                                ScreenUtils.dpToPx(mContext,12), ScreenUtils.dpToPx(mContext,12),ScreenUtils.dpToPx(mContext,12));
                        subject_title.setLayoutParams(layoutParams);
                        subject_image_layout.setVisibility(View.GONE);
                    }
                } else {
                    subject_image_layout.setVisibility(View.GONE);
                    subject_title.setVisibility(View.VISIBLE);
                    subject_title.setText(item.getSubject());
                    subject_title.setContentDescription("标题：" + item.getSubject());

                    viewStub.setVisibility(View.GONE);
                }
                break;
            }
            case 6:{//话题
                // The container is cleared before topics are added, so a rebind with a non-empty
                // list replaces earlier topic views instead of appending; each topic gets its own
                // vertical wrapper holding a new TopicRecommendView.
                LinearLayout topicrecycleview= helper.getView(R.id.topic_recycleview);
                int ListSize = item.getTopiclist().size();
                if(ListSize>0){
                    topicrecycleview.removeAllViews();
                    for(int i=0;i<item.getTopiclist().size();i++){
                        LinearLayout  maine = new LinearLayout(mContext);
                        maine.setOrientation(LinearLayout.VERTICAL);
                        if(topicrecycleview!=null)
                            topicrecycleview.addView(maine);
                        TopicRecommendView recommendview = new TopicRecommendView(mContext,mActivity);
                        recommendview.setData(item.getTopiclist().get(i));
                        maine.addView(recommendview);
                    }
                }
                // A new listener is attached on every bind, replacing the one set on the recycled
                // row.
                helper.getView(R.id.look_topic_more).setOnClickListener(new TopicMoreClickListener(this));
                break;
            }
            default:
        }
    }

    /**
     * 给帖子设置公共属性的地方
     */
    private void bindCommonViews(BaseViewHolder helper, RecommendBean.ListBean item) {

        // Every layout that calls this method must contain all these ids, because the views are
        // used below without null checks.
        ImageView iv_blog_host_head_image =  helper.getView(R.id.iv_blog_host_head_image);
        ImageView ic_vip =  helper.getView(R.id.ic_vip);
        TextView subject_author = helper.getView(R.id.subject_author);
        ImageView subject_xunzhang_icon = helper.getView(R.id.subject_xunzhang);
        TextView subject_time = helper.getView(R.id.subject_time);
        TextView subject_title = helper.getView(R.id.subject_title);
        TextDrawable topic_name = helper.getView(R.id.topic_name);
        TextDrawable plate_name = helper.getView(R.id.plate_name);
        TextDrawable view_name = helper.getView(R.id.view_name);
        TextView views_num = helper.getView(R.id.views_num);
        TextView replies_num = helper.getView(R.id.replies_num);
        TextView share_num = helper.getView(R.id.share_num);
        TextView tv_zan_num = helper.getView(R.id.zan_num);
        ImageView picture_praise2 = helper.getView(R.id.picture_praise2);//点赞后显示的imageview
        ImageView ic_like = helper.getView(R.id.zan_icon);//点赞icon
        LinearLayout zan_layout = helper.getView(R.id.zan_layout);//点赞的点击区域
        LinearLayout share_linearlayout = helper.getView(R.id.share_linearlayout);//分享的点击区域

        // Board and topic chips are hidden only for a null name; an empty string still shows an
        // empty chip.
        if(item.getForumname()!=null){
            plate_name.setVisibility(View.VISIBLE);
            plate_name.setText(item.getForumname());
            plate_name.setContentDescription("所属板块：" + item.getForumname());
        }else{
            plate_name.setVisibility(View.GONE);
        }

        if(item.getTopicname()!=null){
            topic_name.setVisibility(View.VISIBLE);
            topic_name.setText(item.getTopicname());
            topic_name.setContentDescription("所属话题：" + item.getTopicname());
        }else{
            topic_name.setVisibility(View.GONE);
        }
        // The medal icon is shown and loaded only when getWearmedal() is non-null.
        if(item.getWearmedal()!=null){
            subject_xunzhang_icon.setVisibility(View.VISIBLE);
            ImageLoader.loadMedalImage(mContext, item.getWearmedal(), subject_xunzhang_icon);
        }else{
            subject_xunzhang_icon.setVisibility(View.GONE);
        }

        // Each chip may take at most half of the content width minus 32dp; e.g. content 1080 and
        // dpToPx 96 give (1080 - 96) / 2 = 492 pixels.
        topic_name.setMaxWidth((ScreenUtils.getContentWidth(mContext)-ScreenUtils.dpToPx(mContext,32))/2);
        plate_name.setMaxWidth((ScreenUtils.getContentWidth(mContext)-ScreenUtils.dpToPx(mContext,32))/2);
        plate_name.setOnClickListener(new ForumPlateClickListener(this,item));
        topic_name.setOnClickListener(new RecommendSubjectTopicClickListener(this,item));

        // subject_time is filled with the user group name.
        subject_time.setText(item.getGroupname());
        subject_time.setContentDescription("用户组：" + item.getGroupname());

        // A null head image URL is passed to the loader as an empty string rather than null.
        if(item.getHeadimg()!=null){
            ImageLoader.loadHeadImage(mContext, item.getHeadimg(), iv_blog_host_head_image);
        }else{
            ImageLoader.loadHeadImage(mContext, "", iv_blog_host_head_image);
        }
        if(item.isIsvip()){
            ic_vip.setVisibility(View.VISIBLE);
        }else{
            ic_vip.setVisibility(View.GONE);
        }

        if(String.valueOf(item.getViews())!=null){
            views_num.setText(String.valueOf(item.getViews()));
            views_num.setContentDescription("浏览数：" + String.valueOf(item.getViews()));
        }

        // The extra read label appears only from 5000 views up: 4999 hides it, 5000 shows
        // "5000阅读".
        if (item.getViews()>=5000) {
            view_name.setVisibility(View.VISIBLE);
            view_name.setText(item.getViews()+"阅读");
        } else {
            view_name.setVisibility(View.GONE);
        }
        // Empty like or share counts show the plain label, so a recycled row keeps none.
        if (!StringUtils.isEmpty(item.getLikes())) {
            // formatCountOrDefault receives the plain label as its second argument.
            tv_zan_num.setText(ScreenUtils.formatCountOrDefault(item.getLikes(),"赞"));
            tv_zan_num.setContentDescription("点赞数：" + item.getLikes());
        } else {
            tv_zan_num.setText("赞");
            tv_zan_num.setContentDescription("点赞数：0");
        }
        if (!StringUtils.isEmpty(item.getSharetimes())) {
            share_num.setText(ScreenUtils.formatCountOrDefault(item.getSharetimes(),"分享"));
            share_num.setContentDescription("分享数：" + item.getSharetimes());
        } else {
            share_num.setText("分享");
            share_num.setContentDescription("分享数：0");
        }

        share_linearlayout.setOnClickListener(new RecommendSubjectShareClickListener(this,item));

        // Bold is set on the TextView's own paint, so it applies to every author text this view
        // later shows.
        TextPaint tp =subject_author.getPaint();
        tp.setFakeBoldText(true);  //加粗
        // A non-empty name is shown and null clears the text; an empty name sets no text and
        // instead drops the time's left margin to 0.
        if(item.getAuthor()!=null&&!item.getAuthor().equalsIgnoreCase("")) {
            subject_author.setText(item.getAuthor());
        }
        else  if(item.getAuthor()==null){
            subject_author.setText("");
        }
        else{//作者为空时去掉时间的左边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) subject_time.getLayoutParams();
            layoutParams.setMargins(0, layoutParams.topMargin,layoutParams.rightMargin, layoutParams.bottomMargin);
            subject_time.setLayoutParams(layoutParams);
        }
        subject_author.setContentDescription("作者：" + item.getAuthor());

        // A null reply count shows only the label; otherwise formatCountOrDefault gets the label
        // as its second argument.
        if(item.getReplies()!=null) {
            replies_num.setText(ScreenUtils.formatCountOrDefault(item.getReplies(), "评论"));
        }else {
            replies_num.setText("评论");
        }

        replies_num.setContentDescription("评论数：" + item.getReplies());
        subject_title.setText(item.getSubject());
        subject_title.setContentDescription("标题：" +item.getSubject());

        // The praise listener is handed this row's icon, overlay image and count view.
        zan_layout.setOnClickListener(new RecommendSubjectPraiseClickListener(this, item,ic_like,picture_praise2,tv_zan_num));

        // Liked entries get the highlighted icon and selected text color, others the plain icon
        // and title color; both branches hide the overlay image.
        if (item.isIsprise()) {
            ic_like.setImageResource(R.mipmap.ic_like_hl);
            tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.tab_select_text_color));
            picture_praise2.setVisibility(View.GONE);
        } else {
            tv_zan_num.setTextColor(mContext.getResources().getColor(R.color.title_color));
            ic_like.setImageResource(R.mipmap.ic_like);
            picture_praise2.setVisibility(View.GONE);
        }
    }

    //PK投票请求地址
    private String getAddDebateUrl() {
        // Resolves the vote endpoint through UrlConfig by the key "adddebate".
        return UrlConfig.getUrl("adddebate");
    }
    /**
     * Builds a fresh map per call with the thread id autoboxed as Long and the side as Integer.
     */
    private Map<String, Object> getTidParams(long Tid,int stand) {
        Map<String,Object> map = new HashMap<>();
        map.put("tid",Tid);
        map.put("stand",stand);
        return map;
    }
    /**
     * Without HWID login enabled it starts a silent login and returns without sending, so the vote
     * is not queued. The request is tagged with this adapter and the callback gets the adapter, PK
     * view and entry.
     */
    public void postDebate(String url,Map<String, Object> params, PkPostView pkPostView,RecommendBean.ListBean item){
        if (!ScreenUtils.isHwidLoginEnabled()){
            LoginHelper.loginSilently();
            return;
        }
        // The vote is posted with a JSON body built from params (delete builds a POST request).
        HttpRequest2.delete(url)
                .tag(this)
                .upJson(JsonUtils.mapToJsonObject(params))
                .execute(new RecommendDebateVoteCallback(this,pkPostView,item));
    }
    /**
     * Returns the resultmsg field of a JSON reply; optString yields an empty string when the field
     * is missing, and malformed JSON also returns an empty string.
     */
    public static String getResultMsg(String content) {
        try {
            JSONObject obj = new JSONObject(content);
            return obj.optString("resultmsg");
        } catch (JSONException e) {
        }
        return "";
    }
    /**
     * 帖子首图的加载和显示
     * @param mImageView
     */
    public void bindImages(final ImageView mImageView, List<ImgurlBean> imgUrl) {
        // Wide images fill the content width minus 24dp, capped at two thirds of that width; tall
        // images take half that width, capped at four thirds of the halved width. E.g. base 1008:
        // 800x400 scales to 1008x504, under the 672 cap, with FIT_START; 400x800 gets width 504
        // and height 1008 capped to 672 with FIT_XY.
        maxImageWidth = ScreenUtils.getContentWidth(mContext) - DensityUtils.dp2px(24F);
        maxImageHeight = maxImageWidth * 2 / 3;
        // Only the first list entry is used; its stored width and height drive all the scaling
        // below.
        imageWidth = imgUrl.get(0).getWidth();
        imageHeight = imgUrl.get(0).getHeight();
        if(isWider(imageHeight, imageWidth)) {
            //宽图
            imageHeight = imageHeight * (maxImageWidth/imageWidth);
            imageWidth = maxImageWidth;
            if (imageHeight < maxImageHeight) {
                //若宽图的高度小于最大宽度的2/3，则以图片真实高度显示
                mImageView.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                imageHeight = maxImageHeight;
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            //高图
            maxImageWidth = maxImageWidth / 2;
            maxImageHeight = maxImageWidth * 4 / 3;
            imageHeight = imageHeight * (maxImageWidth / imageWidth);
            imageWidth = maxImageWidth;
            if (imageHeight > maxImageHeight) {
                imageHeight = maxImageHeight;
            }
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        mImageView.setVisibility(View.VISIBLE);
        // Scaling runs in float and is rounded only here, just before the sizes go into the layout
        // params.
        int mmImageWidth =Math.round(imageWidth);
        int mmImageHeight = Math.round(imageHeight);
        mImageView.getLayoutParams().height = mmImageHeight;
        mImageView.getLayoutParams().width = mmImageWidth;
        // Loads the full attachment rather than the thumbnail used by the row layouts.
        ImageLoader.loadImage(mContext, imgUrl.get(0).getAttachment(), mImageView, mmImageWidth,mmImageHeight,8);
    }

    private void setImageSize(ImageView imageView, int imageWidth, int imageHeight) {
        // Writes the size back through setLayoutParams, while the other branches only change the
        // existing params in place.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = imageWidth ;
        params.height = imageHeight ;
        imageView.setLayoutParams(params);
    }

    /**
     * Width equal to height counts as wide, so square images take the wide path.
     */
    private boolean isWider(float imgHeight, float imgWidth) {
        return imgWidth >= imgHeight;
    }


    /**
     * These static bridges let code outside the class reach the private URL and parameter helpers
     * through an adapter instance.
     */
    public static String debateUrlOf(RecommendSubjectRecycleView adapter) {
        return adapter.getAddDebateUrl();
    }

    public static Map<String, Object> getTidParams(RecommendSubjectRecycleView adapter, long tid, int stand) {
        return adapter.getTidParams(tid, stand);
    }
}
