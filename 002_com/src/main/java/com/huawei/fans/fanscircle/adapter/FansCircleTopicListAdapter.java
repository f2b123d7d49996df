/*
 * Shows a list of blog topics, each row with up to three thumbnails, the source circle, an
 * abstract, a title led by a pin or hot icon, and the author, time, views and avatar. The
 * no-picture setting is read from shared preferences once in the constructor. A later change to it
 * applies only to a new adapter. Tapping a thumbnail opens a picture browser plugin with every
 * original image URL and the tapped index. Tapping the avatar opens the author's user center by
 * uid. addMoreTopicList appends pages to the same list the adapter was built with.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.BlogInfo;
import com.huawei.fans.fanscircle.bean.PictureAttachmentInfo;
import com.huawei.fans.fanscircle.bean.UserInfo;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscircle.util.Utils;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscircle.widget.FansNormalImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FansCircleTopicListAdapter extends BaseAdapter {

    /**
     * Preference file and key holding the user's no-picture setting.
     */
    private static final String SP_FILE = "fans_my_setttings";
    private static final String SP_ELEMENT_NO_PICTURE_MODULE = "no_picture_module";

    private Context mContext;
    private List<BlogInfo> mBlogInfoList;

    private SharedPreferences mSp;

    /**
     * Fixed for the adapter's lifetime once the constructor reads it.
     */
    private boolean isNoPictureMode = false;

    /**
     * One loader from MyVolley serves both the thumbnails and the avatar.
     */
    private ImageLoader mImageLoader;

    public FansCircleTopicListAdapter(Context context, List<BlogInfo> blogInfoList) {
        mContext = context;
        mBlogInfoList = blogInfoList;

        mSp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Defaults to showing pictures when the key is absent.
        isNoPictureMode =  mSp.getBoolean(SP_ELEMENT_NO_PICTURE_MODULE, false);
        mImageLoader = MyVolley.getImageLoader();
    }

    @Override
    public int getCount() {
        // The list is used without a null check, so the constructor needs a non-null list.
        FansLog.v("getCount mBlogList.size(): " + mBlogInfoList.size());
        return mBlogInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position yields null, and getView then leaves the row as it was.
        return position < mBlogInfoList.size() ? mBlogInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        FansLog.v("getView getCount " + getCount());
        // The first use inflates the row and stores its child views in a holder as the tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.blogTitle = (TextView) convertView.findViewById(R.id.tv_normal_blog_title );
            viewHolder.blogAbstractText = (TextView) convertView.findViewById(R.id.tv_blog_abstract_text);
            viewHolder.blogAbstractImageContainer = (LinearLayout) convertView.findViewById(R.id.ll_blog_abstract_pic_container);
            viewHolder.blogHostHeadImageView = (CircleNetworkImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
            viewHolder.blogHostName = (TextView) convertView.findViewById(R.id.tv_blog_host_name);
            viewHolder.blogPostTime = (TextView) convertView.findViewById(R.id.tv_blog_post_time);
            viewHolder.blogViewNum = (TextView) convertView.findViewById(R.id.tv_blog_view_num);
            viewHolder.blogTopIcon = (ImageView) convertView.findViewById(R.id.iv_normal_blog_top_icon);
            viewHolder.topicWhere =(TextView) convertView.findViewById(R.id.circle_blog_from_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BlogInfo item = (BlogInfo) getItem(position);

        if (item != null) {
            final List<PictureAttachmentInfo> list = item.getPicAttachmentList();

            // Thumbnails appear only when no-picture mode is off and the topic has attachments;
            // otherwise the container is hidden.
            if (!isNoPictureMode && list != null && list.size() > 0) {
                FansLog.v("getView PictureAttachmentInfoList " + list.size());

                viewHolder.blogAbstractImageContainer.setVisibility(View.VISIBLE);
                // A recycled row may still hold thumbnails from another topic, so they are cleared
                // before new ones are added.
                viewHolder.blogAbstractImageContainer.removeAllViews();
                // Show at most three thumbnails
                int len = list.size() > 3 ? 3 : list.size();
                for (int i = 0; i < len; i++) {
                    PictureAttachmentInfo info = list.get(i);
                    // A final copy of the loop index is needed for the click listener to capture.
                    final int index = i;
                    String url = info.getThumbUrl();
                    NetworkImageView imageView = new FansNormalImageView(mContext);
                    // Each thumbnail is a square of 104dp with a 4dp gap on the right, converted
                    // to pixels for this screen.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FansCommon.dip2px(
                            mContext, 104), FansCommon.dip2px(mContext, 104));
                    params.rightMargin = FansCommon.dip2px(mContext, 4);
                    viewHolder.blogAbstractImageContainer.addView(imageView, params);
                    imageView.setImageUrl(url, mImageLoader);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full attachment list is passed, not just the shown three. With
                            // five pictures, tapping the third thumbnail opens the browser at
                            // index 2 of five URLs.
                            handlePicClick(list, index);
                        }
                    });

                }
            } else {
                viewHolder.blogAbstractImageContainer.setVisibility(View.GONE);
            }
            // Show which circle the topic comes from
            final String whereCircle = item.getFromCircle();
            if(!TextUtils.isEmpty(whereCircle)){
                String fromCircle = mContext.getString(R.string.fans_topic_from);
                // The resource string is used as a format with the circle name as its argument.
                viewHolder.topicWhere.setText(String.format(fromCircle,whereCircle));
            } else {
                // Cleared so a recycled row does not keep the previous topic's source.
                viewHolder.topicWhere.setText("");
            }

            String abstractText = item.getAbstractText();

            viewHolder.blogAbstractText.setText(abstractText);

                    // The separate top icon shows the pin drawable for a positive display order
                    // and the default drawable otherwise.
                    if (item.getDisplayOrder() > 0) {
                        viewHolder.blogTopIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ding));
                    } else {
                        viewHolder.blogTopIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_moren));
                    }

            // Locale.equals needs an exact match on language, country and variant. So only the
            // China locale gets the first pair of icons, and every other locale gets the
            // alternatives.
            boolean isLocalChina = Locale.CHINA.equals(mContext.getResources().getConfiguration().locale);
            Drawable d;
            // Pinned wins over hot: a display order of 2 with a hot level of 1 still picks the pin
            // icon, and only when both are zero is the default used.
            if (item.getDisplayOrder() > 0) {
                d = mContext.getResources().getDrawable(isLocalChina?R.drawable.ic_ding:R.drawable.ic_d);
            } else if (item.getHotLevel() > 0) {
                d = mContext.getResources().getDrawable(isLocalChina?R.drawable.ic_huo:R.drawable.ic_h);
            } else {
                d = mContext.getResources().getDrawable(R.drawable.ic_moren);
            }

                    // The icon replaces the placeholder first character of the title
                    d.setBounds(0, 0,FansCommon.dip2px(mContext,23), FansCommon.dip2px(mContext,23));
                    // A 23dp square image aligned to the text's bottom.
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
             String title = item.getTitle();
             SpannableString ss = new SpannableString("1"+title);
            // The span covers index 0 only, so the title text from index 1 on is unchanged.
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.blogTitle.setText(ss);

            viewHolder.blogHostName.setText(item.getHostInfo().getName());
            // The creation time is turned into display text by the shared Utils helper, using the
            // context.
            viewHolder.blogPostTime.setText(Utils.convertLontToTimeString(item.getBlogCreateTime(), mContext));
            viewHolder.blogViewNum.setText(Integer.toString(item.getViewNum()));
            viewHolder.blogHostHeadImageView.setImageUrl(item.getHostInfo().getHeadImageUrl(), mImageLoader);
            // The avatar drawable is shown while loading and when the load fails.
            viewHolder.blogHostHeadImageView.setDefaultImageResId(R.drawable.ic_avatar);
            viewHolder.blogHostHeadImageView.setErrorImageResId(R.drawable.ic_avatar);
            final BlogInfo clickItem = item;
            viewHolder.blogHostHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFriendUserCenter(clickItem);
                }
            });
        }

        return convertView;
    }

    /**
     * Appends to the list given to the constructor, so the caller's list grows too; that list must
     * allow addAll.
     */
    public void addMoreTopicList(ArrayList<BlogInfo> topicList) {
        FansLog.v("addMoreTopicList ");
        mBlogInfoList.addAll(topicList);
        notifyDataSetChanged();
    }

    private void handlePicClick(final List<PictureAttachmentInfo> list, final int position) {
        // Builds the browser's list from the original URLs, while the row itself shows thumbnail
        // URLs.
        ArrayList<String> picUrlList = new ArrayList<String>(list.size());
        for(PictureAttachmentInfo info:list){
            picUrlList.add(info.getOriginalUrl());
        }

        Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
        intent.putStringArrayListExtra("pic_list", picUrlList);
        intent.putExtra("pic_position", position);
        // The new-task flag lets the start succeed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void openFriendUserCenter(BlogInfo item) {
        // Nothing opens when there is no item or no author info.
        if(item != null) {

            Intent intent =
                PluginUtils.getPluginIntent("hisusercenter");
            UserInfo userInfo = item.getHostInfo();
            if(userInfo != null){
                intent.putExtra("uid", userInfo.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        }
    }

    private static class ViewHolder {
        public TextView blogTitle;
        public TextView blogAbstractText;
        public LinearLayout blogAbstractImageContainer;
        public CircleNetworkImageView blogHostHeadImageView;
        public TextView blogHostName;
        public TextView blogPostTime;
        public TextView blogViewNum;
        public ImageView blogTopIcon;
        public TextView topicWhere;

    }

}
