/*
 * Binds one debate-style post row in a recycler list, with a board label, a topic label, a medal
 * icon, screen-reader descriptions, counts, the praise state, click listeners and a decorated
 * title, then fills the two-sided PkPostView last. Each listener gets this adapter and the row's
 * bean, and the vote listeners also get the PkPostView, so they work on the row they were built
 * for. Medal images load through Glide with the shared listener field. The static buildParams and
 * the public postVote method build a tid/stand map and send it as a JSON body, and
 * PkPostJoinCallback receives the item and its vote view.
 */
package com.huawei.fans.module.mine.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MinePkPostBean;
import com.huawei.fans.module.mine.widget.PkPostView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PkPostAvatarClickListener;
import unnamed.GlideListener;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import androidx.annotation.Nullable;
import unnamed.PkPostClickListener;
import unnamed.PkPostImageListener;
import unnamed.PkPostJoinCallback;
import unnamed.PkPostLeftClickListener;
import unnamed.PkPostTopicClickListener;
import unnamed.PkPostPlateClickListener;
import unnamed.PostRequestBuilder;
import unnamed.MinePkPostPraiseClickListener;
import unnamed.HttpRequest2;
import unnamed.ScreenUtils;
import unnamed.PkPostShareClickListener;
import unnamed.UrlConfig;

public class MinePkPostAdapter extends MineBaseAdapter<MinePkPostBean> {

    /**
     * Activity passed in by the caller, kept apart from the base adapter's mContext and exposed
     * through the static getContext accessor.
     */
    public Activity context;
    /**
     * A single Glide listener, built with a reference to this adapter, that is attached to every
     * medal image request in loadImage.
     */
    public GlideListener listener = new PkPostImageListener(MinePkPostAdapter.this);
    /**
     * Looks up the URL for the "adddebate" key through UrlConfig on each call, so it returns
     * whatever UrlConfig holds at that moment.
     */
    public static String getAddDebateAction() {
        return UrlConfig.getUrl("adddebate");
    }

