/*
 * Feeds a list of forum threads into rows. addItems merges incoming ListBean entries into the
 * items list without duplicates and then asks the base adapter to refresh. onItemsCleared rebuilds
 * mDatas from items, one default-type row per bean, and stamps each bean with its position.
 * createViewHolder and bindViewHolder pair each row with a BlogViewHolder, whose bindData fills
 * the author, then the text and counters, then one media section chosen by thread type and image
 * count. Static helpers send PK votes, load title icons and read a result message from JSON.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean.ListBean;
import com.huawei.fans.view.AutoPlayVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 博客类型列表Adapter.
 */

public class TopicBlogAdapter extends BaseListAdapter<ListBean, AbstractBaseViewHolder> {
    /**
     * 帖子类型
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * Thread kinds as returned by ListBean.getNewthreadtype; setDescription and doShowThreadMedia
     * switch on these values, together with TYPE_NORMAL above.
     */
    public static final int TYPE_RANDOM = 1;
    public static final int TYPE_QUESTION = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_PK = 4;

    /**
     * The only view type onItemsCleared ever assigns, and the only one createViewHolder builds a
     * holder for.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    /**
     * Reported to the base adapter by getViewTypeCount.
     */
    public static final int VIEW_TYPE_COUNT = 2;

    /**
     * Handed to every BlogViewHolder both when it is created and on each bind.
     */
    public Activity mActivity;

    /**
     * Source list owned by this adapter; addItems keeps out entries equal to one already held, and
     * onItemsCleared turns it into rows.
     */
    public final List<ListBean> items = new ArrayList<>();

    /**
     * Read from the settings preferences in onItemsCleared and passed to each bindData, where it
     * forces the title-only layout for every thread type except PK.
     */
    public boolean noPictureModule = false;  //设置中,无图模式

    /**
     * 构造方法.
     */
    public TopicBlogAdapter(Activity activity) {
        super();
        this.mActivity = activity;
    }

    /**
     * 绑定数据列表.
     *
     * @param datas   需要绑定到列表的数据列表
     * @param isClear 是否先清空列表
     */
    public void addItems(List<ListBean> datas, boolean isClear) {
        // The old entries are dropped first, so an empty list with isClear true empties the
        // adapter and still triggers the refresh below.
        if (isClear) {
            items.clear();
        }
        if (!ArrayUtils2.isEmpty(datas)) {
            for (int i = 0, count = datas.size(); i < count; i++) {
                ListBean holder = datas.get(i);
                // Duplicates are judged through contains, that is by ListBean.equals; an entry
                // already present, or repeated within datas, keeps its first position and later
                // copies are skipped.
                if (items != null && !items.contains(holder)) {
                    items.add(holder);
                }
            }
        }
        // Runs on every call, even when nothing was added, so the base adapter is asked to rebuild
        // its rows from items.
        clearAndRefresh();
    }

