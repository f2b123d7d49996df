/*
 * Lists topic posts, each with a title carrying a pinned, hot or normal icon, an abstract and up
 * to three thumbnails. Each row also shows the source circle, author, post time, view count and
 * author avatar. The no-picture setting is read once from shared preferences when the adapter is
 * built, and hides all thumbnails. Tapping a thumbnail opens a picture browser over every
 * attachment of the post, starting at the tapped one. Tapping the avatar opens that author's user
 * centre; both go through plugin intents started with FLAG_ACTIVITY_NEW_TASK.
 */
package com.huawei.fans.fanscircle.adapter;

import android.annotation.SuppressLint;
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

public class CircleTopicAdapter extends BaseAdapter {

    /**
     * Preference file and key holding the no-picture switch.
     */
    private static final String SP_FILE = "fans_my_setttings";
    private static final String SP_ELEMENT_NO_PICTURE_MODULE = "no_picture_module";
    
    private Context mContext;
    private List<BlogInfo> mBlogInfoList;
    private ImageLoader mImageLoader;
    private boolean isNoPictureMode = false;
    private SharedPreferences mSp;
    
    public CircleTopicAdapter(Context context, List<BlogInfo> blogInfoList) {
        mContext = context;
        mBlogInfoList = blogInfoList;
        mSp = context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE);
        // Read only here, so changing the setting later does not affect an adapter that already
        // exists.
        isNoPictureMode = mSp.getBoolean(SP_ELEMENT_NO_PICTURE_MODULE, false);
        mImageLoader = MyVolley.getImageLoader();
    }

    @Override
    public int getCount() {
        // Assumes a non-null list; a null list throws here.
        return mBlogInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Only the upper bound is checked; a position past the end yields null and the row is left
        // unbound.
        return position < mBlogInfoList.size() ? mBlogInfoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row is inflated with a null parent, which is the case this lint warning reports.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder viewHolder = null;
        if (convertView == null) {
        	FansLog.v("getView getCount convertView null position " + position);
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_item_layout, null);
            viewHolder = new ViewHolder();

            viewHolder.blogTitle = (TextView) convertView.findViewById(R.id.tv_normal_blog_title);
            viewHolder.blogAbstractText = (TextView) convertView.findViewById(R.id.tv_blog_abstract_text);
            viewHolder.blogAbstractImageContainer = (LinearLayout) convertView
                    .findViewById(R.id.ll_blog_abstract_pic_container);
            
            // Fixed three thumbnail slots, matching the holder's three-element array.
            viewHolder.blogImageView[0] = (FansNormalImageView) convertView.findViewById(R.id.ll_blog_image_left);
            viewHolder.blogImageView[1] = (FansNormalImageView) convertView.findViewById(R.id.ll_blog_image_midle);
            viewHolder.blogImageView[2] = (FansNormalImageView) convertView.findViewById(R.id.ll_blog_image_right);
            
            viewHolder.blogHostHeadImageView = (CircleNetworkImageView) convertView
                    .findViewById(R.id.iv_blog_host_head_image);
            viewHolder.blogHostName = (TextView) convertView.findViewById(R.id.tv_blog_host_name);
            viewHolder.blogPostTime = (TextView) convertView.findViewById(R.id.tv_blog_post_time);
            viewHolder.blogViewNum = (TextView) convertView.findViewById(R.id.tv_blog_view_num);
            viewHolder.blogTopIcon = (ImageView) convertView.findViewById(R.id.iv_normal_blog_top_icon);
            viewHolder.topicWhere = (TextView) convertView.findViewById(R.id.circle_blog_from_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        final BlogInfo item = (BlogInfo)getItem(position);
        if (item != null) {
        	final List<PictureAttachmentInfo> list = item.getPicAttachmentList();
            
            // 先处理显示图片
            if (isNoPictureMode || list == null || list.size() <= 0) {
                viewHolder.blogAbstractImageContainer.setVisibility(View.GONE);
            } else {
                
                // At most three thumbnails show: 5 attachments fill slots 0 to 2, and 2
                // attachments fill slots 0 and 1 and hide slot 2.
                final int size = (list.size() > 3) ?  3 : list.size();
                if (size > 0) {
                	for (int i = 0; i < size; i++) {
                		// A final copy of the loop index is captured so each listener opens the
                		// browser at its own picture.
                		final int index = i;
                		PictureAttachmentInfo info = list.get(i);
                		String url = info.getThumbUrl();
                		viewHolder.blogImageView[i].setImageUrl(url, mImageLoader);
                		viewHolder.blogImageView[i].setOnClickListener(new View.OnClickListener() {
                			@Override
                			public void onClick(View v) {
                				handlePicClick(list, index);
                			}
                		});
                	}
                	
                	viewHolder.blogAbstractImageContainer.setVisibility(View.VISIBLE);
                	// Unused slots are hidden because a recycled row may still hold thumbnails
                	// from an earlier post.
                	for (int i= 0; i < 3; i++) {
                		if (i < size) {
                			viewHolder.blogImageView[i].setVisibility(View.VISIBLE);
                		} else {
                			viewHolder.blogImageView[i].setVisibility(View.GONE);
					}
				}
                } else {
                	viewHolder.blogAbstractImageContainer.setVisibility(View.GONE);
                }
                
            }
            
            // 话题来源
            String whereCircle = item.getFromCircle();
            // Cleared first so a recycled row with no source circle does not keep the previous
            // row's text.
            viewHolder.topicWhere.setText("");
            if (!TextUtils.isEmpty(whereCircle)) {
            	
            	// The format string receives the circle name as its single argument.
            	String stringFromFormat = mContext.getString(R.string.fans_topic_from);
            	viewHolder.topicWhere.setText(String.format(stringFromFormat, whereCircle));
            	
            }
            
            String abstractText = item.getAbstractText();
            viewHolder.blogAbstractText.setText(abstractText);
            // 话题修饰图标
            if(item.getDisplayOrder()>0){
            	// This separate icon ignores hot level and locale: it shows the pinned icon when
            	// display order is positive and the normal icon otherwise.
            	viewHolder.blogTopIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_ding));
            	 }
            else {
            	viewHolder.blogTopIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_moren));
			}
            // True only for an exact zh_CN locale; any other locale gets the alternate pinned and
            // hot icons.
            boolean isLocalChina = Locale.CHINA.equals(mContext.getResources()
    				.getConfiguration().locale);
            
            Drawable drawable;
            // Same order of choice as the other title icon: pinned first, then hot, then normal.
            if(item.getDisplayOrder()>0){
                // 话题置顶
            	drawable = mContext.getResources().getDrawable(isLocalChina ? R.drawable.ic_ding : R.drawable.ic_d);
            }else if(item.getHotLevel() > 0){ // 话题火热
                drawable = mContext.getResources().getDrawable(isLocalChina ? R.drawable.ic_huo : R.drawable.ic_h);
	    	} else {// 正常图标
				drawable = mContext.getResources().getDrawable(R.drawable.ic_moren);
			}
    		// The title icon is drawn 23dp square.
    		drawable.setBounds(0, 0, FansCommon.dip2px(mContext, 23), FansCommon.dip2px(mContext, 23));
    		ImageSpan vSpanTop = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            
            
			String title = item.getTitle();
			// The leading "1" is a placeholder character that the image span at index 0 to 1
			// replaces with the icon.
			SpannableString text = new SpannableString("1" + title);
			text.setSpan(vSpanTop, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.blogTitle.setText(text);
            
            // 作者
            viewHolder.blogHostName.setText(item.getHostInfo().getName());
            
            // The creation time is converted to display text with the context.
            viewHolder.blogPostTime.setText(Utils.convertLontToTimeString(item.getBlogCreateTime(), mContext));
            viewHolder.blogViewNum.setText(Integer.toString(item.getViewNum()));
            
            // 头像
            viewHolder.blogHostHeadImageView.setImageUrl(item.getHostInfo().getHeadImageUrl(), mImageLoader);
            viewHolder.blogHostHeadImageView.setDefaultImageResId(R.drawable.ic_avatar);
            viewHolder.blogHostHeadImageView.setErrorImageResId(R.drawable.ic_avatar);
            viewHolder.blogHostHeadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openFriendUserCenter(item);
                }
            });
            
        }
        return convertView;
        
    }

    /**
     * Appends to the list the adapter shares with its caller and refreshes; a null or empty batch
     * changes nothing and triggers no refresh.
     */
    public void addMoreTopicList(ArrayList<BlogInfo> topicList) {
    	if (topicList != null && topicList.size() > 0) {
    		mBlogInfoList.addAll(topicList);
    		notifyDataSetChanged();
    	}
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {

        public TextView blogTitle;
        public TextView blogAbstractText;
        public LinearLayout blogAbstractImageContainer;
        public FansNormalImageView[] blogImageView = new FansNormalImageView[3];
        
        public CircleNetworkImageView blogHostHeadImageView;
        public TextView blogHostName;
        public TextView blogPostTime;
        public TextView blogViewNum;
        public ImageView blogTopIcon;
        public TextView topicWhere;
    }
    
    /**
     * Sends the original URLs of all attachments, including those beyond the three thumbnails.
     * Because the list keeps the same order, a tapped index of 0 to 2 points at the same picture
     * in the browser.
     */
    private void handlePicClick(List<PictureAttachmentInfo> list, int position) {
    	ArrayList<String> picUrlList = new ArrayList<String>(list.size());

    	for (PictureAttachmentInfo info : list) {
    		picUrlList.add(info.getOriginalUrl());
    	}
    	
    	Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
    	intent.putStringArrayListExtra("pic_list", picUrlList);
    	intent.putExtra("pic_position", position);
    	// Needed because mContext may not be an activity.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mContext.startActivity(intent);
    }
    
    /**
     * The intent is built before the host check, but nothing starts when the post has no host
     * info.
     */
    private void openFriendUserCenter(BlogInfo item) {
        if (item != null) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            UserInfo info = item.getHostInfo();
            if (info != null) {
                intent.putExtra("uid", info.getId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