    public static Activity getContext(MinePkPostAdapter adapter) {
        return adapter.context;
    }
    public MinePkPostAdapter(int layoutResId, @Nullable List<MinePkPostBean> data, Activity context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * The primitives are boxed into Long and Integer map values, so buildParams(123L, 1) gives
     * tid=123 and stand=1, and JsonUtils can later serialise them.
     */
    public static Map<String, Object> buildParams(long tid, int stand){
        Map<String,Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("stand", stand);
        return map;
    }

    private void bindPkPost(BaseViewHolder holder, MinePkPostBean item){
        PkPostView pkPostView = holder.getView(R.id.pkpost);
        // TextUtils.isEmpty is true for both null and "", and either case puts a single space into
        // the view instead.
        if (!TextUtils.isEmpty(item.getAffirmpoint())) {
            pkPostView.setBlueContent(item.getAffirmpoint());
        } else {
            pkPostView.setBlueContent(" ");
        }
        if (!TextUtils.isEmpty(item.getNegapoint())) {
            pkPostView.setRedContent(item.getNegapoint());
        } else {
            pkPostView.setRedContent(" ");
        }
        // The vote labels get the counts as strings, while setProportion gets the raw numbers of
        // the blue (affirm) and red (negative) sides.
        pkPostView.setRedVote(String.valueOf(item.getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(item.getAffirmvotes()));
        pkPostView.setProportion(item.getAffirmvotes(), item.getNegavotes());
        // Only an isend of exactly 1 shows the winner state. Any other value hides the win images,
        // so a recycled row can't keep the result of an ended debate.
        if (item.getIsend() ==1){
            pkPostView.updateWinState(item.getAffirmvotes(),item.getNegavotes());
        }else {
            pkPostView.hideWinImages();
        }
        //view绑定操作对象
        pkPostView.setIsPkType(item.getJoin());
        // Both side listeners capture the current item and view, so a click acts on the row that
        // was bound here and not on one recycled later.
        pkPostView.setLeftClickListener(new PkPostLeftClickListener(MinePkPostAdapter.this,item,pkPostView));
        pkPostView.setRightClickListener(new PkPostClickListener(MinePkPostAdapter.this,item, pkPostView));
    }

    @Override
    public void convert(BaseViewHolder holder, MinePkPostBean itempost) {
        // A missing board name hides the label with GONE, and the row keeps no empty space for it.
        if (!TextUtils.isEmpty(itempost.getFidname())) {
            holder.setText(R.id.plate_name, itempost.getFidname());
            holder.setVisible(R.id.plate_name, true);
            TextView plateName = holder.getView(R.id.plate_name);
            // The board and topic labels each get half of the content width minus 36dp. For
            // example, with a 1080px content width and a dpToPx result of 108, each label is
            // capped at (1080 - 108) / 2 = 486px.
            plateName.setMaxWidth((ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 36)) / 2);
            holder.getView(R.id.plate_name).setOnClickListener(new PkPostPlateClickListener(MinePkPostAdapter.this, itempost));
        } else {
            holder.getView(R.id.plate_name).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(itempost.getTopicname())) {
            holder.setText(R.id.topic_name, itempost.getTopicname());
            holder.setVisible(R.id.topic_name, true);
            TextView topicName = holder.getView(R.id.topic_name);
            topicName.setMaxWidth((ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 36)) / 2);
            holder.getView(R.id.topic_name).setOnClickListener(new PkPostTopicClickListener(MinePkPostAdapter.this, itempost));
        } else {
            holder.getView(R.id.topic_name).setVisibility(View.GONE);
        }

        // The medal image loads only when a medal URL is present. Otherwise the view is hidden,
        // which also clears it on a recycled row.
        if (!TextUtils.isEmpty(itempost.getWearmedal())) {
            loadImage(itempost.getWearmedal(), holder.getView(R.id.medal_icon_img));
            showViews(holder.getView(R.id.medal_icon_img));
        } else {
            hideViews(holder.getView(R.id.medal_icon_img));
        }

        //读屏
        TextView his_title=holder.getView(R.id.his_title);
        TextView tv_usercenter_nickname=holder.getView(R.id.tv_usercenter_nickname);
        TextView views_num=holder.getView(R.id.views_num);
        TextView replies_num=holder.getView(R.id.replies_num);
        TextView zan_num=holder.getView(R.id.zan_num);
        TextView share_num=holder.getView(R.id.share_num);
        TextView publishtime=holder.getView(R.id.publishtime);
        TextView plate_name=holder.getView(R.id.plate_name);
        TextView topic_name=holder.getView(R.id.topic_name);
        // The screen-reader descriptions are built from the same bean fields that set the visible
        // text below, each with a spoken Chinese prefix.
        his_title.setContentDescription("标题："+itempost.getTitle());
        tv_usercenter_nickname.setContentDescription("用户名："+itempost.getUsername());
        views_num.setContentDescription("浏览数："+String.valueOf(itempost.getViews()));
        replies_num.setContentDescription("评论数："+String.valueOf(itempost.getAllreplies()));
        zan_num.setContentDescription("点赞数："+itempost.getRecommend_add());
        // The share count is read out only above 5. A value of 3 is read as "分享", while 12 is read
        // as "分享数：12".
        share_num.setContentDescription(itempost.getSharetimes() > 5 ? "分享数："+String.valueOf(itempost.getSharetimes()) : "分享");
        publishtime.setContentDescription("用户组："+itempost.getGroupname());
        plate_name.setContentDescription("所属板块："+itempost.getFidname());
        topic_name.setContentDescription("所属话题："+itempost.getTopicname());


        //title name time views
        holder.setText(R.id.tv_usercenter_nickname, itempost.getUsername());
        TextView userNameTx = holder.getView(R.id.tv_usercenter_nickname);
        userNameTx.getPaint().setFakeBoldText(true);
        holder.setText(R.id.views_num, String.valueOf(itempost.getViews()));
        holder.setText(R.id.replies_num,  ScreenUtils.formatCount(itempost.getAllreplies(),"评论"));
        // recommend_add can be null, and in that case the like label falls back to the bare "赞"
        // without calling the formatter.
        if (itempost.getRecommend_add() != null) {
            holder.setText(R.id.zan_num, ScreenUtils.formatCountOrDefault(itempost.getRecommend_add(), "赞"));
        } else {
            holder.setText(R.id.zan_num, "赞");
        }
        holder.setText(R.id.share_num, ScreenUtils.formatCount(itempost.getSharetimes(),"分享"));
        holder.setText(R.id.publishtime, itempost.getGroupname());

        // The VIP badge shows only when isVGroup is exactly 1.
        holder.getView(R.id.my_vip_ic).setVisibility(itempost.getIsVGroup() == 1 ? View.VISIBLE : View.GONE);
        //点赞状态
        TextView zan = holder.getView(R.id.zan_num);
        // An attitude of 1 gives the highlighted like icon and the selected text color.
        // picture_praise2 is set to GONE only in the other branch and is never made visible here.
        if (itempost.getAttitude() == 1) {
            holder.setImageResource(R.id.zan_icon, R.mipmap.ic_like_hl);
            zan.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
        } else {
            holder.setImageResource(R.id.zan_icon, R.mipmap.ic_like);
            zan.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
            holder.getView(R.id.picture_praise2).setVisibility(View.GONE);
        }
        // The praise listener gets the holder and the like-count view, together with the item, for
        // the row being bound.
        holder.getView(R.id.zan_layout).setOnClickListener(new MinePkPostPraiseClickListener(MinePkPostAdapter.this, itempost, holder, zan));

        View.OnClickListener head_listener = new PkPostAvatarClickListener(MinePkPostAdapter.this, itempost);
        holder.getView(R.id.nomorl_circle).setOnClickListener(head_listener);
        //无障碍代码
        holder.getView(R.id.nomorl_circle).setContentDescription("用户头像双击进入个人中心");
        ImageLoader.loadAvatar(mContext, itempost.getAvatar(), holder.getView(R.id.nomorl_circle));

        holder.getView(R.id.share_linearlayout).setOnClickListener(new PkPostShareClickListener(MinePkPostAdapter.this, itempost));
        TextView titleTextView = holder.getView(R.id.his_title);
        setItem(itempost);
        //标题
        setTitleWithIcon(itempost, itempost.getIconurl(), titleTextView, itempost.getTitle(), false);
        // The PK view is bound last, after all the shared post fields are set.
        bindPkPost(holder,itempost);
    }

    /**
     * Builds the request through HttpRequest2.delete with this adapter as its tag, converts the
     * params map into the JSON body, and passes the item and vote view to PkPostJoinCallback.
     */
    public void postVote(String url ,Map<String,Object> params, PkPostView voteView, MinePkPostBean item){
        PostRequestBuilder builder = HttpRequest2.delete(url).tag(MinePkPostAdapter.this);
        JSONObject jsonObject = JsonUtils.mapToJsonObject(params);
        builder.upJson(jsonObject).execute(new PkPostJoinCallback(MinePkPostAdapter.this, item ,voteView));
    }

    private void loadImage(String avatar, ImageView imageView) {
        // The disk cache is turned off for medal images, and the same mipmap serves as both the
        // placeholder and the error image.
        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);
        // When mContext is null the load is skipped and the ImageView keeps whatever it showed
        // before.
        if(mContext != null) {
            Glide.with(mContext).load(avatar).apply(requestOptions).listener(listener).into(imageView);
        }
    }

}
