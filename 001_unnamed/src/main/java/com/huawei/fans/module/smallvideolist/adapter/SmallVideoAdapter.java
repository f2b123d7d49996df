/*
 * Adapts a list of `ParseRecommenBean` posts into cards for a staggered grid, with up to two
 * header views placed ahead of the data. `getItemViewType`, `getItemCount` and `toDataPosition`
 * together map adapter positions to headers and data indexes. Binding fills each card with text,
 * praise state, a sized image and an avatar, and attaches listener objects that receive the
 * adapter and the bean. `addPerfect` sends a praise request for a post, with
 * `SmallVideoPraiseCallback` handling the reply. `updatePraise` copies praise state reported from
 * elsewhere back into the list.
 */
package com.huawei.fans.module.smallvideolist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.photograph.ParseRecommenBean;
import com.huawei.fans.widget.CircleImageView;

import java.util.List;

import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ImageLoader;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.LoginHelper;
import unnamed.NetworkUtils;
import unnamed.RoundedCornersTransformation;
import unnamed.ArrayUtils2;
import unnamed.NetworkUtils2;
import unnamed.OpenBlogClickListener;
import unnamed.BlogOpenClickListener;
import unnamed.UserAvatarClickListener;
import unnamed.SmallVideoPraiseClickListener;
import unnamed.SmallVideoPraiseCallback;
import unnamed.LoginUtils;

/**
 * 描述：
 */