    /**
     * Turns items into rows in list order, one VIEW_TYPE_DEFAULT ListItem per bean, and re-reads
     * the no-picture preference (default false) so later binds use the current setting.
     */
    @Override
    public void onItemsCleared() {
        noPictureModule = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module", false);
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            ListBean holder = items.get(i);
            ListItem<ListBean> item = new ListItem<>(VIEW_TYPE_DEFAULT);
            item.setData(holder);
            // Writes the row index back into the bean: the first bean gets 0, the second 1, and so
            // on.
            holder.setCs_position_infeeds(position);
            mDatas.add(item);
            position++;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public AbstractBaseViewHolder createViewHolder(ViewGroup parent, int layoutId, int viewType) {
        // Any other view type gets null, so bindViewHolder only ever sees BlogViewHolder instances
        // for the default type.
        if (viewType == VIEW_TYPE_DEFAULT) {
            return new BlogViewHolder(mActivity, parent);
        } else {
            return null;
        }
    }

    @Override
    public void bindViewHolder(AbstractBaseViewHolder viewHolder, int position, int viewType) {
        ListBean holder = getItem(position);
        // The cast holds because createViewHolder returns a BlogViewHolder for this view type;
        // rows of other types are left unbound.
        if (viewType == VIEW_TYPE_DEFAULT) {
            ((BlogViewHolder) viewHolder).bindData(mActivity, holder, noPictureModule);
        }
    }

    /**
     * Holds the views of one thread row, looked up once from item_topic_blog_layout, and refills
     * them on every bind; itemData and mActivity track the latest bound item for the click
     * handlers and share.
     */
    static final class BlogViewHolder extends AbstractBaseViewHolder {
        public Activity mActivity;

        public final LinearLayout subjec_item;
        public final RelativeLayout author_layout; //作者布局
        public final LinearLayout share_layout;//  分享布局按钮

        public final ImageView headImage;//作者头像
        public final ImageView isVip;//v标志
        public final TextView authorView;//作者姓名
        public final ImageView subject_xunzhang;//勋章
        public final TextView timeView;//时间
        public final TextView contentView;//正文内容
        public final TextView titleView;//标题
        public final PkPostView pkpost;//pk帖

        public final TextView normal_single_image_title;
        public final LinearLayout normal_single_image_layout;
        public final TextView diver_line;
        public final ImageView normal_single_image;

        public final AutoPlayVideoView auto_play_video_view;//新的视频对象

        public final RelativeLayout image_group_layout;
        public final ImageView image_group_index;
        public final ImageView image_group_play;
        public final LinearLayout image_group_num_layout;
        public final TextView image_group_num;

        //3幅图区域
        public final LinearLayout image_line_layout;
        public final ImageView image_line_one_image;
        public final LinearLayout image_line_three_images_layout;
        public final ImageView imageLeft;
        public final ImageView imageMid;
        public final ImageView imageRight;

        public final TextView repliesView;//评论数
        public final TextView thread_type;
        public final TextView topic_name;
        public final TextView subject_views_count;//浏览量
        public final TextView subject_zan_count;//点赞量
        public final TextView subject_share_count;//分享量
        public final ImageView subject_zan_img;//点赞图片
        public final LinearLayout zan_layout;
        public final ImageView picture_praise2;

        /**
         * Last bean passed to bindData; the click handlers and share read it, and it stays null
         * until the first bind.
         */
        public TopicListBean.ListBean itemData;
        /**
         * Scratch sizes in pixels, written only by bindImage and recomputed on each call.
         */
        public float maxWidth;
        public float maxHeight;
        public float contentWidth;
        public float contentHeight;

        public BlogViewHolder(Context ctx, ViewGroup parent) {
            super(ctx, parent, R.layout.item_topic_blog_layout);

            subjec_item = (LinearLayout) itemView.findViewById(R.id.subjec_item);
            author_layout = (RelativeLayout) itemView.findViewById(R.id.author_layout);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_linearlayout);

            headImage = (ImageView) itemView.findViewById(R.id.iv_blog_host_head_image);
            isVip = (ImageView)itemView.findViewById(R.id.ic_vip);
            authorView = (TextView) itemView.findViewById(R.id.subject_author);
            subject_xunzhang = (ImageView) itemView.findViewById(R.id.subject_xunzhang);
            timeView = (TextView) itemView.findViewById(R.id.subject_time);
            contentView = (TextView) itemView.findViewById(R.id.subject_content);
            titleView = (TextView) itemView.findViewById(R.id.subject_title);
            pkpost = (PkPostView) itemView.findViewById(R.id.pkpost);//pk帖
            diver_line = (TextView) itemView.findViewById(R.id.diver_line);

            normal_single_image_layout = (LinearLayout) itemView.findViewById(R.id.normal_single_image_layout);//单图布局
            normal_single_image_title = (TextView) itemView.findViewById(R.id.normal_single_image_title);//单图标题
            normal_single_image = (ImageView) itemView.findViewById(R.id.normal_single_image);//单图图片

            image_group_layout = (RelativeLayout) itemView.findViewById(R.id.image_group_layout);
            image_group_index = (ImageView) itemView.findViewById(R.id.image_group_index);
            image_group_play = (ImageView) itemView.findViewById(R.id.image_group_play);
            image_group_num_layout = (LinearLayout) itemView.findViewById(R.id.image_group_num_layout);
            image_group_num = (TextView) itemView.findViewById(R.id.image_group_num);

            //新的播放器
            auto_play_video_view = (AutoPlayVideoView) itemView.findViewById(R.id.auto_play_video_view);

            image_line_layout = (LinearLayout) itemView.findViewById(R.id.image_line_layout);
            image_line_one_image = (ImageView) itemView.findViewById(R.id.image_line_one_image);
            image_line_three_images_layout = (LinearLayout) itemView.findViewById(R.id.image_line_three_images_layout);
            imageLeft = (ImageView) itemView.findViewById(R.id.subject_image_layout_left);
            imageMid = (ImageView) itemView.findViewById(R.id.subject_image_layout_mid);
            imageRight = (ImageView) itemView.findViewById(R.id.subject_image_layout_right);

            repliesView = (TextView) itemView.findViewById(R.id.replies_num);//评论量
            thread_type = (TextView) itemView.findViewById(R.id.plate_name);//板块名字，设置最大宽度
            topic_name = (TextView) itemView.findViewById(R.id.topic_name);//话题名字
            subject_views_count = (TextView) itemView.findViewById(R.id.views_num);//浏览量
            subject_zan_count = (TextView) itemView.findViewById(R.id.zan_num);//点赞量
            subject_share_count = (TextView) itemView.findViewById(R.id.share_num);//分享量
            subject_zan_img = (ImageView) itemView.findViewById(R.id.zan_icon);//点赞图片
            zan_layout = (LinearLayout) itemView.findViewById(R.id.zan_layout);//点赞布局按钮
            picture_praise2 = (ImageView) itemView.findViewById(R.id.picture_praise2);//点赞冒泡图标
            /*******************************点击区域设置**********************************************************************/
            topic_name.setMaxWidth((DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 2);//设置最大宽度
            // Both the topic and forum labels are capped at half of the screen width minus 32dp;
            // for example (1080 - 96) / 2 = 492px when dp2px maps 32dp to 96px.
            thread_type.setMaxWidth((DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 2);//设置最大宽度

            // 分享布局、分享框点击
            share_layout.setOnClickListener(mSingleClick);
            // The listener objects are instance field initializers, which Java runs before this
            // constructor body, so they are already set here. A view keeps only its last listener,
            // so subjec_item ends up with mSingleClick, assigned a few lines below, and this
            // mClick is replaced.
            subjec_item.setOnClickListener(mClick);
            thread_type.setOnClickListener(mClick);
            // thread_type and zan_layout are served by the ThreadClickListener in mClick.
            zan_layout.setOnClickListener(mClick);
            //帖子点击的时候，跳转到详情页
            subjec_item.setOnClickListener(mSingleClick);
        }

        /**
         * Builds the row's accessibility text as author, then subject, then a fixed suffix chosen
         * by thread type; for a type outside 0 to 4 nothing matches and the view keeps whatever
         * description it had before.
         */
        private void setDescription(View view, ListBean holder) {
            holder.getCs_position_infeeds();
            switch (holder.getNewthreadtype()) {
                //普通
                case TYPE_NORMAL:
                    view.setContentDescription(holder.getAuthor() + holder.getSubject() + "\u666e\u901a\u5e16");
                    break;
                //随手拍
                case TYPE_RANDOM:
                    view.setContentDescription(holder.getAuthor() + holder.getSubject() + "\u968f\u624b\u62cd\u5e16");
                    break;
                //问题反馈
                case TYPE_QUESTION:
                    view.setContentDescription(holder.getAuthor() + holder.getSubject() + "\u95ee\u9898\u53cd\u9988\u5e16");
                    break;
                //视频
                case TYPE_VIDEO:
                    view.setContentDescription(holder.getAuthor() + holder.getSubject() + "\u89c6\u9891\u5e16");
                    break;
                //pk帖
                case TYPE_PK:
                    view.setContentDescription(holder.getAuthor() + holder.getSubject() + "PK\u5e16");
                    break;
            }
        }

        /**
         * 绑定Item数据.
         *
         * @param activity        显示Item的Activity
         * @param si              Item数据
         * @param noPictureModule 是否为无图模式
         */
        public void bindData(Activity activity, ListBean si, boolean noPictureModule) {
            // Both fields are stored before the null check, so itemData reflects the latest bind,
            // a null bean included.
            this.mActivity = activity;
            this.itemData = si;
            // A null bean hides the whole row container and skips all three sections.
            if (si == null) {
                subjec_item.setVisibility(View.GONE);
                return;
            }
            // Order matters: doShowThreadText writes the title into both title views, and
            // doShowThreadMedia then decides which of them, if either, is visible.
            doShowAuthor(si);
            doShowThreadText(si);
            doShowThreadMedia(si, noPictureModule);
        }

        /**
         * 绑定作者信息.
         *
         * @param item Item数据
         */
        private void doShowAuthor(ListBean item) {
            if (item == null) {
                return;
            }
            // The accessibility text for the row is set before any author field is filled.
            setDescription(subjec_item, item);
            //头像
            ImageLoader.loadImage(getContext(), StringUtils.toSafeString(item.getHeadimg()), headImage);
            //v标志
            isVip.setVisibility(item.isIsvip() ? View.VISIBLE : View.GONE);
            //作者
            ViewUtils.setFakeBold(authorView, true);//设置粗体作者姓名
            Logger5.e("si.getAuthor() = " + item.getAuthor());
            String author = StringUtils.toSafeString(item.getAuthor());
            authorView.setText(author);
            authorView.setContentDescription("\u4f5c\u8005\uff1a" + author);
            //勋章
            if (item.getWearmedal() != null) {
                // The medal is shown only when the bean carries one; otherwise it is hidden so a
                // reused row does not keep an earlier medal.
                ImageLoader.loadMedalImage(getContext(), item.getWearmedal(), subject_xunzhang);
                subject_xunzhang.setVisibility(View.VISIBLE);
            } else {
                subject_xunzhang.setVisibility(View.GONE);
            }
            //时间
            String time = DateUtils2.formatSecondsAgo(StringUtils.getLong("" + item.getDateline()));
            timeView.setText(time);
        }

        /**
         * 绑定正文图片.
         *
         * @param si Item数据
         */
        private void doShowThreadMedia(ListBean si, boolean noPictureModule) {
            //隐藏全部
            contentView.setVisibility(View.GONE);
            // Every optional section is reset to hidden first because holders are reused; each
            // branch below then shows only its own views.
            titleView.setVisibility(View.GONE);
            pkpost.setVisibility(View.GONE);
            normal_single_image_layout.setVisibility(View.GONE);
            image_line_layout.setVisibility(View.GONE);
            image_line_three_images_layout.setVisibility(View.GONE);
            diver_line.setVisibility(View.GONE);
            //图组
            image_group_layout.setVisibility(View.GONE);
            image_group_play.setVisibility(View.GONE);

            //新的视频播放器
            auto_play_video_view.setVisibility(View.GONE);
            // The tag is false for every row except one showing the inline player, where the video
            // branch sets it to true.
            auto_play_video_view.setTag(false);
            image_group_num_layout.setVisibility(View.GONE);
            List<ImgurlBean> imgs = si.getImgurl();
            // Image count of the bean; the branches below index into imgs only where this count is
            // known to be non-zero.
            int imgc = ArrayUtils2.size(imgs);

            // PK threads ignore both the no-picture setting and the image count: they always show
            // the image line, the divider and the vote panel.
            if (si.getNewthreadtype() == TYPE_PK) {
                //有图片
                image_line_layout.setVisibility(View.VISIBLE);
                diver_line.setVisibility(View.VISIBLE);
                doShowPkPost(si);
            } else {
                // Title-only layout: with no images or in no-picture mode the title gets 12dp side
                // margins, 8dp above and none below, and no media is shown.
                if (noPictureModule || imgc == 0) {
                    LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //创建一个LinearLayout的布局参数
                    paramsTitle.setMargins(DensityUtils.dp2px(12), DensityUtils.dp2px(8), DensityUtils.dp2px(12), 0); // 设置参数
                    titleView.setLayoutParams(paramsTitle);
                    //无图
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    //有图片
                    image_line_layout.setVisibility(View.VISIBLE);
                    diver_line.setVisibility(View.VISIBLE);
                    // imgc is at least 1 here, so imgs.get(0) in the cases below always has an
                    // entry.
                    int ts = si.getNewthreadtype();
                    switch (ts) {
                        // Photo threads show the first image large, with the count label taken
                        // from getImgcount rather than from the size of imgs.
                        case TYPE_RANDOM://如果是随手拍
                            //显示图片
                            titleView.setVisibility(View.VISIBLE);
                            image_group_layout.setVisibility(View.VISIBLE);
                            //显示数量
                            image_group_num_layout.setVisibility(View.VISIBLE);
                            image_group_num.setText(StringUtils.toSafeString(si.getImgcount()));
                            //设置图片尺寸
                            bindImage(image_group_index, imgs);
                            break;
                        case TYPE_VIDEO:
                            // The inline player is used only when getIsheyshow is 0 and video info
                            // exists, with the first image's width, height and attachment as its
                            // cover; otherwise that image is shown as a still with a play icon.
                            if (si.getIsheyshow() == 0 && si.getVideoinfo() != null) {
                                titleView.setVisibility(View.VISIBLE);
                                auto_play_video_view.setVisibility(View.VISIBLE);
                                auto_play_video_view.setTag(true);
                                auto_play_video_view.setCoverImageUrl(imgs.get(0).getWidth(), imgs.get(0).getHeight(), imgs.get(0).getAttachment());
                                auto_play_video_view.setVideoTid(String.valueOf(si.getTid()));
                                auto_play_video_view.setVideoUrl(si.getVideoinfo().getVideourl());
                            } else {
                                //显示图片
                                titleView.setVisibility(View.VISIBLE);
                                image_group_layout.setVisibility(View.VISIBLE);
                                image_group_play.setVisibility(View.VISIBLE);
                                //显示数量
                                image_group_num.setText(StringUtils.toSafeString(si.getImgcount()));
                                //设置图片尺寸
                                bindImage(image_group_index, imgs);
                            }
                            break;
                        case TYPE_PK:
                            doShowPkPost(si);
                            break;
                        // Question threads, normal threads and any unknown type share the normal
                        // layout, chosen by image count.
                        case TYPE_QUESTION://如果是问题反馈
                        case TYPE_NORMAL:
                        default:
                            //普通帖
                            if (imgc < 3) {
                                //显示布局
                                normal_single_image_layout.setVisibility(View.VISIBLE);
                                //计算尺寸
                                int CurWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(12 + 12 + 9)) / 3;
                                int CurHeight = Math.round(CurWidth * 0.6789815F);
                                //设置尺寸
                                normal_single_image.getLayoutParams().height = CurHeight;
                                normal_single_image.getLayoutParams().width = CurWidth;
                                //显示图片
                                normal_single_image.setVisibility(View.VISIBLE);
                                //更新缩略图
                                ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgs.get(0).getThumb(),
                                        normal_single_image, CurWidth, CurHeight, 8);
                            } else {
                                //显示标题
                                titleView.setVisibility(View.VISIBLE);
                                //显示布局
                                image_line_three_images_layout.setVisibility(View.VISIBLE);

                                // With three or more images the title keeps only its 12dp side
                                // margins, with none above or below.
                                LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //创建一个LinearLayout的布局参数
                                paramsTitle.setMargins(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0); // 设置参数
                                titleView.setLayoutParams(paramsTitle);

                                // image_line_layout gets wrap-content size and zero margins.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //创建一个LinearLayout的布局参数
                                params.setMargins(0, 0, 0, 0); // 设置参数
                                image_line_layout.setLayoutParams(params);

                                //计算尺寸
                                int imageCurWidth = Math.round((float) (DensityUtils.getScreenWidth() - DensityUtils.dp2px(12 + 12 + 8 * (3 - 1))) / 3);
                                float scale = imgc == 1 ? 0.39880952F : imgc == 2 ? 0.5625F : 0.6787037F;
                                // Width shares the screen among the three shown images with 8dp gaps and 12dp
                                // edges. With 3 images at 1080px and density 3: (1080 - 120) / 3 =
                                // 320 wide and round(320 * 0.6787037) = 217 high.
                                int imageCurHeight = Math.round(imageCurWidth * scale);
                                // Only the first three images are used; imgc is at least 3 here,
                                // so all three indexes exist.
                                loadThreeImages(imgs, imageCurWidth, imageCurHeight);
                            }
                            break;
                    }
                }
            }
        }

        /**
         * Requires at least three entries in imgs: gives the three slots the same size, then loads
         * the first three thumbnails into left, middle and right.
         */
        private void loadThreeImages(List<ImgurlBean> imgs, int imageWidth, int imageHeight) {
            //设置尺寸
            setImageSize(imageLeft, imageWidth, imageHeight);
            setImageSize(imageMid, imageWidth, imageHeight);
            setImageSize(imageRight, imageWidth, imageHeight);
            //更新缩略图
            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgs.get(0).getThumb(), imageLeft, imageWidth, imageHeight, 8);
            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgs.get(1).getThumb(), imageMid, imageWidth, imageHeight, 8);
            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgs.get(2).getThumb(), imageRight, imageWidth, imageHeight, 8);
        }


        /**
         * Shows the title with 8dp margins above and below and fills the vote panel from
         * getDebate, which must be non-null here. Blue carries the affirmative point and votes,
         * red the negative.
         */
        private void doShowPkPost(ListBean si) {
            //显示标题
            titleView.setVisibility(View.VISIBLE);
            pkpost.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);  //创建一个LinearLayout的布局参数
            paramsTitle.setMargins(DensityUtils.dp2px(12), DensityUtils.dp2px(8), DensityUtils.dp2px(12), DensityUtils.dp2px(8)); // 设置参数
            titleView.setLayoutParams(paramsTitle);

            pkpost.setBlueContent(si.getDebate().getAffirmpoint());
            pkpost.setRedContent(si.getDebate().getNegapoint());
            pkpost.setRedVote(String.valueOf(si.getDebate().getNegavotes()));
            pkpost.setBlueVote(String.valueOf(si.getDebate().getAffirmvotes()));
            // setProportion receives the affirmative votes first, then the negative ones.
            pkpost.setProportion(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
            pkpost.setIsPkType(si.getDebate().getJoin());
            //投票结果
            if (si.getDebate().getIsend() == 1) {
                // Only an isend value of 1 draws the win state from both vote counts; any other
                // value hides the win images.
                pkpost.updateWinState(si.getDebate().getAffirmvotes(), si.getDebate().getNegavotes());
            } else {
                pkpost.hideWinImages();
            }
            //pk帖左边按钮
            pkpost.setLeftClickListener(new ViewClickCallback() {
                // The left button votes 1 and the right button votes 2; both send the vote through
                // votePk with the bean captured at bind time.
                @Override
                public void onViewClicked(View view) {
                    votePk(getContext(), 1, pkpost, si);
                }
            });
            //pk帖右边按钮点击
            pkpost.setRightClickListener(new ViewClickCallback() {
                @Override
                public void onViewClicked(View view) {
                    votePk(getContext(), 2, pkpost, si);
                }
            });
        }

        /**
         * 绑定标题文字.
         *
         * @param si Item数据
         */
        private void doShowThreadText(ListBean si) {
            // Writes the title into both title views, since doShowThreadMedia decides later which
            // one shows, then the forum label, views, likes, shares, replies and the liked state.
            // Any exception is caught and ignored, leaving the fields after the failing step as
            // they were, and bindData still goes on to the media section.
            if (si == null) {
                return;
            }
            try {
                //标题
                String title = StringUtils.toSafeString(si.getSubject());
                normal_single_image_title.setText(title);
                normal_single_image_title.setContentDescription("\u6807\u9898\uff1a" + title);
                // Starts loading the icon from getIconurl and hands the view and the raw subject
                // to GlideTextListener for when the load finishes.
                showIconText(getContext(), si.getIconurl(), normal_single_image_title, si.getSubject());
                titleView.setText(title);
                titleView.setContentDescription("\u6807\u9898\uff1a" + title);
                showIconText(getContext(), si.getIconurl(), titleView, si.getSubject());

                //板块
                String forum = si.getForumname();
                // The forum label is hidden unless the name is non-empty, so a reused row never
                // keeps an old forum name.
                thread_type.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(forum)) {
                    thread_type.setVisibility(View.VISIBLE);
                    thread_type.setText((forum));
                    thread_type.setContentDescription("\u6240\u5c5e\u677f\u5757\uff1a" + forum);
                }

                //话题
                topic_name.setVisibility(View.GONE);

                //浏览
                if (String.valueOf(si.getViews()) != null) {
                    subject_views_count.setText(StringUtils.toSafeString(si.getViews()));
                    subject_views_count.setContentDescription("\u6d4f\u89c8\u6570\uff1a" + String.valueOf(si.getViews()));
                }

                //点赞
                if (!StringUtils.isEmpty(si.getLikes())) {
                    // A non-empty like count is formatted by ScreenUtils.formatCountOrDefault with
                    // the fixed label as fallback; an empty one shows just the label, and the
                    // description reports zero.
                    subject_zan_count.setText(ScreenUtils.formatCountOrDefault(si.getLikes(), "\u8d5e"));
                    subject_zan_count.setContentDescription("\u70b9\u8d5e\u6570\uff1a" + si.getLikes());
                } else {
                    subject_zan_count.setText("\u8d5e");
                    subject_zan_count.setContentDescription("\u70b9\u8d5e\u6570\uff1a0");
                }
                //分享
                if (!StringUtils.isEmpty(si.getSharetimes())) {
                    // Share counts follow the same rule as likes, with their own label.
                    subject_share_count.setText(ScreenUtils.formatCountOrDefault(si.getSharetimes(), "\u5206\u4eab"));
                    subject_share_count.setContentDescription("\u5206\u4eab\u6570\uff1a" + si.getSharetimes());
                } else {
                    subject_share_count.setText("\u5206\u4eab");
                    subject_share_count.setContentDescription("\u5206\u4eab\u6570\uff1a0");
                }
                //评论
                repliesView.setText(ScreenUtils.formatCount(si.getReplies(), new String[]{"\u8bc4\u8bba"}));
                repliesView.setContentDescription("\u8bc4\u8bba\u6570\uff1a" + String.valueOf(si.getReplies()));

                // A liked thread gets the highlighted icon and the select color; otherwise it gets
                // the plain icon and title color, and the praise bubble is hidden. The liked
                // branch leaves the bubble's visibility untouched.
                if (si.isIsprise()) {
                    subject_zan_img.setImageResource(R.mipmap.ic_like_hl);
                    subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
                } else {
                    subject_zan_count.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
                    subject_zan_img.setImageResource(R.mipmap.ic_like);
                    picture_praise2.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Sizes and loads the first image of a non-empty list as a large cover. Wide or square
         * images span the screen minus 24dp: at 1080px with 24dp as 72px, a 2000 x 1000 image
         * becomes 1008 x 504, under the 672 cap, so it is drawn FIT_START; a taller result is cut
         * to 672 and drawn FIT_XY. Tall images use half that width, 504, with height scaled and
         * capped at 4/3 of it: 600 x 1200 becomes 504 x 1008, capped to 672.
         */
        public void bindImage(ImageView img, List<ImgurlBean> imgs) {
            maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(24);
            maxHeight = maxWidth * 2 / 3;
            contentWidth = imgs.get(0).getWidth();
            contentHeight = imgs.get(0).getHeight();
            if (isWider(contentHeight, contentWidth)) {
                contentHeight = (contentHeight * (maxWidth / contentWidth));
                contentWidth = maxWidth;
                if (contentHeight < maxHeight) {
                    img.setScaleType(ImageView.ScaleType.FIT_START);
                } else {
                    contentHeight = maxHeight;
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                maxWidth = maxWidth / 2;
                maxHeight = maxWidth * 4 / 3;
                contentHeight *= (maxWidth / contentWidth);
                contentWidth = maxWidth;
                if (contentHeight > maxHeight) {
                    contentHeight = maxHeight;
                }
                img.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            img.setVisibility(View.VISIBLE);
            int cw = Math.round(contentWidth);
            int ch = Math.round(contentHeight);
            img.getLayoutParams().height = ch;
            img.getLayoutParams().width = cw;
            // The attachment URL, not the thumbnail, is loaded at the computed size through the
            // holder's Activity.
            ImageLoader.loadResizedImage(mActivity, imgs.get(0).getAttachment(), img, cw, ch, 8);
        }

        /**
         * Passes the changed params back through setLayoutParams, so the view requests a new
         * layout with the new size.
         */
        private void setImageSize(ImageView iv, int width, int height) {
            ViewGroup.LayoutParams lp = iv.getLayoutParams();
            lp.width = width;
            lp.height = height;
            iv.setLayoutParams(lp);
        }

        /**
         * Equal sides count as wide, so square images take the full-width branch of bindImage.
         */
        private boolean isWider(float height, float width) {
            if (width >= height) {
                return true;
            }
            return false;
        }

        /**
         * Handles the share button and the row tap, and ignores both when the bound bean has no
         * author. A row tap opens the thread page as pushthread or subject by the push flag,
         * except for video threads, where the tap does nothing here; any exception while opening
         * is swallowed.
         */
        public View.OnClickListener mSingleClick = new ClickHandler(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.share_linearlayout:
                        if (itemData.getAuthor() == null) {
                            return;
                        }
                        share();//分享
                        break;
                    case R.id.subjec_item:
                        if (itemData.getAuthor() == null) {
                            return;
                        }
                        //不允许崩溃
                        try {
                            if (itemData.getNewthreadtype() != TYPE_VIDEO) {
                                StartThreadUtils.startThreadPage(mActivity, itemData.isIs_push_thread() ? "pushthread" : "subject", itemData.getTid());
                            }
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        /**
         * Receives this holder; it serves the taps on thread_type and zan_layout.
         */
        public View.OnClickListener mClick = new ThreadClickListener(this);

        /**
         * 获取Item的当前数据.
         *
         * @return 当前Item数据
         */
        public static ListBean getItemData(BlogViewHolder holder) {
            // These static accessors expose the latest bound bean and Activity; both stay null
            // until the first bindData call.
            return holder.itemData;
        }

        /**
         * 获取用于显示这个Item的Activity.
         *
         * @return Activity
         */
        public static Activity getActivity(BlogViewHolder holder) {
            return holder.mActivity;
        }

        /**
         * 为指定Item显示"分享"对话框.
         */
        public static void showShareDialog(BlogViewHolder holder) {
            // Opens the share dialog for the holder's current bean, the same path as the share
            // button.
            holder.share();
        }

        /**
         * 显示"分享"对话框.
         */
        private void share() {
            // 统计
            AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE, null, String.valueOf(itemData.getTid()));
            // 分享对话框
            ForumShareCallback callback = new ForumShareCallback(this);
            // The dialog is created for the holder's Activity with a ForumShareCallback built on
            // this holder, right after the share is tracked with the thread id.
            DialogUtils.showDialog(ShareDialog.newInstance(mActivity, callback));
        }
    }


    /**
     * PK帖单击投票
     */
    public static void votePk(Context ctx, int vote, final PkPostView pkpost, final ListBean pd) {
        // Only forwards to doVotePk.
        doVotePk(ctx, vote, pkpost, pd);
    }

    /**
     * When isHwidLoginEnabled is false, a silent login is started and the vote is dropped rather
     * than queued. Otherwise the thread id is parsed to a long and sent with the vote value, 1 or
     * 2 from the PK buttons, and AddDebateCallback receives the bean and the view to update.
     */
    public static void doVotePk(Context ctx, final int vote, final PkPostView pkpost, final ListBean pd) {
        //未登录时先登录
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {

            CircleApi.addDebate(ctx, StringUtils.getLong(pd.getTid()), vote, new AddDebateCallback(pd, pkpost));
        }

    }

    /**
     * Only forwards to doShowIconText.
     */
    public static void showIconText(final Context ctx, String url,
                                    final TextView tv, final String title) {
        doShowIconText(ctx, url, tv, title);
    }

    /**
     * Starts an image load for url and lets a GlideTextListener, given the context, view and
     * title, handle the result.
     */
    public static void doShowIconText(final Context ctx, String url,
                                      final TextView tv, final String title) {
        ImageLoader.loadWithListener(ctx, url, new GlideTextListener(ctx, tv, title));
    }

    /**
     * Returns the resultmsg field of the JSON text, or an empty string when the key is missing or
     * the text does not parse as a JSON object.
     */
    public static String getResultMsg(String json) {
        try {
            return new JSONObject(json).optString("resultmsg");
        } catch (JSONException e) {
            //数据格式不合法
        }
        return "";
    }
}
