/*
 * Feeds a list of followed content: setFocusBean merges server threads into threadList,
 * onItemsCleared turns that list into rows in mDatas, and createViewHolder and bindViewHolder map
 * each row type to one of three holders. The rows built in onItemsCleared start with one
 * TYPE_NO_CONTENT header, whose holder picks an empty-state message, followed by one row per
 * thread: either a horizontal strip of suggested users or a thread card. ThreadViewHolder lays out
 * the author, the counters and one media style, chosen from the thread type, the image count and
 * no-picture mode. The static helpers at the end send follow and debate-vote requests after a
 * login check, and read result and resultmsg out of JSON replies.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.mine.widget.PkPostView;
import com.huawei.fans.module.recommend.focus.adapter.FocusUserAdapter;
import com.huawei.fans.module.recommend.focus.bean.FocusBean;
import com.huawei.fans.view.AutoPlayVideoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are RecommendedThreadsBean rows; the view type of each row comes from the ListItem wrapper
 * added in onItemsCleared, not from the bean itself.
 */
public class FocusAdapter extends BaseListAdapter<FocusBean.RecommendedThreadsBean, AbstractBaseViewHolder> {
    /**
     * TYPE_NORMAL through TYPE_DEBATE are compared with getNewthreadtype() to pick a card layout
     * and an accessibility label; they are a separate set of values from the row view types below,
     * even though both sets use 0 to 2.
     */
    public static final int TYPE_NORMAL = 0; // 普通帖
    public static final int TYPE_SNAPSHOT = 1; // 随手拍帖
    public static final int TYPE_QUESTION = 2; // 问题反馈
    public static final int TYPE_VIDEO = 3; // 视频帖
    public static final int TYPE_DEBATE = 4; // 正反pk贴

    /**
     * Same value as TYPE_VIDEO, so a switch that held both constants as case labels would not
     * compile.
     */
    public static final int TYPE_VIDEO_ALT = 3;

    /**
     * Row view types given to ListItem and returned through createViewHolder; getViewTypeCount
     * reports 3 to match these three values.
     */
    public static final int TYPE_NO_CONTENT = 0;
    public static final int TYPE_RECOMMEND_USER = 1;
    public static final int TYPE_SUBJECT = 2;

    public Activity mActivity;
    /**
     * Holds every thread received so far; it is emptied only when setFocusBean is called with
     * clear set, so repeated calls without clear append pages.
     */
    public final List<FocusBean.RecommendedThreadsBean> threadList = new ArrayList<>();
    /**
     * Starting value read from settings; both the constructor and onItemsCleared overwrite it.
     */
    public boolean noPictureMode = SharedPrefsHelper.getBoolean(SharedPrefsHelper.getMySettingsPrefs(), "no_picture_module", false);
    /**
     * Latest response given to setFocusBean; onItemsCleared builds only the header row while it is
     * null, and the header holder uses it to pick its message.
     */
    public FocusBean focusBean;

    /**
     * focusBean is still null here, so the onItemsCleared call adds just the header row. That call
     * also rereads no_picture_module from settings, which replaces the flag stored on the line
     * before.
     */
    public FocusAdapter(Activity mActivity, boolean flag) {
        this.mActivity = mActivity;
        this.noPictureMode = flag;
        onItemsCleared();
    }

    /**
     * Records the newest dateline under "focusdata", then replaces or extends threadList, then
     * refreshes. When clear is set and showtype is not 0, the thread list must hold at least one
     * entry, and at least two when the first entry carries a recommended list.
     */
    public void setFocusBean(FocusBean focusBean, boolean clear) {
        this.focusBean = focusBean;
        if (clear && focusBean != null && focusBean.getShowtype() != 0) {
            List<FocusBean.RecommendedThreadsBean> recommendedThreadsBeanList = focusBean.getRecommended_threads();
            // A first thread with a recommended list is the suggested-users row, so the dateline
            // is taken from the second thread. Example: threads [suggestions, A, B] store A's
            // dateline; threads [A, B] also store A's dateline.
            if (recommendedThreadsBeanList.get(0).getRecommended() != null) {
                FansPreferences.getInstance().setMyNameString("focusdata", recommendedThreadsBeanList.get(1).getDateline());
            } else {
                FansPreferences.getInstance().setMyNameString("focusdata", recommendedThreadsBeanList.get(0).getDateline());
            }
        }

        // Clearing only after the dateline step means that step reads the new response, not
        // threadList; an empty or null response with clear set still empties the list.
        if (clear) {
            threadList.clear();
        }
        if (focusBean != null &&
                !ArrayUtils2.isEmpty(focusBean.getRecommended_threads())) {
            threadList.addAll(focusBean.getRecommended_threads());
        }
        // Runs after threadList has been updated, so whatever it triggers sees the merged threads.
        clearAndRefresh();
    }


