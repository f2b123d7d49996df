/*
 * Binds a two-sided conversation list: item type 0 uses the peer's layout and avatar, and type 1
 * uses the user's own layout with the avatar URL read from FansPreferences. convert picks the view
 * set for the type, loads the avatar, and then shows one of three things: a scaled image, text
 * with emoji spans plus clickable link ranges, or text with emoji spans only. A time label appears
 * on a row only when its message falls in a different minute from the row above, which getMinute
 * and getPreviousMinute decide. Emoji descriptions come from emojiPairMap, which is loaded lazily
 * and shared by all rows.
 */
package com.huawei.fans.module.mine.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.PaddedTextSpan;
import unnamed.MessageDetailsHeadClickListener;
import unnamed.MineMessageImageClickListener;
import unnamed.MessageLinkSpan;
import unnamed.ArrayUtils2;
import unnamed.FansPreferences;
import unnamed.FansConfigCache;

/**
 * 私信详情列表适配器
 */
public class MineMessageDetailsAdapter extends BaseMultiItemQuickAdapter<MineMessageDetailsBean, BaseViewHolder> {
    /**
     * 对方头像的url
     */
    public String hisHeadUrl = "";
    /**
     * 自己的头像url
     */
    public String myHeadUrl = "";

    /**
     * Set from the first constructor's userHeadUrl argument and used to build the peer avatar's
     * content description.
     */
    public String hisName = "";

    /**
     * Stays -1 when the four-argument constructor is used.
     */
    public int pageIndex = -1;

    /**
     * Used as the context for loading avatars.
     */
    public MineMessageDetailsActivity mActivity;

    public List<String> relatedUrls;

    /**
     * Registers the two layouts against item types 0 and 1. myHeadUrl is read once here, so a head
     * URL changed later in preferences is not picked up by this adapter.
     */
    public MineMessageDetailsAdapter(String userHeadUrl, List<MineMessageDetailsBean> data, String convertHeadUrlTmp, MineMessageDetailsActivity activity, int pageIndex, List<String> relatedUrls) {
        super(data);
        hisHeadUrl = convertHeadUrlTmp;
        myHeadUrl = FansPreferences.getInstance().getHeadUrl();
        mActivity = activity;
        this.pageIndex = pageIndex;
        this.relatedUrls = relatedUrls;
        hisName = userHeadUrl;
        addItemType(0, R.layout.fans_mine_item_message_details_his);
        addItemType(1, R.layout.fans_mine_item_message_details_my);
    }

    /**
     * Leaves hisName empty and pageIndex at -1, so the peer avatar description is only the fixed
     * suffix.
     */
    public MineMessageDetailsAdapter(List<MineMessageDetailsBean> data, String convertHeadUrlTmp, MineMessageDetailsActivity activity, List<String> relatedUrls) {
        super(data);
        hisHeadUrl = convertHeadUrlTmp;
        myHeadUrl = FansPreferences.getInstance().getHeadUrl();
        mActivity = activity;
        this.relatedUrls = relatedUrls;
        addItemType(0, R.layout.fans_mine_item_message_details_his);
        addItemType(1, R.layout.fans_mine_item_message_details_my);
    }


    /**
     * Affects only rows bound after the call.
     */
    public void setHisHeadUrl(String his_head_url) {
        this.hisHeadUrl = his_head_url;
    }

    public String getHisHeadUrl() {
        return hisHeadUrl;
    }

