/*
 * Backs a feed of posts in which each row shows a title with an optional hot, pinned or digest
 * icon, then either the abstract or up to three thumbnails, then the poster's avatar, name, time,
 * view count and type. The no-picture setting is read from SharedPreferences only in the
 * constructor, so a change takes effect only with a new adapter. All rows share one ImageLoader
 * plus the pendingUrls set and imageContainers map, which go to ImageLoadUtils on each thumbnail
 * load. Taps launch plugin activities through PluginUtils intents with FLAG_ACTIVITY_NEW_TASK, and
 * praise sends a Volley request.
 */
package com.huawei.fans.fanscircle.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.PicAttachment;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.b.UserProfile;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.c.ImageLoadUtils;
import com.huawei.fans.fanscircle.c.ToastUtil;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子（微博）流列表的Adapter。
 * 
 */
public class TopicListAdapter extends BaseAdapter {
    /**
     * 保存 "无图模式" 设置的SharedPreferences文件名。
     */
    private static final String PREFS_NAME = "fans_my_setttings";

    /**
     * 保存 "无图模式" 设置的SharedPreferences中的key。
     */
    private static final String NO_PICTURE_KEY = "no_picture_module";

    /**
     * Holds the caller's list itself, so appendTopics adds to a list the caller also sees.
     * getCount calls size() on it without a null check.
     */
    private List<TopicInfo> topicList;
    private Context mContext;
    private Activity activity;
    private ImageLoader imageLoader;
    private SharedPreferences preferences;

    /**
     * 是否无图模式
     */
    private boolean noPictureMode = false;

    /**
     * 已经在请求的URL集合
     */
    HashSet<String> pendingUrls = new HashSet<String>();

    /**
     * 已经创建的ImageContainer集合
     */
    HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();

    private LinearLayout containerLayout;

    /**
     * Read by getViewTypeCount and getItemViewType, so it must be set before the adapter is
     * attached to a list. Nothing sets it yet; while it is null the two-type mode is used.
     */
    CircleInfo topicSettings;

    /**
     * These are the ids returned by getItemViewType, and each must stay within 0 to
     * getViewTypeCount() - 1. viewTypeSecond and viewTypeNormal are both 1, so in two-type mode
     * every row after the first uses type 1.
     */
    public int viewTypeFirst = 0;
    public int viewTypeSecond = 1;
    public int viewTypeThird = 2;
    public int viewTypeFourth = 3;
    public int viewTypeNormal = 1;

    /**
     * Refers to the row most recently bound by getView, since each call reassigns it.
     * bindDetailClick reads this field, so it points to the current row only during a bind.
     */
    ViewHolder holder = null;
    ContainerHolder headerHolder = null;
    ContainerHolder footerHolder = null;