    @Override
    public void onItemsCleared() {
        SharedPreferences sharedPreferences = SharedPrefsHelper.getMySettingsPrefs();
        noPictureMode = SharedPrefsHelper.getBoolean(sharedPreferences, "no_picture_module", false);

        int pos = 0;
        // The header row is added before the null check, so even with no data the list has one row
        // whose holder shows the login or empty-state message.
        mDatas.add(new ListItem(TYPE_NO_CONTENT));

        if (focusBean == null) {
            return;
        }
        for (int i = 0; i < threadList.size(); i++) {
            FocusBean.RecommendedThreadsBean bean = threadList.get(i);

            // A thread carrying a non-empty recommended list becomes a suggested-users row; every
            // other thread becomes a thread card.
            if (bean.getRecommended() != null && bean.getRecommended().size() > 0) {
                ListItem<FocusBean.RecommendedThreadsBean> item = new ListItem<>(TYPE_RECOMMEND_USER);
                item.setData(bean);
                mDatas.add(item);
            } else {
                ListItem<FocusBean.RecommendedThreadsBean> item = new ListItem(TYPE_SUBJECT);
                item.setData(bean);
                // cs_position_infeeds counts thread cards only. Example: threads [suggestions, A,
                // B] give A position 0 and B position 1, because the suggestions row does not
                // advance pos.
                bean.setCs_position_infeeds(pos);
                pos++;
                mDatas.add(item);
            }
        }
    }

    @Override
    public AbstractBaseViewHolder createViewHolder(ViewGroup parent, int layoutId, int type) {
        switch (type) {
            case TYPE_NO_CONTENT:
                return new EmptyViewHolder(mActivity, parent);
            case TYPE_RECOMMEND_USER:
                return new RecommendViewHolder(mActivity, parent);
            case TYPE_SUBJECT:
                return new ThreadViewHolder(mActivity, parent);
            default:
        }
        return null;
    }