    /**
     * Each item must report type 0 or 1, because the code after the switch uses headImg, timeText
     * and, in the content branches, layout and msgImg without null checks.
     */
    @Override
    public void convert(BaseViewHolder helper, MineMessageDetailsBean item) {
        TextView showText = null;
        TextView timeText = null;
        ImageView headImg = null;
        ImageView msgImg = null;
        String tmpHeadUrl = "";
        LinearLayout layout = null;
        switch (item.getItemType()) {
            case 0:
                showText = helper.getView(R.id.show_text);
                headImg = helper.getView(R.id.iv_userhead);
                timeText = helper.getView(R.id.tv_sendtime);
                msgImg = helper.getView(R.id.img_message);
                tmpHeadUrl = hisHeadUrl;
                headImg.setContentDescription(hisName + "的头像");
                layout = helper.getView(R.id.ll_content_container);
                break;
            case 1:
                showText = helper.getView(R.id.show_text_send);
                timeText = helper.getView(R.id.tv_sendtime_send);
                layout = helper.getView(R.id.ll_content_container_send);
                msgImg = helper.getView(R.id.img_message_send);
                tmpHeadUrl = myHeadUrl;
                headImg = helper.getView(R.id.iv_userhead_send);
                headImg.setContentDescription("用户头像");
                break;
            default:
                break;
        }
        headImg.setOnClickListener(new MessageDetailsHeadClickListener(this, item));
        // The avatar is requested only for a non-empty URL.
        if (tmpHeadUrl != null && !TextUtils.isEmpty(tmpHeadUrl)) {
            ImageLoader.loadImage(mActivity, tmpHeadUrl, headImg);
        }
        if (showText != null) {
            // Raw message text goes in first; the link and plain branches below may replace it
            // with styled text.
            showText.setText(item.getMsgText());
        }
        if (item.isIsimg()) {
            // An image message hides the text bubble and shows only the picture.
            layout.setVisibility(View.GONE);
            msgImg.setVisibility(View.VISIBLE);
            msgImg.setOnClickListener(new MineMessageImageClickListener(this, item));
            loadScaledImage(msgImg, item.getImgUrl(), item.getWidth(), item.getHeight());
        } else if (item.isUrl()) {
            //设置富文本链接
            layout.setVisibility(View.VISIBLE);
            msgImg.setVisibility(View.GONE);
            // urls, starts and ends are parallel arrays read by the same index. Each start and end
            // offset must lie within the text built from getmContent. Emoji spans keep the code
            // characters, so offsets into the raw content stay valid.
            String[] url = item.getUrls();
            int[] start = item.getStarts();
            int[] end = item.getEnds();
            // This call may already set the text on showText; the link-spanned copy below replaces
            // it.
            SpannableStringBuilder spannableStringBuilder = buildEmojiText(item.getmContent(), showText);
            // Copying into a SpannableString keeps the emoji spans and allows the link spans to be
            // added on top.
            SpannableString spannableString = new SpannableString(spannableStringBuilder);
            for (int i = 0; i < url.length; i++) {
                int startIndex = start[i];
                int endIndex = end[i];
                String tmpUrl = url[i];
                // Null URL entries are skipped, so their ranges stay plain text.
                if (tmpUrl != null) {
                    MessageLinkSpan span = new MessageLinkSpan(this, tmpUrl, item);
                    spannableString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (showText != null) {
                showText.setText(spannableString);
            }
        } else {
            layout.setVisibility(View.VISIBLE);
            msgImg.setVisibility(View.GONE);
            // Parses getMsgText, and the view text changes only if an emoji code matched;
            // otherwise the text set earlier stays.
            buildEmojiText(item.getMsgText(), showText);
            // Black text for the peer's rows and white for the user's own rows.
            showText.setTextColor(item.getItemType() == 0 ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.white));
            // Clears a click listener that a recycled bubble view may still hold.
            layout.setOnClickListener(null);
        }
        /**消息时间是否显示的处理*/
        if (getMinute(item, helper.getPosition()) != getPreviousMinute(item, helper.getPosition())) {
            timeText.setVisibility(View.VISIBLE);
            /*获取时间*/
            timeText.setText(item.getMsgDateString());
        } else {
            timeText.setVisibility(View.GONE);
        }

    }


    /**********************************************************************获取是否需要加载时间***************************************************************************/
    public static final long ONE_MINUTE = 60 * 1000;
    /**
     * 300000 ms.
     */
    public static final long FIVE_MINUTES = 5 * 60 * 1000;

    /**
     * Ignores the item argument and reads the item at position. Integer division by 60000 floors
     * the date to whole minutes, treating getMsgDate as milliseconds. A negative position or a
     * null item gives 0.
     */
    private long getMinute(MineMessageDetailsBean item, int position) {
        MineMessageDetailsBean itemCurrent = null;
        if (position >= 0) {
            itemCurrent = getItem(position);
        }
        return itemCurrent != null ? itemCurrent.getMsgDate() / ONE_MINUTE : 0;
    }

    /**
     * Position 0 has no earlier row and gives 0.
     */
    private long getPreviousMinute(MineMessageDetailsBean item, int position) {
        MineMessageDetailsBean itemLast = null;
        if (position > 0) {
            itemLast = getItem(position - 1);
        }
        return itemLast != null ? itemLast.getMsgDate() / ONE_MINUTE : 0;
    }


    /**
     * 加载图片，并缩放
     *
     * @param thumbUrl  当前的图片URL
     * @param w         图片宽度
     * @param h         图片高度
     */
    private void loadScaledImage(ImageView imageView, String thumbUrl, int w, int h) {
        // Both branches make the shorter side follow the aspect ratio and the longer side 45% of
        // the content width. Landscape example with a 1000px content width, w 800 and h 400: width
        // 450 and height 225. If either size is 0, the box is square.
        if (isLandscape(h, w)) {
            int width = Math.round(ScreenUtils.getContentWidth(mContext) * 0.45f);
            int height = width;
            if (h != 0 && w != 0) {
                height = Math.round(width * ((float) h / (float) w));
            }
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
            // The loader gets the same size that was just set on the layout params.
            ImageLoader.loadSizedImage(mContext, thumbUrl, imageView, width, height, 8);
        } else {
            // Here h > w, so h is nonzero whenever w is not negative, because h = 0 always takes
            // the landscape branch. Example: w 400 and h 800 give width 450 and height 225, then
            // the two are swapped below, so the view is 225 wide and 450 tall.
            int width = Math.round(ScreenUtils.getContentWidth(mContext) * 0.45f);
            int height = Math.round(width * ((float) w / (float) h));
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lp.width = height;
            lp.height = width;
            imageView.setLayoutParams(lp);
            ImageLoader.loadSizedImage(mContext, thumbUrl, imageView, height, width, 8);
        }
        // Starts animation only if the view already holds a GifDrawable when this line runs.
        if ((imageView.getDrawable() != null) && (imageView.getDrawable() instanceof GifDrawable)) {
            ((GifDrawable) imageView.getDrawable()).start();
        }
    }

    /**
     * 宽度不小于高度时视为横图
     */
    private boolean isLandscape(float height, float width) {
        return width >= height;
    }


    /**
     * Same lazy cache as in MineMessageAdapter: filled from FansConfigCache whenever it is null or
     * empty at a lookup, then reused by every row.
     */
    public Map<String, FansConfigInfo.EmojiPair> emojiPairMap = null;

    /**
     * Builds the same three kinds of output as the list adapter: an image span for a local emoji,
     * a description span for a configured code, and raw text otherwise. There is no emoji count
     * and no ellipsis here. The result is set on showText whenever at least one code matched, and
     * it is returned either way so the link branch can add spans to it.
     */
    private SpannableStringBuilder buildEmojiText(String data, TextView showText) {
        String textTemp = data;
        Pattern emotionPattern = Pattern.compile("\\{:((\\d+)_(\\d+)):\\}");
        Matcher emotionMatcher = emotionPattern.matcher(textTemp);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int cursor = 0;
        boolean shouldLaterSet = false;
        while (emotionMatcher.find(cursor)) {
            String emotionKey = emotionMatcher.group();
            int start = emotionMatcher.start();
            int end = emotionMatcher.end();
            if (cursor < start) {
                spannableStringBuilder.append(data.subSequence(cursor, start));
            }
            SpannableString spannableString = new SpannableString(emotionKey);
            EmojiMap.EMOJI emoji = EmojiMap.getEmoji(emotionKey, true);
            if (emoji != null) {
                Drawable dravable = HwFansApplication.getContext().getResources().getDrawable(emoji.emojiResId);
                dravable.setBounds(0, 0, ScreenUtils.dpToPx(HwFansApplication.getContext(), 19.0f), ScreenUtils.dpToPx(HwFansApplication.getContext(), 19.0f));
                ImageSpan imageSpan = new ImageSpan(dravable, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, 0, emotionKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(spannableString);
            } else {
                Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek emoji = " + emotionKey);
                if (ArrayUtils2.isEmpty5(emojiPairMap)) {
                    emojiPairMap = FansConfigCache.getEmojiMap();
                }
                FansConfigInfo.EmojiPair pair = emojiPairMap == null ? null : emojiPairMap.get(emotionKey);
                Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + (emojiPairMap == null ? null : emojiPairMap.get(emotionKey)));
                if (pair == null || StringUtils.isEmpty(pair.getDescribe())) {
                    spannableStringBuilder.append(emotionKey);
                } else {
                    Logger5.e("getExistEmojiPairMapAndTryToUpdateAfterAWeek pair.getDescribe() = " + pair.getDescribe());
                    PaddedTextSpan paddedTextSpan = new PaddedTextSpan(pair.getDescribe());
                    spannableString.setSpan(paddedTextSpan, 0, emotionKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.append(spannableString);
                }
            }
            shouldLaterSet = true;
            cursor = end;
        }
        //最后1个字符的处理
        if (cursor < data.length()) {
            spannableStringBuilder.append(data.subSequence(cursor, data.length()));
        }

        if (shouldLaterSet) {
            showText.setText(spannableStringBuilder);
        }
        return spannableStringBuilder;
    }

}
