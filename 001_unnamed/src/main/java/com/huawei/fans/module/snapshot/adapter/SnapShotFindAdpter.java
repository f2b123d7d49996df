/*
 * Binds forum thread items into list cells, each half the content width wide, and handles praising
 * them. convert fills a row's author, title, praise count, picture count and praise styling,
 * attaches one praise click listener, then bindImage sizes and loads the cover picture.
 * addPerfectProcess sends the praise request after a login check and a network check, and passes
 * the row's views to SnapShotFindPraiseCallback. updatePraise copies a praise result from
 * elsewhere into the matching thread in mData and redraws the list.
 */
package com.huawei.fans.module.snapshot.adapter;

import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.GetRequest;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.ForumListResponse;
import unnamed.RoundedCornersTransformation;
import unnamed.SnapShotFindPraiseClickListener;
import unnamed.SnapShotFindPraiseCallback;
import unnamed.ArrayUtils2;

/**
 * 摄影会发现adapter
 */
public class SnapShotFindAdpter extends MineBaseAdapter<ForumListResponse.ForumThread> {
    public SnapShotFindAdpter(int layoutResId, @NonNull List<ForumListResponse.ForumThread> data) {
        super(layoutResId, data);
    }

    /**
     * 更新点赞状态
     */
    public void updatePraise(BlogPraiseInfo server) {
        // A null result or an empty list returns early, leaving the data unchanged and skipping
        // the redraw.
        if (server == null) {
            return;
        }
        if (ArrayUtils2.isEmpty(mData)) {
            return;
        }
        // Threads are matched by id as text, because server.getTid() is turned into a string
        // before equals; only the first match is updated, then the loop stops.
        for (ForumListResponse.ForumThread four : mData) {
            if (four != null && StringUtils.valueOf(server.getTid()).equals(four.getTid())) {

                four.setPraised(server.isPraised());
                // The praise count is stored in the perfect field as text, and convert shows that
                // field as the praise number.
                four.setPerfect(StringUtils.valueOf(server.getPraiseCount()));
                break;
            }

        }
        // This runs even when no thread matched, so every bound row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, ForumListResponse.ForumThread item) {
        Logger5.e("snapshotfindadapter_loadimg = w = " + item.getWidth() + " h" + item.getHeight());

        helper.setGone(R.id.video_icon, item.isIsvideoshow());
        //官方标签
        helper.setGone(R.id.is_vip, item.isIsVGroup());
        //作者
        helper.setText(R.id.picture_author1, item.getUsername());
        //标题
        helper.setText(R.id.title_tv, item.getSubject());
        TextView picture_authorTv = (TextView) helper.getView(R.id.picture_author1);
        TextView title_tv = (TextView) helper.getView(R.id.title_tv);

        // Content descriptions give screen readers a labelled reading of the author and the title
        // instead of the bare text.
        picture_authorTv.setContentDescription("作者:" + item.getUsername());
        title_tv.setContentDescription("标题:" + item.getSubject());
        /**
         * 设置标题为粗体
         */
        TextPaint tp = ((TextView) helper.getView(R.id.title_tv)).getPaint();
        // Fake bold is set on the title view's own paint, so it applies to whatever text that view
        // shows.
        tp.setFakeBoldText(true);
        //点赞数
        helper.setText(R.id.num_praise, item.getPerfect());
        TextView loc_item_num_tv = (TextView) helper.getView(R.id.num_praise);

        loc_item_num_tv.setContentDescription("点赞数：" + item.getPerfect());
        // Multigraph is parsed as a decimal integer; a null or non-numeric value counts as 0.
        // Only counts above 1 take the first branch.
        int multigraph;
        try {
            multigraph = Integer.parseInt(item.getMultigraph());
        } catch (NumberFormatException e) {
            multigraph = 0;
        }
        // For example, "3" shows the badge with the text "3", while "1" or "abc" hides the badge
        // group.
        if (multigraph > 1) {
            helper.setGone(R.id.image_item_num_group, true);
            helper.setText(R.id.image_item_num, item.getMultigraph());
        } else {
            helper.setGone(R.id.image_item_num_group, false);
        }
        /**
         * 图片张数
         */
        TextView loc_item_tv=(TextView) helper.getView(R.id.image_item_num);
        // The description is set even when the badge is hidden, and it uses the raw multigraph
        // text.
        loc_item_tv.setContentDescription("图片数量："+item.getMultigraph()+"张");
        /**
         * 是否显示点赞样式
         */
        if (!item.isPraised()) {
            //未显示高亮
            ((ImageView) helper.getView(R.id.picture_praise)).setImageResource(R.drawable.ic_zan);
            ((TextView) helper.getView(R.id.num_praise)).setTextColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.title_color));
            helper.getView(R.id.picture_praise2).setVisibility(View.GONE);

        } else {
            //已高亮
            ((ImageView) helper.getView(R.id.picture_praise)).setImageResource(R.drawable.ic_zan_press);
            ((TextView) helper.getView(R.id.num_praise)).setTextColor(
                    HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
        }
        // A single listener instance serves both the praise icon and the count, so tapping either
        // one reaches the same item and holder.
        SnapShotFindPraiseClickListener mSendClickListener = new SnapShotFindPraiseClickListener(this, item, helper);
        helper.getView(R.id.praise).setOnClickListener(mSendClickListener);
        helper.getView(R.id.num_praise).setOnClickListener(mSendClickListener);
        ImageLoader.load(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.personal_image));
        bindImage(helper, item);
    }

    /**
     * 绑定图片
     */
    private void bindImage(BaseViewHolder helper, ForumListResponse.ForumThread item) {
        // 第一张图片
        ImageView itemImage = (ImageView) helper.getView(R.id.image_item);
        ImageView longImageTag = (ImageView) helper.getView(R.id.long_img_fg);
        ViewGroup.LayoutParams layoutParams = itemImage.getLayoutParams();
        // Wrap-content params are the fallback when the view has none; both fields are overwritten
        // below anyway.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The cell width is half of the content width after 18dp is subtracted; for example,
        // 1080px of content with dpToPx returning 54 gives (1080 - 54) / 2 = 513.
        int width = ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 2 * 9);
        width = width / 2;
        // The float cast keeps the ratio fractional, since 1600 / 1000 in ints is 1. A zero width
        // gives a square cell.
        float rate = item.getWidth() > 0 ? (float) item.getHeight() / item.getWidth() : 1f;
        // Height follows the picture's aspect ratio: a 1000x1600 picture at width 513 gives a rate
        // of 1.6 and a height of round(820.8) = 821.
        int height = Math.round(width * rate);
        // The long-image marker is decided before the clamp on the next line, because after the
        // clamp height can no longer exceed half the screen. On a 2340px screen the limit is 1170,
        // so 821 hides the marker and keeps its height.
        longImageTag.setVisibility(height > ScreenUtils.getScreenHeight(mContext) / 2 ? View.VISIBLE : View.GONE);
        height = height > (ScreenUtils.getScreenHeight(mContext) / 2) ? (ScreenUtils.getScreenHeight(mContext) / 2) : height;
        layoutParams.width = width;
        layoutParams.height = height;
        itemImage.setLayoutParams(layoutParams);
        // The computed width and height go to the loader together with the item's color and
        // rounding for the top corners.
        ImageLoader.load(mContext, item.getImgurl(), itemImage, item.getColor(), RoundedCornersTransformation.Corners.TOP, new int[]{width, height});

        Logger5.e("我的美摄会3：---"
                + item.toString()
                + width
                + "...."
                + height);
    }

    /**
     * 点赞
     */
    public void addPerfectProcess(final ForumListResponse.ForumThread context, TextView numPraise, ImageView mPraise,
                                  ImageView mPraise2) {
        // The parameter named context is the thread being praised; its tid is appended to the
        // addrecommend endpoint.
        String url = UrlConfig.getUrl("addrecommend") + "&tid=" + context.getTid();
        Logger5.e("addPerfectProcess 发现 " + url);
        // Without an enabled account login, a silent login is started and no request is sent for
        // this tap.
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        // With no network a toast is shown and nothing else happens. Otherwise the GET is tagged
        // with mContext, and its callback receives this adapter, the thread and the three views to
        // update.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        ((GetRequest) HttpRequest2.get(url).tag(mContext))
                .execute(new SnapShotFindPraiseCallback(this, context, numPraise, mPraise, mPraise2));

    }
}
