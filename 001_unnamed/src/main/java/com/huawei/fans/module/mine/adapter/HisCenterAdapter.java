/*
 * Binds a user's posts to rows in a RecyclerView. Each row shows the title, counts, forum name and
 * like state, plus an avatar and nickname that are the same for the whole adapter. Zero to three
 * thumbnails are sized from the screen width. Tapping the like area goes to a LikeClickListener
 * built from the adapter, item and holder. addRecommend sends a recommend request after login and
 * network checks and hands the reply to RecommendCallback.
 */
package com.huawei.fans.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.HisPostBean;

import java.util.List;

import androidx.annotation.Nullable;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.ImageLoader;
import unnamed.LikeClickListener;
import unnamed.Logger;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.RecommendCallback;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

public class HisCenterAdapter extends MineBaseAdapter<HisPostBean> {

    /**
     * Both values are used for every row. Only the three-argument constructor sets them, so the
     * one-argument constructor leaves them null.
     */
    public String userName;
    public String avatarUrl;
    public HisCenterAdapter(@Nullable List<HisPostBean> data) {
        super(R.layout.fans_mine_item_his, data);
    }

    /**
     * Both static accessors return the inherited mContext for code outside the adapter.
     */
    public static Context contextOf(HisCenterAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextOfAdapter(HisCenterAdapter adapter) {
        return adapter.mContext;
    }

    public HisCenterAdapter(@Nullable List<HisPostBean> data,String Url, String name) {
        super(R.layout.fans_mine_item_his, data);
        avatarUrl = Url;
        userName = name;
    }
    @Override
    public void convert(BaseViewHolder helper, HisPostBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.tv_usercenter_nickname, userName);
        helper.setText(R.id.views_num, String.valueOf(item.getViews()));
        helper.setText(R.id.replies_num, String.valueOf(item.getReplies()));
        helper.setText(R.id.zan_num, String.valueOf(item.getRecommend_add()));
        helper.setText(R.id.share_num, String.valueOf(item.getSharetimes()));
        helper.setText(R.id.publishtime, item.getPublishtime());

        helper.setText(R.id.plate_name, item.getFidname());
        // Only attitude 1 shows the highlighted icon; every other value shows the plain one.
        if(item.getAttitude() ==1){
            helper.setImageResource(R.id.zan_icon, R.mipmap.ic_like_hl);
        }else{
            helper.setImageResource(R.id.zan_icon, R.mipmap.ic_like);
        }
        // A new listener is built on each bind so that it holds the current item and holder.
        helper.getView(R.id.zan_layout).setOnClickListener(new LikeClickListener(this, item, helper));
        ImageLoader.loadAvatar(mContext,avatarUrl, (ImageView) helper.getView(R.id.nomorl_circle));

        // The image count picks the layout, and thumbnails are read from getThumb() at indexes 0
        // to count-1. Counts outside 0–3 change no visibility and load no image.
        switch (item.getImgcount()) {
            case 0:
                helper.getView(R.id.his_msg).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv1).setVisibility(View.GONE);
                helper.getView(R.id.post_iv2).setVisibility(View.GONE);
                helper.getView(R.id.post_iv3).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv2).setVisibility(View.GONE);
                helper.getView(R.id.post_iv3).setVisibility(View.GONE);
                helper.getView(R.id.his_msg).setVisibility(View.GONE);
                // A single image gets corner radius 8, while two or three images get radius 4.
                loadThumb((ImageView) helper.getView(R.id.post_iv1), item.getImgcount(), item.getThumb().get(0), 8);
                break;
            case 2:
                helper.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv3).setVisibility(View.GONE);
                helper.getView(R.id.his_msg).setVisibility(View.GONE);
                loadThumb((ImageView) helper.getView(R.id.post_iv1), item.getImgcount(), item.getThumb().get(0), 4);
                loadThumb((ImageView) helper.getView(R.id.post_iv2), item.getImgcount(), item.getThumb().get(1), 4);

                break;
            case 3:
                helper.getView(R.id.post_iv1).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv2).setVisibility(View.VISIBLE);
                helper.getView(R.id.post_iv3).setVisibility(View.VISIBLE);
                helper.getView(R.id.his_msg).setVisibility(View.GONE);
                loadThumb((ImageView) helper.getView(R.id.post_iv1), item.getImgcount(), item.getThumb().get(0), 4);
                loadThumb((ImageView) helper.getView(R.id.post_iv2), item.getImgcount(), item.getThumb().get(1), 4);
                loadThumb((ImageView) helper.getView(R.id.post_iv3), item.getImgcount(), item.getThumb().get(2), 4);

                break;
            default:
                break;
        }
    }



    /**
     * Sizes the view before loading it. The margin in dp is (count-1)*8+32. For example, with
     * 1080px of content width at density 3 and count 2, the margin is 40dp (120px), giving a width
     * of 960/2=480 and a height of 480*0.5625=270. With count 3 the margin is 48dp (144px), giving
     * 936/3=312 for both width and height.
     */
    private void loadThumb(ImageView imageView, int count, String imgThumb, int radius) {
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Views without params get WRAP_CONTENT placeholders, which are overwritten by the
        // computed size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int margin = (count-1)*8+16+16;
        int screenWidth = ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, margin);
        int photoWidth = screenWidth / count;
        // Height-to-width ratio: a fixed constant for one image, 0.5625 for two, and square for
        // three.
        float photoHeightDivideWidth = count == 1 ? 0.39939024390243902439024390243902f :
                (count == 2 ? 0.5625f : 1);
        // The size is passed on to loadRoundImage, so the image request matches the view's size.
        int photoHeight = Math.round(photoWidth * photoHeightDivideWidth);
        lp.width = photoWidth;
        lp.height = photoHeight;
        imageView.setLayoutParams(lp);
        //圖片展示
        ImageLoader.loadRoundImage(mContext, imgThumb, imageView, photoWidth, photoHeight, radius);
    }

    /**
     * Appends the tid to the "addrecommend" URL. Login is checked before the network. Without
     * login it starts a silent login and returns without sending anything. Without a network it
     * shows a toast and returns. Otherwise it sends a GET tagged with the context and lets
     * RecommendCallback update the text and icon it was given.
     */
    public void addRecommend(final HisPostBean item ,final TextView tv, final ImageView ivLike) {
        String url = UrlConfig.getUrl("addrecommend") + "&tid=" + item.getTid();
        Logger.e("addPerfectProcess 推荐 " + url);
        if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
            return;
        }
        ((GetRequest) HttpRequest2.get(url).tag(mContext)).execute(new RecommendCallback(this, tv, item, ivLike));
    }

}