public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.ItemHolder> {
    public static final int TYPE_LEADING_HEADER = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_NORMAL = 3;
    /**
     * Despite its name, this view is shown at adapter position 1, immediately after the leading
     * view.
     */
    public ViewGroup leadingView;
    public ViewGroup trailingView;
    public Context mContext;
    public boolean mode;
    public List<ParseRecommenBean> mData;

    public SmallVideoAdapter(Context context, List<ParseRecommenBean> parseRecommenBeanList) {
        this.mContext = context;
        this.mData = parseRecommenBeanList;
    }

    /**
     * Takes a boxed `Boolean`, so passing null throws `NullPointerException` on unboxing.
     */
    public void setMode(Boolean mode) {
        this.mode = mode;
    }

    /**
     * Neither header setter calls a notify method, yet both the item count and the view types
     * depend on these fields. Callers set them before attaching the adapter or notify afterwards.
     */
    public void setLeadingView(ViewGroup headerView) {
        this.leadingView = headerView;
    }

    public void setTrailingView(ViewGroup trailingView) {
        this.trailingView = trailingView;
    }

    /**
     * Subtracts one slot for each header present. With both headers set, adapter position 5 maps
     * to data index 3.
     */
    private int toDataPosition(int position) {
        if (hasLeadingView() && hasTrailingView()) {
            position = position - 2;
        } else if (hasLeadingView() || hasTrailingView()) {
            position = position - 1;
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The leading header is only recognised at position 0 and the trailing one only at
        // position 1; every other position is a normal card.
        if (position == 0 && hasLeadingView()) {
            return TYPE_LEADING_HEADER;
        } else if (position == 1 && hasTrailingView()) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    public boolean hasLeadingView() {
        return leadingView != null;
    }

    public boolean hasTrailingView() {
        return trailingView != null;
    }

    /**
     * 根据帖子id获取对应条目的顶部位置
     */
    public int getItemTop(int tid) {
        // Returns the top of the first bean whose tid string equals `tid`. An empty list, no
        // match, and a match without a stored `mRect` all return 0, so 0 is also a valid-looking
        // result. For example, `tid` 42 matches a bean whose tid is "42".
        if (mData == null || mData.size() == 0) {
            return 0;
        }
        for (int i = 0; i < mData.size(); i++) {
            ParseRecommenBean bean = mData.get(i);
            if (bean.getTid().equals("" + tid)) {
                Rect rect = bean.mRect;
                if (rect != null) {
                    return rect.top;
                }
                return 0;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Count is the data size plus one per header. A null list counts as empty, so two headers
        // and no data give 2.
        if (hasLeadingView() && hasTrailingView()) {
            if (mData != null) {
                return 2 + mData.size();
            }else {
                return 2;
            }
        }else if(hasLeadingView() || hasTrailingView()){
            if (mData != null) {
                return 1 + mData.size();
            }else {
                return 1;
            }
        }else {
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LEADING_HEADER || getItemViewType(position) == TYPE_HEADER) {
            // Header views get fresh staggered-grid params and are marked full-span so they
            // stretch across every column instead of sitting in one.
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.itemView.setLayoutParams(layoutParams);

            StaggeredGridLayoutManager.LayoutParams headLayoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            if (headLayoutParams == null)
                return;
            // 当前控件在使用StaggeredGridLayout占满一行
            headLayoutParams.setFullSpan(true);
            return;
        }

        // With no data, normal positions bind nothing and keep whatever the recycled holder last
        // showed.
        if (ArrayUtils2.isEmpty(mData)) {
            return;
        }
        int dataPosition = toDataPosition(position);
        final ParseRecommenBean pbean = mData.get(dataPosition);

        holder.authorText.setText(pbean.getUsername());
        holder.text_subject.setText(pbean.getSubject());
        holder.authorText.setContentDescription("作者：" + pbean.getUsername());
        holder.text_subject.setContentDescription("标题：" + pbean.getSubject());
        holder.text_subject.getPaint().setFakeBoldText(true);
        if (pbean.getIsVGroup() == 1) {
            holder.isVip.setVisibility(View.VISIBLE);
        } else {
            holder.isVip.setVisibility(View.GONE);
        }
        holder.authorText.setVisibility(View.VISIBLE);
        // The praise count is parsed with `Integer.valueOf`, so a non-numeric string throws. "12"
        // is shown as is, while "0" or a negative value shows the placeholder "赞".
        holder.praiseCountText.setText(Integer.valueOf(pbean.getPerfect()) > 0 ? pbean.getPerfect() : "赞");
        holder.praiseCountText.setContentDescription("点赞数：" + pbean.getPerfect());
        holder.praiseIcon.setContentDescription("点赞按钮");
        holder.praiseIconSecond.setContentDescription("点赞按钮");
        // Only the unpraised branch hides `praiseIconSecond`; the praised branch leaves its
        // visibility as it was.
        if (!pbean.isPraised()) {
            holder.praiseIcon.setImageResource(R.drawable.ic_zan);
            holder.praiseCountText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.title_color));
            holder.praiseIconSecond.setVisibility(View.GONE);
        } else {
            holder.praiseIcon.setImageResource(R.drawable.ic_zan_press);
            holder.praiseCountText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tab_select_text_color));
        }
        // The image view takes the bean's width and height before loading, and the same pair is
        // passed to the loader as the target size.
        ViewGroup.LayoutParams params = holder.imageItem.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT), (ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        params.width = pbean.getWidth();
        params.height = pbean.getHeight();
        holder.imageItem.setLayoutParams(params);

        if (!StringUtils.isEmpty(pbean.getImgurl())) {
            // Loads only for a non-empty URL, with the thumbnail parameter appended. It passes the
            // bean's color parsed by `NetworkUtils2.parseInt` and rounds the top corners.
            ImageLoader.loadCornerImage(mContext, LoginUtils.appendThumbnailParam(mContext, pbean.getImgurl()), holder.imageItem, NetworkUtils2.parseInt(pbean.getColor()), RoundedCornersTransformation.Corners.TOP,new int[]{params.width, params.height});
        }
        ImageLoader.loadImage(mContext, pbean.getAvatar(), holder.avatarImage);
        holder.avatarImage.setContentDescription("用户头像双击进入个人中心");

        // The bean's `isIsacitvity` flag chooses which of the two open-post listeners handles a
        // tap on the whole card.
        if(pbean.isIsacitvity()){
            holder.itemView.setOnClickListener(new OpenBlogClickListener(this, pbean));
        }else{
            holder.itemView.setOnClickListener(new BlogOpenClickListener(this, pbean));
        }

        UserAvatarClickListener avatarClickListener = new UserAvatarClickListener(this,pbean);
        holder.avatarImage.setOnClickListener(avatarClickListener);

        //点赞点击事件
        SmallVideoPraiseClickListener imClickListen = new SmallVideoPraiseClickListener(this, pbean, holder.praiseIcon, holder.praiseIconSecond, holder.praiseCountText);
        holder.praiseLayout.setOnClickListener(imClickListen);

    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each header reuses its single stored view instance. An unknown view type yields null.
        switch (viewType) {
            case TYPE_HEADER:
                return new ItemHolder(trailingView);
            case TYPE_LEADING_HEADER:
                return new ItemHolder(leadingView);
            case TYPE_NORMAL:
                View view = LayoutInflater.from(mContext).inflate(R.layout.small_video_item_discover, parent, false);
                return new ItemHolder(view);
        }
        return null;
    }

    /**
     * A praise request goes out in only one of three cases. When the login check fails it only
     * starts a silent login; with no network it only shows a toast. Otherwise a GET is sent with
     * the tid appended, for example `addrecommend` URL + "&tid=42", tagged with the context.
     */
    public void addPerfect(final ParseRecommenBean bean, final TextView tv, final ImageView img, final ImageView img_snd) {
        String url = UrlConfig.getUrl("addrecommend") + "&tid=" + bean.getTid();
        Logger5.e("addPerfectProcess 发现 " + url);
        if(!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        }else if (!NetworkUtils.isConnected()) {
            ToastHelper.showText(mContext.getResources().getString(R.string.net_no_available));
        } else {
            HttpRequest2.get(url)
                    .tag(mContext)
                    .execute(new SmallVideoPraiseCallback(this, bean, tv, img,img_snd));
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageItem;
        public TextView authorText;
        public TextView praiseCountText;
        public CircleImageView avatarImage;
        public ImageView praiseIcon;
        public ImageView isVip;
        public ImageView praiseIconSecond;
        public RelativeLayout praiseLayout;
        public TextView text_subject;

        public ItemHolder(View itemView) {
            super(itemView);
            // Header views are also wrapped by this holder; lookups that find no matching view
            // leave these fields null.
            imageItem = (ImageView) itemView.findViewById(R.id.image_item);
            praiseLayout = (RelativeLayout) itemView.findViewById(R.id.praise);
            authorText = (TextView) itemView.findViewById(R.id.picture_author);
            praiseCountText = (TextView) itemView.findViewById(R.id.num_praise);
            text_subject = (TextView) itemView.findViewById(R.id.text_subject);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.personal_image);
            praiseIcon = (ImageView) itemView.findViewById(R.id.picture_praise);
            praiseIconSecond = (ImageView) itemView.findViewById(R.id.picture_praise2);
            isVip = (ImageView) itemView.findViewById(R.id.is_vip);
        }
    }


    /** Shows the praise state and count a thread got elsewhere (e.g. on its detail page). */
    public void updatePraise(BlogPraiseInfo info) {
        // Every bean whose tid equals the info's tid gets its praised flag and count replaced, for
        // example count 7 becomes "7". The whole list is then rebound.
        if (info == null || mData == null) {
            return;
        }
        for (ParseRecommenBean bean : mData) {
            if (String.valueOf(info.getTid()).equals(bean.getTid())) {
                bean.setPraised(info.isPraised());
                bean.setPerfect(String.valueOf(info.getPraiseCount()));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Static access to the adapter's context for the listener and callback objects built around
     * this adapter.
     */
    public static Context getContext(SmallVideoAdapter adapter) {
        return adapter.mContext;
    }
}
