/*
 * Shows a goods detail page as a list of mixed items. Type 0 is text whose URL ranges become
 * clickable ForumLinkSpans, and type 1 is an image loaded into a BitmapLoadTarget behind a loading
 * placeholder. Both the span and the target receive this adapter; the static accessors expose the
 * adapter's contexts, the hosting activity and its forum-id and thread-id parsers to such
 * callbacks.
 */
package com.huawei.fans.module.petalshop.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseMultiItemQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.huawei.fans.module.petalshop.bean.PetalShopGoodsContentBean;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppColors;
import unnamed.BitmapLoadTarget;
import unnamed.ForumLinkSpan;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.RoundedTransformation;
import unnamed.UrlUtils;

/**
 * 商品详情页
 */

public class PetalShopGoodsDetailsAdapter extends BaseMultiItemQuickAdapter<PetalShopGoodsContentBean, BaseViewHolder> {

    public Rect mRect = null;
    public PetalShopGoodsDetailsActivity context;

    /**
     * Registers two layouts by item type: 0 for text and 1 for image. Any other type from
     * getItemType binds nothing in convert.
     */
    public PetalShopGoodsDetailsAdapter(List<PetalShopGoodsContentBean> data, PetalShopGoodsDetailsActivity mContext) {
        super(data);
        this.context = mContext;
        mRect = new Rect();
        addItemType(0, R.layout.fans_petalshop_goods_details_text);
        addItemType(1, R.layout.fans_petalshop_goods_details_img);
    }

    // 供链接点击、图片加载回调访问的方法
    public static String tidOf(PetalShopGoodsDetailsAdapter adapter, String url) {
        return adapter.extractTid(url);
    }

    public static String forumIdOf(PetalShopGoodsDetailsAdapter adapter, String link) {
        return adapter.extractForumId(link);
    }

    public static Context baseContextOf(PetalShopGoodsDetailsAdapter adapter) {
        return adapter.mContext;
    }

    public static PetalShopGoodsDetailsActivity activityOf(PetalShopGoodsDetailsAdapter adapter) {
        return adapter.context;
    }

    public static Context contextOf(PetalShopGoodsDetailsAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PetalShopGoodsContentBean item) {
        switch (item.getItemType()) {
            case 0:
                TextView goodsText = baseViewHolder.getView(R.id.goods_text);
                bindText(goodsText, item);
                break;
            case 1:
                ImageView goodsImg = baseViewHolder.getView(R.id.goods_img);
                loadImage(goodsImg, item);
                break;
        }
    }

    private void loadImage(ImageView goodsImg, PetalShopGoodsContentBean data) {
        // The background colour and loading drawable are set before loading, so a reused row first
        // shows the placeholder instead of its earlier image.
        goodsImg.setBackgroundColor(AppColors.LOADING_BACKGROUND);
        goodsImg.setImageDrawable(HwFansApplication.getContext().getResources().getDrawable(R.mipmap.ic_huafans_diable_loading));
        // The bitmap goes through RoundedTransformation, and the request is tied to the detail
        // activity rather than the base context.
        ImageLoader.Four.loadBitmap(context, data.getImgUrl(), new BitmapLoadTarget(this,goodsImg),null, new BitmapTransformation[]{new RoundedTransformation()});
    }



    private void bindText(TextView mText, PetalShopGoodsContentBean data) {
        Logger5.e("PetalShopGoodsDetailsAdapter contentText = " + data.getContentText() + "\n isurl = " + data.isUrl());
        // Plain text is set first; for link items it is replaced below by the spanned version.
        mText.setText(data.getContentText());
        if (data.isUrl()) {
            // urls, starts and ends are parallel arrays: each index needs a start and end inside
            // the text, and starts and ends need at least as many entries as urls.
            String[] url = data.getUrls();
            int[] starts = data.getStarts();
            int[] ends = data.getEnds();
            String msgText = data.getContentText();
            SpannableString mStrSpan = new SpannableString(msgText);
            Logger5.detail("PetalShopGoodsDetailsAdapter:msgText = " + "\n" + "starts = " + Arrays.toString(starts) + "\n" + "ends = " + Arrays.toString(ends) + "\n"
                    + "url = " + Arrays.toString(url) + "\n" + "mContent = " + msgText);
            for (int i = 0; i < url.length; i++) {
                int start = starts[i];
                int end = ends[i];
                String link = url[i];
                // A null URL leaves its range as plain text.
                if (link == null) {
                    continue;
                }
                mStrSpan.setSpan(new ForumLinkSpan(this, link), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod, taps on the spans would not be delivered to
            // ForumLinkSpan.
            mText.setMovementMethod(LinkMovementMethod.getInstance());
            mText.setText(mStrSpan);
        }
    }

    private String extractForumId(String link) {
        // Only plain web URLs are parsed; anything else yields null.
        if (!UrlUtils.isPlainWebUrl(link)) {
            return null;
        }
        Pattern p = Pattern.compile("fid=(\\d+)");
        Pattern p1 = Pattern.compile("forum-(\\d+)-");
        Matcher m = p.matcher(link);
        Matcher m1 = p1.matcher(link);
        // The fid= query form is tried before the forum-N- path form. For example,
        // "forumdisplay&fid=12" gives "12" and "forum-34-1.html" gives "34". The first match wins.
        if (m.find()) {
            return m.group(1);
        } else if (m1.find()) {
            return m1.group(1);
        }
        return null;
    }

    private String extractTid(String url) {
        if (!UrlUtils.isPlainWebUrl(url)) {
            return null;
        }
        // The first tid= followed by digits is used; for example, "viewthread&tid=567&page=2"
        // gives "567". With no match the result is null.
        Pattern pattern = Pattern.compile("tid=(\\d+)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