    public TopicListAdapter(Context context, List<TopicInfo> topics, Activity mactivity) {
        mContext = context;
        activity = mactivity;
        topicList = topics;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        noPictureMode = preferences.getBoolean(NO_PICTURE_KEY, false);
        imageLoader = MyVolley.getImageLoader();
    }

    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < topicList.size() ? topicList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Returns four types while topicSettings reports isOpen or isExtended, otherwise two. This
        // must match the branch getItemViewType takes for the same settings.
        return (topicSettings != null && (topicSettings.isOpen() || topicSettings.isExtended())) ? 4 : 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (topicSettings != null && (topicSettings.isOpen() || topicSettings.isExtended())) {
            final int viewtype;
            // In four-type mode, positions 0, 1 and 2 each get their own type and every later
            // position shares type 3. For example, position 7 gives viewTypeFourth.
            if (position == 0) {
                viewtype = viewTypeFirst;
            } else if (position == 1) {
                viewtype = viewTypeSecond;
            } else if (position == 2) {
                viewtype = viewTypeThird;
            } else {
                viewtype = viewTypeFourth;
            }
            return viewtype;
        } else {
            final int viewtype;
            if (position == 0) {
                viewtype = viewTypeFirst;
            } else {
                viewtype = viewTypeNormal;
            }
            return viewtype;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Every view type inflates this same layout, so the types only stop the list from
            // reusing a row across those position groups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_list_item_layout, null);
            holder = new ViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.tv_normal_blog_title);
            holder.abstractTextView = (TextView)convertView.findViewById(R.id.tv_blog_abstract_text);
            // The abstract starts hidden, and each bind below chooses between it and the picture
            // container.
            holder.abstractTextView.setVisibility(View.GONE);
            holder.picContainer = (LinearLayout)convertView.findViewById(R.id.ll_blog_abstract_pic_container);
            holder.hostHeadImage = (CircleNetworkImageView)convertView.findViewById(R.id.iv_blog_host_head_image);
            holder.hostNameView = (TextView)convertView.findViewById(R.id.tv_blog_host_name);
            holder.postTimeView = (TextView)convertView.findViewById(R.id.tv_blog_post_time);
            holder.viewCountView = (TextView)convertView.findViewById(R.id.tv_blog_view_num);
            holder.hostTypeView = (TextView)convertView.findViewById(R.id.tv_blog_host_type);
            holder.picViews[0] = (ImageView)convertView.findViewById(R.id.ll_blog_image_left);
            holder.picViews[1] = (ImageView)convertView.findViewById(R.id.ll_blog_image_midle);
            holder.picViews[2] = (ImageView)convertView.findViewById(R.id.ll_blog_image_right);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        final TopicInfo item = (TopicInfo)getItem(position);
        // getItem returns null past the end of the list. In that case the view is returned without
        // being rebound.
        if (item != null) {
            /** 显示图片 */
            final List<PicAttachment> list = item.getPicAttachments();
            /** 显示摘要 */
            String abstractText = item.getAbstractText();
            holder.abstractTextView.setText(abstractText);
            // The abstract replaces the thumbnails in no-picture mode or when the post has no
            // attachments.
            if(noPictureMode || (list == null) || list.isEmpty()) {
                holder.abstractTextView.setVisibility(View.VISIBLE);
                holder.picContainer.setVisibility(View.GONE);
            } else {
                int imageCount;
                // At most three thumbnails are shown, one for each fixed ImageView, even when the
                // post has more attachments.
                if (list.size() > 3) {
                    imageCount = 3;
                } else {
                    imageCount = list.size();
                }

                if(imageCount >= 1) {
                    for (int i=0; i < imageCount; i++) {
                        final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                        // The gap is imageCount*2 + 30 dp. For example, with 3 images on a 1080 px
                        // wide screen where dip2px turns 36 dp into 108 px, the width is (1080 -
                        // 108) / 3 = 324 and the height is round(324 * 0.8518519) = 276.
                        final int STR_GAP = FansCommon.dip2px(mContext, (imageCount*2) + 15 + 15);
                        int imageWidth = (dm.widthPixels - STR_GAP) / imageCount;
                        // The height ratio depends only on the count: a single image is the
                        // flattest, and three are nearly square.
                        int imageHeight = Math.round(imageWidth * (imageCount == 1 ? 0.34146342f : (imageCount == 2 ? 0.5609756f : 0.8518519f)));
                        final PicAttachment info = list.get(i);
                        // index and list are final copies captured by the listener, so tapping the
                        // i-th thumbnail opens the browser at position i.
                        final int index = i;
                        String url = info.getThumbUrl();
                        View.OnClickListener clickPic = new View.OnClickListener() {
                            @Override
                                public void onClick(View v) {
                                openPictureBrowser(list, index);
                            }
                        };
                        // The same pendingUrls set and imageContainers map are passed for every
                        // row and every thumbnail, together with the size computed above.
                        ImageLoadUtils.loadImage(imageLoader, url, holder.picViews[i], clickPic, pendingUrls, imageContainers, imageWidth, imageHeight);
                    }
                    holder.abstractTextView.setVisibility(View.GONE);
                    holder.picContainer.setVisibility(View.VISIBLE);
                    // 不足3张时隐藏多余的图片控件
                    for(int i=0; i < 3; i++) {
                        // Each of the three ImageViews is set explicitly, because a recycled row
                        // may have shown more thumbnails than this post has.
                        if(i < imageCount) {
                            holder.picViews[i].setVisibility(View.VISIBLE);
                        } else {
                            holder.picViews[i].setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.abstractTextView.setVisibility(View.VISIBLE);
                    holder.picContainer.setVisibility(View.GONE);
                }
            }

            bindTitle(holder, item);
            holder.hostNameView.setText(item.getHostInfo().getName());
            holder.postTimeView.setText(Utils.convertLontToTimeString(item.getBlogCreateTime(), mContext));
            holder.viewCountView.setText(Integer.toString(item.getViewNum()));
            holder.hostTypeView.setText(item.getHostType());
            holder.hostHeadImage.setImageUrl(item.getHostInfo().getHeadImageUrl(), imageLoader);
            holder.hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
            holder.hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);

            // The avatar listener is rebuilt on each bind around this item, so a recycled row
            // opens the user center of the post it now shows.
            final TopicInfo clickItem = item;

            // 设置用户中心监听器
            holder.hostHeadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    openUserCenter(clickItem);
                }
            });
        }

        return convertView;
    }

    @SuppressWarnings("unused")
    private void bindDetailClick(final TopicInfo item) {
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without a fans cookie, a tap opens the login plugin and stops. Otherwise the
                // real-name check decides between opening the post and showing a real-name dialog
                // with the url it returns.
                if (!FansCommon.hasFansCookie(mContext)) {
                    FansLog.v(" has no cookie ");

                    Intent intent = PluginUtils.getPluginIntent("mylogin");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);

                    return;
                }

                FansCommon.isRealName(new FansCommon.IsReallname() {
                    @Override
                    public void preGetRealName() {
                    }

                    @Override
                    public void completeGetRealName() {
                    }

                    @Override
                    public void Reallname(boolean isReallname, boolean webViewJump,
                            String parseurl) {

                        if (isReallname) {

                            // Posts whose special value is "4" open in the web detail plugin, and
                            // all others open in the plate blog detail plugin. Both get the tid, a
                            // "replay" extra and a plate name that falls back to a default title
                            // string when the post has no circle.
                            if ("4".equals(item.getSpecial())) {
                                Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
                                intent.putExtra("tid", item.getTid());
                                intent.putExtra("replay", "replay");
                                if (!TextUtils.isEmpty(item.getFromCircle())) {
                                    intent.putExtra("plate_name", item.getFromCircle());
                                } else {
                                    intent.putExtra("plate_name", mContext.getString(R.string.circle_topic_detail_title));
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = PluginUtils
                                        .getPluginIntent("forum.plate.blog.detail");
                                intent.putExtra("tid", item.getTid());
                                intent.putExtra("replay", "replay");

                                if (!TextUtils.isEmpty(item.getFromCircle())) {
                                    intent.putExtra("plate_name", item.getFromCircle());
                                } else {
                                    intent.putExtra("plate_name", mContext.getString(R.string.circle_topic_detail_title));
                                }
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        } else {
                            FansCommon.DialogRealName(activity, parseurl);
                        }
                    }
                });
            }
        });
    }

    /**
     * 点赞
     */
    public void praise(final TopicInfo item, final TextView praiseNum, final ImageView praiseImg) {

        // 帖子点赞
        String perfectUrl = CircleConfig.buildInterfaceUrl(mContext, "addrecommend");
        // The post id is added as a query parameter to the addrecommend interface URL built by
        // CircleConfig.
        perfectUrl += "&tid=" + item.getTid();

        // Login is checked before the network. If either check fails, no request is sent and the
        // views passed in stay unchanged.
        FansLog.v("addPerfectProcess perfectUrl " + perfectUrl);

        // 检查用户是否登录，没有则跳转到登录页
        if (!FansCommon.hasFansCookie(mContext)) {
            FansLog.v(" has no cookie ");

            Intent intent = PluginUtils.getPluginIntent("mylogin");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return;
        } else {
            // 检查网络是否有效
            if (!NetworkUtil.hasActiveNetwork(mContext)) {
                Toast.makeText(mContext,
                        mContext.getResources().getString(R.string.net_no_available),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // 请求参数对象
        JSONObject requestJson = null;
        // Sends a GET with a null JSON body. The callbacks update the TextView and ImageView that
        // were passed in at call time.
        MyJsonRequest jsonObjectRequest = new MyJsonRequest(Request.Method.GET, perfectUrl,
                requestJson, new Response.Listener<JSONObject>() {
            @Override
                public void onResponse(JSONObject response) {
                handleResponse(response);
            }

            public void handleResponse(JSONObject response) {
                String toastStr = null;
                try {
                    int result = response.getInt("result");
                    if (0 == result) {
                        // On result 0, the count shown is the post's stored praise count plus one,
                        // so a stored 12 displays "13". The stored count is not changed; only the
                        // like flag is.
                        int praiseNumInt = item.getPriseNum();
                        praiseNumInt = praiseNumInt + 1;
                        praiseNum.setText(Integer.toString(praiseNumInt));

                        // 赞
                        if (!item.isLike()) {
                            // The pressed icon is set and the like flag raised only on the first
                            // success. A later success leaves both as they are.
                            praiseImg.setBackgroundResource(R.drawable.ic_zan_press);
                            item.setLike(true);
                        }

                        toastStr = mContext.getResources().getString(R.string.pic_praised_ok);
                    } else {
                        // Any other result shows the server's resultmsg. The toast is skipped when
                        // the message is null or empty.
                        toastStr = response.getString("resultmsg");
                    }
                    if (null != toastStr && !"".equals(toastStr)) {
                        ToastUtil.showToast(mContext, toastStr);
                    }
                } catch (JSONException e) {
                    // A missing result or resultmsg key ends up here and is only logged, with no
                    // toast shown.
                    FansLog.e(" JSONException  " + e);
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, with no toast and no change to the views.
            public void onErrorResponse(VolleyError error) {
            }
        }, mContext, FansCommon.getServerUrl());

        // 需要手动执行发送请求操作
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 往帖子列表已有数据后面追加数据
     * 
     * @param topics
     */
    public void appendTopics(List<TopicInfo> topics) {
        // Adds to the same list that was given to the constructor, then refreshes, so the new
        // posts appear after the existing rows.
        topicList.addAll(topics);
        notifyDataSetChanged();
    }

    /**
     * 显示标题文本，并根据帖子类别不同，在标题前面插入相应地标签
     * 
     * @param viewHolder
     * @param item
     */
    private void bindTitle(ViewHolder viewHolder, TopicInfo item) {
        Drawable imageDrawable = null;
        // The priority is hot, then pinned, then digest, so a post with several of these shows
        // only the first icon.
        if (item.getHotLevel() > 0) {
            imageDrawable = mContext.getResources().getDrawable(R.drawable.ic_huo);
        } else if (item.getDisplayOrder() > 0) {
            imageDrawable = mContext.getResources().getDrawable(R.drawable.ic_ding);
        } else if (item.getDigest() > 0) {
            imageDrawable = mContext.getResources().getDrawable(R.drawable.ic_good);
        }

        String title = item.getTitle();
        if (imageDrawable != null) {
            imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(),
                    imageDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE);
            // The ImageSpan over range 0..1 draws the icon in place of the leading "1", and the
            // space separates the icon from the title. Without an icon, the title is shown
            // unchanged.
            SpannableString spannableString = new SpannableString("1 " + title);
            spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.titleView.setText(spannableString);
        } else {
            viewHolder.titleView.setText(title);
        }
    }

    /**
     * 打开图片浏览器
     * 
     * @param list 图片列表
     * @param index 开始展示的图片位置
     */
    private void openPictureBrowser(List<PicAttachment> list, int index) {
        // Passes the original-size URLs of every attachment, not just the three thumbnails shown,
        // so the browser can page through all of them starting at index.
        ArrayList<String> picUrlList = new ArrayList<String>(list.size());

        for (PicAttachment info : list) {
            picUrlList.add(info.getOriginalUrl());
        }
        Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
        intent.putStringArrayListExtra("pic_list", picUrlList);
        intent.putExtra("pic_position", index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mContext.startActivity(intent);
    }

    /**
     * 打开用户中心
     */
    private void openUserCenter(TopicInfo item) {
        // Nothing opens when the item or its host profile is null. The uid extra is the host
        // profile's id.
        if (item != null) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");

            UserProfile info = item.getHostInfo();

            if (info != null) {
                intent.putExtra("uid", info.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        }
    }

    private static class ViewHolder {
        public LinearLayout detailLayout;

        public TextView titleView;

        public TextView abstractTextView;

        public LinearLayout picContainer;

        public CircleNetworkImageView hostHeadImage;

        public TextView hostNameView;

        public TextView postTimeView;

        public TextView viewCountView;

        public TextView hostTypeView;

        /**
         * Indexed 0 to 2 for left, middle and right; getView fills and hides them by that index.
         */
        public ImageView[] picViews = new ImageView[3];
    }

    private static class ContainerHolder {
        public LinearLayout leftContainer;

        public LinearLayout middleContainer;

        public LinearLayout rightContainer;
    }

    private static class UserHolder {
        private CircleNetworkImageView headImage;

        private TextView nameView;

        private TextView timeView;

        private TextView countView;

        private ViewGroup container;
    }
}