    @Override
    public void bindViewHolder(AbstractBaseViewHolder holder, int position, int viewType) {
        // The holder is cast to the class that createViewHolder made for the same viewType, so the
        // two switches must stay in step.
        FocusBean.RecommendedThreadsBean bean = getItem(position);
        switch (viewType) {
            case TYPE_NO_CONTENT:
                ((EmptyViewHolder) holder).bindState(focusBean);
                break;
            case TYPE_RECOMMEND_USER:
                ((RecommendViewHolder) holder).bindUsers(bean);
                break;
            case TYPE_SUBJECT:
                ((ThreadViewHolder) holder).bind(mActivity, bean, noPictureMode);
                break;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Header row; it shows at most one of no_focus and no_content.
     */
    private static final class EmptyViewHolder extends AbstractBaseViewHolder {
        public final View no_content = itemView.findViewById(R.id.no_content);
        public final View no_focus = itemView.findViewById(R.id.no_focus);

        public EmptyViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.no_content);
        }

        /**
         * The branches are checked in order. Not logged in shows no_focus; no data yet hides both;
         * is_notdynamic equal to 1 shows no_content; otherwise is_noticefollow equal to 1 shows
         * no_focus. Any other case hides both views.
         */
        public void bindState(FocusBean bean) {
            if (!ScreenUtils.isHwidLoginEnabled()) {
                no_focus.setVisibility(View.VISIBLE);
                no_content.setVisibility(View.GONE);
            } else if (bean == null) {
                no_focus.setVisibility(View.GONE);
                no_content.setVisibility(View.GONE);
            } else if (bean.getIs_notdynamic() == 1) {
                no_focus.setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);
            } else if (bean.getIs_noticefollow() == 1) {
                no_focus.setVisibility(View.VISIBLE);
                no_content.setVisibility(View.GONE);
            } else if (bean.getIs_noticefollow() == 1 && bean.getIs_notdynamic() == 1) {
                no_focus.setVisibility(View.VISIBLE);
            } else {
                no_focus.setVisibility(View.GONE);
                no_content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row that shows suggested users in a horizontal RecyclerView.
     */
    static final class RecommendViewHolder extends AbstractBaseViewHolder {
        public final LinearLayout user_layout = itemView.findViewById(R.id.user_layout);
        public final RecyclerView user_recycleview = itemView.findViewById(R.id.user_recycleview);
        public final LinearLayout subjec_item = itemView.findViewById(R.id.subjec_item);

        public RecommendViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.focus_listitem_recommend_layout);
        }

        /**
         * Only users with isIsfollow false whose uid is not the string "1" are passed on. Example:
         * three suggestions, one already followed and one with uid "1", leave one card. A new
         * FocusUserAdapter and layout manager are attached on every bind, so no list state carries
         * over from a recycled row.
         */
        public void bindUsers(FocusBean.RecommendedThreadsBean bean) {
            if (bean == null) {
                return;
            }
            user_layout.setVisibility(View.VISIBLE);
            List<FocusBean.RecommendedThreadsBean.RecommendedBean> arrayList = new ArrayList<>();
            List<FocusBean.RecommendedThreadsBean.RecommendedBean> recommended = bean.getRecommended();
            if (!ArrayUtils2.isEmpty(recommended)) {
                for (FocusBean.RecommendedThreadsBean.RecommendedBean recommended2 : recommended) {
                    if (!recommended2.isIsfollow() && !recommended2.getUid().equals("1")) {
                        arrayList.add(recommended2);
                    }
                }
            }
            FocusUserAdapter focusUserAdapter = new FocusUserAdapter(R.layout.focususeritem, arrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            user_recycleview.setLayoutManager(linearLayoutManager);
            user_recycleview.setAdapter(focusUserAdapter);
        }
    }

    /**
     * Card for one thread: author header, title and counters, and one media area among single
     * image, cover image, autoplay video, three thumbnails or debate panel.
     */
    static final class ThreadViewHolder extends AbstractBaseViewHolder {
        public final LinearLayout subjec_item = itemView.findViewById(R.id.subjec_item);
        /**
         * Scratch values written by bindCover on each call; they hold the size of the last cover
         * that was laid out.
         */
        public float maxImageWidth;
        public float maxImageHeight;
        public float imageWidth;
        public float imageHeight;
        public final RelativeLayout author_layout = itemView.findViewById(R.id.author_layout);
        public final ImageView headImage = itemView.findViewById(R.id.iv_blog_host_head_image);
        public final ImageView isVip = itemView.findViewById(R.id.ic_vip);
        public final TextView authorText = itemView.findViewById(R.id.subject_author);
        public final ImageView subject_xunzhang = itemView.findViewById(R.id.subject_xunzhang);
        public final TextView groupNameText = itemView.findViewById(R.id.subject_time);
        public final LinearLayout focus_on_group_yes = itemView.findViewById(R.id.focus_on_group_yes);
        public final LinearLayout focus_on_group = itemView.findViewById(R.id.focus_on_group);

        public final TextView contentText = itemView.findViewById(R.id.subject_content);
        public final TextView titleText = itemView.findViewById(R.id.subject_title);
        public final PkPostView pkpost = itemView.findViewById(R.id.pkpost);
        public final TextView diver_line = itemView.findViewById(R.id.diver_line);

        public final LinearLayout normal_single_image_layout = itemView.findViewById(R.id.normal_single_image_layout);
        public final TextView normal_single_image_title = itemView.findViewById(R.id.normal_single_image_title);
        public final ImageView normal_single_image = itemView.findViewById(R.id.normal_single_image);

        public final RelativeLayout image_group_layout = itemView.findViewById(R.id.image_group_layout);
        public final ImageView image_group_index = itemView.findViewById(R.id.image_group_index);
        public final ImageView image_group_play = itemView.findViewById(R.id.image_group_play);
        public final LinearLayout image_group_num_layout = itemView.findViewById(R.id.image_group_num_layout);
        public final TextView image_group_num = itemView.findViewById(R.id.image_group_num);

        public final AutoPlayVideoView auto_play_video_view = itemView.findViewById(R.id.auto_play_video_view);

        public final LinearLayout image_line_layout = itemView.findViewById(R.id.image_line_layout);
        public final ImageView image_line_one_image = itemView.findViewById(R.id.image_line_one_image);
        public final LinearLayout image_line_three_images_layout = itemView.findViewById(R.id.image_line_three_images_layout);
        public final ImageView imageLeft = itemView.findViewById(R.id.subject_image_layout_left);
        public final ImageView imageMid = itemView.findViewById(R.id.subject_image_layout_mid);
        public final ImageView imageRight = itemView.findViewById(R.id.subject_image_layout_right);

        public final TextView repliesText = itemView.findViewById(R.id.replies_num);
        public final TextView thread_type = itemView.findViewById(R.id.plate_name);
        public final TextView topic_name = itemView.findViewById(R.id.topic_name);
        public final TextView subject_views_count = itemView.findViewById(R.id.views_num);
        public final TextView subject_zan_count = itemView.findViewById(R.id.zan_num);
        public final TextView subject_share_count = itemView.findViewById(R.id.share_num);
        public final LinearLayout share_layout = itemView.findViewById(R.id.share_linearlayout);
        public final ImageView picture_praise2 = itemView.findViewById(R.id.picture_praise2);
        public final ImageView subject_zan_img = itemView.findViewById(R.id.zan_icon);
        public final LinearLayout zan_layout = itemView.findViewById(R.id.zan_layout);

        /**
         * Set by bind and read through the static accessors below, so code holding only this
         * holder can reach the current activity and thread.
         */
        public Activity mActivity;
        public FocusBean.RecommendedThreadsBean itemData;

        /**
         * Both label widths are capped at half the screen minus 32dp. Example: on a 1080px screen
         * at density 3, (1080 - 96) / 2 = 492px each. mClick and mSingleClick are already set
         * here, because field initializers run before the constructor body.
         */
        public ThreadViewHolder(Context context, ViewGroup viewGroup) {
            super(context, viewGroup, R.layout.focus_listitem_layout);
            topic_name.setMaxWidth((DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 2);
            thread_type.setMaxWidth((DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 2);
            thread_type.setOnClickListener(mClick);
            topic_name.setOnClickListener(mClick);
            focus_on_group.setOnClickListener(mClick);
            subjec_item.setOnClickListener(mClick);
            zan_layout.setOnClickListener(mClick);
            share_layout.setOnClickListener(mSingleClick);
            // This second call replaces the mClick listener set on subjec_item three lines up, so
            // taps on the card reach mSingleClick.
            subjec_item.setOnClickListener(mSingleClick);
        }

        /**
         * Static accessor that returns the activity stored by the latest bind.
         */
        public static Activity getActivity(ThreadViewHolder viewHolder) {
            return viewHolder.mActivity;
        }

        /**
         * Static accessor that returns the thread stored by the latest bind; it is null until the
         * first bind.
         */
        public static FocusBean.RecommendedThreadsBean getItemData(ThreadViewHolder viewHolder) {
            return viewHolder.itemData;
        }

        public static void showShareDialog(ThreadViewHolder viewHolder) {
            viewHolder.showShareDialog();
        }

        /**
         * Author, then content, then media. The order matters because bindMedia decides which of
         * the title views stay visible after bindContent has filled in their text.
         */
        public void bind(Activity activity, FocusBean.RecommendedThreadsBean itemData, boolean noPictureMode) {
            mActivity = activity;
            this.itemData = itemData;
            if (itemData == null) {
                subjec_item.setVisibility(View.GONE);
                return;
            }
            bindAuthor(itemData);
            bindContent(itemData);
            bindMedia(itemData, noPictureMode);
        }

        /**
         * Every media view is hidden first, so a recycled holder keeps nothing from the thread it
         * showed before. The video view's tag is set to false here and to true only for inline
         * video, so other code can read the tag to tell whether the card holds a playable video.
         */
        private void bindMedia(FocusBean.RecommendedThreadsBean itemData, boolean noPictureMode) {
            contentText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            pkpost.setVisibility(View.GONE);
            normal_single_image_layout.setVisibility(View.GONE);
            image_line_layout.setVisibility(View.GONE);
            image_line_three_images_layout.setVisibility(View.GONE);
            diver_line.setVisibility(View.GONE);

            image_group_layout.setVisibility(View.GONE);
            image_group_play.setVisibility(View.GONE);
            auto_play_video_view.setVisibility(View.GONE);
            auto_play_video_view.setTag(false);

            image_group_num_layout.setVisibility(View.GONE);

            List<ImgurlBean> imgurl = itemData.getImgurl();
            int imgCount = ArrayUtils2.size(imgurl);
            // Debate threads are handled before the picture checks, so the PK panel appears even
            // in no-picture mode or when the thread has no images.
            if (itemData.getNewthreadtype() == TYPE_DEBATE) {
                image_line_layout.setVisibility(View.VISIBLE);
                diver_line.setVisibility(View.VISIBLE);
                bindDebate(itemData);
                return;
            }

            if (!noPictureMode && imgCount != 0) {
                image_line_layout.setVisibility(View.VISIBLE);
                diver_line.setVisibility(View.VISIBLE);
                switch (itemData.getNewthreadtype()) {
                    case TYPE_VIDEO:
                        // Inline autoplay needs isheyshow equal to 0 and non-null videoinfo;
                        // otherwise the first image is shown as a cover with a play icon and the
                        // image count.
                        if (itemData.getIsheyshow() == 0 && itemData.getVideoinfo() != null) {
                            titleText.setVisibility(View.VISIBLE);
                            auto_play_video_view.setVisibility(View.VISIBLE);
                            auto_play_video_view.setTag(true);
                            auto_play_video_view.setCoverImageUrl(imgurl.get(0).getWidth(), imgurl.get(0).getHeight(), imgurl.get(0).getAttachment());
                            auto_play_video_view.setVideoTid(String.valueOf(itemData.getTid()));
                            auto_play_video_view.setVideoUrl(itemData.getVideoinfo().getVideourl());
                            break;
                        }
                        titleText.setVisibility(View.VISIBLE);
                        image_group_play.setVisibility(View.VISIBLE);
                        image_group_layout.setVisibility(View.VISIBLE);
                        image_group_num.setText(StringUtils.toSafeString(itemData.getImgcount()));
                        bindCover(image_group_index, imgurl);
                        break;
                    // Snapshot threads show the first image as a cover, along with the total image
                    // count from getImgcount.
                    case TYPE_SNAPSHOT:
                        titleText.setVisibility(View.VISIBLE);
                        image_group_layout.setVisibility(View.VISIBLE);
                        image_group_num_layout.setVisibility(View.VISIBLE);
                        image_group_num.setText(StringUtils.toSafeString(itemData.getImgcount()));
                        bindCover(image_group_index, imgurl);
                        break;
                    case TYPE_DEBATE:
                        bindDebate(itemData);
                        break;
                    default:
                        // Fewer than three images show one thumbnail at a third of the screen
                        // width minus 33dp. Example: 1080px at density 3 gives (1080 - 99) / 3 =
                        // 327px wide and round(327 * 0.6789815) = 222px high.
                        if (imgCount < 3) {
                            normal_single_image_layout.setVisibility(View.VISIBLE);

                            int imageViewWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(33)) / 3;
                            int imageViewHeight = Math.round(imageViewWidth * 0.6789815f);
                            normal_single_image.getLayoutParams().height = imageViewHeight;
                            normal_single_image.getLayoutParams().width = imageViewWidth;
                            normal_single_image.setVisibility(View.VISIBLE);
                            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgurl.get(0).getThumb(), normal_single_image, imageViewWidth, imageViewHeight, 8);
                        } else {
                            // Three or more images fill three equal slots; the title gets 12dp
                            // side margins and image_line_layout loses its margins.
                            titleText.setVisibility(View.VISIBLE);
                            image_line_three_images_layout.setVisibility(View.VISIBLE);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(DensityUtils.dp2px(12), 0, DensityUtils.dp2px(12), 0);
                            titleText.setLayoutParams(lp);

                            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lps.setMargins(0, 0, 0, 0);

                            image_line_layout.setLayoutParams(lps);

                            //8dp 为图片间隔，12dp 为左右边距
                            int imageViewWidth = Math.round((DensityUtils.getScreenWidth() - DensityUtils.dp2px((3 - 1) * 8 + 12 + 12)) / ((float) 3));
                            float widthHeightRatio = 0;//宽高比例

                            // In this branch imgCount is at least three, so the default ratio
                            // applies. Example: round(320 * 0.6787037) = 217px high.
                            switch (imgCount) {
                                case 1:
                                    widthHeightRatio = 0.39880952f;
                                    break;
                                case 2:
                                    widthHeightRatio = 9f / 16f;//9:16
                                    break;
                                default:
                                    widthHeightRatio = 0.6787037f;
                                    break;
                            }
                            bindImages(imgurl, imageViewWidth, Math.round(imageViewWidth * widthHeightRatio));
                        }
                        break;
                }
            } else {
                // Without images, or in no-picture mode, only the title is shown, with 12dp side
                // margins and an 8dp top margin.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(DensityUtils.dp2px(12), DensityUtils.dp2px(8), DensityUtils.dp2px(12), 0);
                titleText.setLayoutParams(lp);
                titleText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Fills the PK panel from getDebate(), which must be non-null for debate threads. The blue
         * side shows the affirm point and votes, and the red side the negative point and votes.
         */
        private void bindDebate(FocusBean.RecommendedThreadsBean itemData) {
            titleText.setVisibility(View.VISIBLE);
            pkpost.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(DensityUtils.dp2px(12), DensityUtils.dp2px(8), DensityUtils.dp2px(12), DensityUtils.dp2px(8));
            titleText.setLayoutParams(lp);
            pkpost.setBlueContent(itemData.getDebate().getAffirmpoint());
            pkpost.setRedContent(itemData.getDebate().getNegapoint());
            pkpost.setRedVote(String.valueOf(itemData.getDebate().getNegavotes()));
            pkpost.setBlueVote(String.valueOf(itemData.getDebate().getAffirmvotes()));
            pkpost.setProportion(itemData.getDebate().getAffirmvotes(), itemData.getDebate().getNegavotes());
            pkpost.setIsPkType(itemData.getDebate().getJoin());
            // The winner images are shown only when isend equals 1; otherwise they are hidden so a
            // recycled row shows no stale result.
            if (itemData.getDebate().getIsend() == 1) {
                pkpost.updateWinState(itemData.getDebate().getAffirmvotes(), itemData.getDebate().getNegavotes());
            } else {
                pkpost.hideWinImages();
            }

            // Each listener gets this holder and the thread, so a vote can be tied to the row that
            // was tapped.
            pkpost.setLeftClickListener(new FocusPkLeftClickListener(this, itemData));
            pkpost.setRightClickListener(new FocusRecommendClickListener(this, itemData));
        }

        /**
         * Sets the text and accessibility labels for the title, board, topic and counters. The
         * whole body is inside a catch that ignores exceptions, so a failure part way through
         * leaves the remaining views as the previous bind left them.
         */
        private void bindContent(FocusBean.RecommendedThreadsBean itemData) {
            if (itemData == null) {
                return;
            }

            try {
                String threadTitle = StringUtils.toSafeString(itemData.getSubject());
                normal_single_image_title.setText(threadTitle);
                titleText.setText(threadTitle);

                normal_single_image_title.setContentDescription("标题：" + threadTitle);
                titleText.setContentDescription("标题：" + threadTitle);

                String forumname = itemData.getForumname();
                // Board and topic labels start hidden and are shown only when their text is
                // non-empty, so an empty name never leaves a blank chip.
                thread_type.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(forumname)) {
                    thread_type.setVisibility(View.VISIBLE);
                    thread_type.setText(forumname);
                    thread_type.setContentDescription("所属板块：" + forumname);
                }

                String topicname = itemData.getTopicname();
                topic_name.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(topicname)) {
                    topic_name.setVisibility(View.VISIBLE);
                    topic_name.setText(topicname);
                    topic_name.setContentDescription("所属话题：" + topicname);
                }

                if (String.valueOf(itemData.getViews()) != null) {
                    subject_views_count.setText(StringUtils.toSafeString(itemData.getViews()));
                    subject_views_count.setContentDescription("浏览数：" + String.valueOf(itemData.getViews()));
                }

                // Empty likes or share counts show the plain label, so a recycled row keeps none.
                if (!StringUtils.isEmpty(itemData.getLikes())) {
                    subject_zan_count.setText(ScreenUtils.formatCountOrDefault(itemData.getLikes(), "赞"));
                    subject_zan_count.setContentDescription("点赞数：" + itemData.getLikes());
                } else {
                    subject_zan_count.setText("赞");
                    subject_zan_count.setContentDescription("点赞数：0");
                }

                if (!StringUtils.isEmpty(itemData.getSharetimes())) {
                    subject_share_count.setText(ScreenUtils.formatCountOrDefault(itemData.getSharetimes(), "分享"));
                    subject_share_count.setContentDescription("分享数：" + itemData.getSharetimes());
                } else {
                    subject_share_count.setText("分享");
                    subject_share_count.setContentDescription("分享数：0");
                }

                // Replies always go through formatCount with "评论" as the label, whatever the reply
                // count is.
                repliesText.setText(ScreenUtils.formatCount(itemData.getReplies(), "评论"));
                repliesText.setContentDescription("评论数：" + String.valueOf(itemData.getReplies()));

                // A liked thread gets the highlighted icon and the selected text colour; otherwise
                // the default icon and colour are set and picture_praise2 is hidden.
                if (itemData.isIsprise()) {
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
         * The provider is built from this holder, so the share content comes from the thread bound
         * at the moment of the click.
         */
        private void showShareDialog() {
            ShareContentProvider contentProvider = new ShareContentProvider(this);
            DialogUtils.showDialog(ShareDialog.newInstance(mActivity, contentProvider));
        }

        /**
         * True when width is at least height; note that the height is the first argument.
         */
        private boolean isWidthAtLeast(float height, float width) {
            return width >= height;
        }

        /**
         * Scales the first image to fit the card. Landscape or square images take the full width
         * minus 24dp, capped at two thirds of that width; portrait images take half of that width,
         * capped at 4:3 height. Example: 1080px at density 3 gives a maximum of 1008 x 672; an
         * 800x400 image becomes 1008x504 with FIT_START, and a 600x900 image becomes 504x756,
         * which is then capped to 504x672 with FIT_XY.
         */
        public void bindCover(ImageView view, List<ImgurlBean> imgurl) {
            maxImageWidth = DensityUtils.getScreenWidth() - DensityUtils.dp2px(24);
            maxImageHeight = maxImageWidth * 2 / 3;

            imageWidth = imgurl.get(0).getWidth();
            imageHeight = imgurl.get(0).getHeight();

            if (isWidthAtLeast(imageHeight, imageWidth)) {
                // The height is scaled before the width is replaced, because the factor needs the
                // original width.
                imageHeight *= maxImageWidth / imageWidth;
                imageWidth = maxImageWidth;
                if (imageHeight < maxImageHeight) {
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                } else {
                    imageHeight = maxImageHeight;
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                // Halving here changes the field for this call only; the next call starts again
                // from the full screen width.
                maxImageWidth /= 2;
                maxImageHeight = maxImageWidth * 4 / 3; //最大宽高比 3:4
                imageHeight *= maxImageWidth / imageWidth;
                imageWidth = maxImageWidth;
                if (imageHeight > maxImageHeight) {
                    imageHeight = maxImageHeight;
                }
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            view.setVisibility(View.VISIBLE);
            int w = Math.round(imageWidth);
            int h = Math.round(imageHeight);
            view.getLayoutParams().height = h;
            view.getLayoutParams().width = w;
            String coverUrl = imgurl.get(0).getAttachment();
            ImageLoader.loadResizedImage(mActivity, coverUrl, view, w, h, 8);
        }

        /**
         * Writes the size into the view's existing layout params and sets them back, so the new
         * size is applied.
         */
        private void setViewSize(ImageView view, int ww, int hh) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ww;
            params.height = hh;
            view.setLayoutParams(params);
        }

        /**
         * Reads indexes 0, 1 and 2, so imgurl must hold at least three entries; the caller reaches
         * this only when imgCount is three or more.
         */
        private void bindImages(List<ImgurlBean> imgurl, int imageViewWidth, int imageViewHeight) {
            setViewSize(imageLeft, imageViewWidth, imageViewHeight);
            setViewSize(imageMid, imageViewWidth, imageViewHeight);
            setViewSize(imageRight, imageViewWidth, imageViewHeight);

            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgurl.get(0).getThumb(), imageLeft, imageViewWidth, imageViewHeight, 8);
            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgurl.get(1).getThumb(), imageMid, imageViewWidth, imageViewHeight, 8);
            ImageLoader.loadResizedImage(HwFansApplication.getContext(), imgurl.get(2).getThumb(), imageRight, imageViewWidth, imageViewHeight, 8);

        }

        /**
         * Fills the header: accessibility label, avatar, VIP badge, author name in fake bold,
         * medal, group name and follow button.
         */
        private void bindAuthor(FocusBean.RecommendedThreadsBean itemData) {
            if (itemData == null) {
                return;
            }
            setContentDescriptionFor(subjec_item, itemData);

            ImageLoader.loadImage(getContext(), StringUtils.toSafeString(itemData.getHeadimg()), headImage);
            isVip.setVisibility(itemData.isIsvip() ? View.VISIBLE : View.GONE);
            ViewUtils.setFakeBold(authorText, true);

            // The author name is logged on every bind.
            Logger5.e("si.getAuthor() = " + itemData.getAuthor());
            String author = StringUtils.toSafeString(itemData.getAuthor());
            authorText.setText(author);
            authorText.setContentDescription("作者：" + author);

            if (itemData.getWearmedal() != null) {
                ImageLoader.loadMedalImage(getContext(), itemData.getWearmedal(), subject_xunzhang);
                subject_xunzhang.setVisibility(View.VISIBLE);
            } else {
                subject_xunzhang.setVisibility(View.GONE);
            }

            String groupName = StringUtils.toSafeString(itemData.getGroupname());
            groupNameText.setText(groupName);
            groupNameText.setContentDescription("用户组：" + groupName);
            // The followed marker is always hidden; the follow button shows only while isIsfollow
            // is false.
            focus_on_group_yes.setVisibility(View.GONE);
            if (!itemData.isIsfollow()) {
                focus_on_group.setVisibility(View.VISIBLE);
            } else {
                focus_on_group.setVisibility(View.GONE);
            }
        }

        /**
         * Both listeners receive this holder, so they act on whatever thread was bound last.
         */
        public View.OnClickListener mClick = new ThreadItemClickListener(this);

        /**
         * ThreadSingleClickListener is wrapped in ClickHandler before use, and the constructor
         * attaches this wrapper to share_layout and subjec_item.
         */
        public View.OnClickListener mSingleClick = new ClickHandler(new ThreadSingleClickListener(this));

        /**
         * Labels the card as author + subject + type word. A thread type outside the five listed
         * leaves the view's earlier description unchanged.
         */
        private void setContentDescriptionFor(View view, FocusBean.RecommendedThreadsBean itemData) {
            int cs_position_infeeds = itemData.getCs_position_infeeds();
            switch (itemData.getNewthreadtype()) {
                case TYPE_DEBATE:
                    view.setContentDescription(itemData.getAuthor() + itemData.getSubject() + "PK帖");
                    break;
                case TYPE_VIDEO:
                    view.setContentDescription(itemData.getAuthor() + itemData.getSubject() + "视频帖");
                    break;
                case TYPE_SNAPSHOT:
                    view.setContentDescription(itemData.getAuthor() + itemData.getSubject() + "随手拍帖");
                    break;
                case TYPE_NORMAL:
                    view.setContentDescription(itemData.getAuthor() + itemData.getSubject() + "普通帖");
                    break;
                case TYPE_QUESTION:
                    view.setContentDescription(itemData.getAuthor() + itemData.getSubject() + "问题反馈帖");
                    break;
                default:
            }
        }
    }

    /**
     * Loads the drawable from url and hands it to a listener that holds the target TextView and
     * tag.
     */
    private void loadImageText(String url, TextView textView, String tag) {
        ImageLoader.loadDrawable(mActivity, url, new TextViewImageListener(this, textView, tag));
    }

    /**
     * Delegates straight to requestFollow with the same arguments.
     */
    public static void followAuthor(Context context, FocusBean.RecommendedThreadsBean itemData, LinearLayout layout, boolean isFollow) {
        requestFollow(context, itemData, layout, isFollow);
    }

    /**
     * Sends nothing when not logged in (a silent login is started instead) or when the network is
     * down (a toast is shown instead). Otherwise it sends a GET to the addfollow API with the
     * author id and tags the request with the context; isFollow and layout go only to the result
     * callback.
     */
    public static void requestFollow(Context context, FocusBean.RecommendedThreadsBean itemData, LinearLayout layout, boolean isFollow) {
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastHelper.show(R.string.networking_tips);
            return;
        }
        ((GetRequest) HttpRequest2.get(UrlConfig.buildApiUrl("addfollow") + "&uid=" + itemData.getAuthorid()).tag(context))
                .execute(new FocusFollowResultCallback(isFollow, layout, context));
    }

    /**
     * Returns the reply's result field, or -1 when the text is not valid JSON or has no result
     * field.
     */
    public static int getResult(String jsonAsString) {
        int result = -1;
        try {
            JSONObject localJSONObject = new JSONObject(jsonAsString);
            result = localJSONObject.optInt("result", -1);
        } catch (JSONException localJSONException) {
            // 空处理
        }
        return result;
    }

    /**
     * Returns resultmsg, or an empty string when the text is not valid JSON or the field is
     * missing.
     */
    public static String getResultMsg(String jsonAsString) {
        String resultmsg = "";
        try {
            JSONObject localJSONObject = new JSONObject(jsonAsString);
            resultmsg = localJSONObject.optString("resultmsg");
        } catch (JSONException localJSONException) {
            // 空处理
        }
        return resultmsg;
    }

    /**
     * Requires login. The tid string is converted to a long with StringUtils.getLong before the
     * debate join request.
     */
    public static void votePk(Context context, int type, PkPostView view, FocusBean.RecommendedThreadsBean itemData) {
        // Returns after starting a silent login, without sending a vote.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }

        // type is passed through unchanged; DebateJoinCallback gets the thread and the PK view.
        CircleApi.addDebate(context, StringUtils.getLong(itemData.getTid()), type, new DebateJoinCallback(itemData, view));
    }

    /**
     * Static accessor for the activity given to the constructor.
     */
    public static Activity getActivity(FocusAdapter focusAdapter) {
        return focusAdapter.mActivity;
    }
}
