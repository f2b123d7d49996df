/*
 * Shows post titles up to an optional limit, each prefixed by an inline 18dp icon. The icon marks
 * a pinned post, a hot post or a normal one. Pinned and hot icons have two forms, picked by
 * whether the device locale equals Locale.CHINA. Rows reuse recycled views through a holder stored
 * in the view tag.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.BlogInfo;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscircle.widget.CenteredImageSpan;

import java.util.List;
import java.util.Locale;

public class CircleTopTopicListAdapter extends BaseAdapter {
	
	private List<BlogInfo> mForumHotPostInfoList = null;
	private Context mContext = null;
	/**
	 * Defaults to no limit; the three-argument constructor keeps this default when maxSize is zero
	 * or negative.
	 */
	private int mMaxSize = Integer.MAX_VALUE;

	public CircleTopTopicListAdapter(Context context, List<BlogInfo> forumHotPostList) {
		mContext = context;
		mForumHotPostInfoList = forumHotPostList;
	}

	public CircleTopTopicListAdapter(Context context, List<BlogInfo> forumHotPostInfoList, int maxSize) {
		mContext = context;
		mForumHotPostInfoList = forumHotPostInfoList;
		if (maxSize > 0) {
			mMaxSize = maxSize;
		}
	}
	
	@Override
	public int getCount() {
		int size = 0;
		if (mForumHotPostInfoList != null) {
			size = mForumHotPostInfoList.size();
			// With 7 posts and a limit of 5 the list shows 5 rows; with 3 posts it shows 3.
			if (size >= mMaxSize) {
				size = mMaxSize;
			}
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		if (mForumHotPostInfoList != null) {
			// Positions outside the list return null instead of throwing.
			if (mForumHotPostInfoList.size() > position && position >= 0) {
				object = mForumHotPostInfoList.get(position);
			}
		}
		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_top_topic_listview_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.postTitle = (TextView)convertView.findViewById(R.id.tv_blog_list_itme_title);
			viewHolder.posIcon = (ImageView)convertView.findViewById(R.id.iv_blog_list_itme_top_icon);
            
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (mForumHotPostInfoList != null && mForumHotPostInfoList.size() > position) {
			BlogInfo item = (BlogInfo)getItem(position);
			if (item != null) {
				
				// Compares the full locale, so only an exact zh_CN match gets the Chinese icons
				// and other Chinese locales get the alternates.
				boolean isLocalChina = Locale.CHINA.equals(mContext.getResources()
						.getConfiguration().locale);
				
				Drawable drawable;
				// Display order wins over hot level, so a pinned hot post shows the pinned icon.
				if (item.getDisplayOrder() > 0) {
					drawable = mContext.getResources().getDrawable(isLocalChina ? R.drawable.ic_ding : R.drawable.ic_d);
				} else if (item.getHotLevel() > 0){
					drawable = mContext.getResources().getDrawable(isLocalChina ? R.drawable.ic_huo : R.drawable.ic_h);
				} else {// 正常图标
					drawable = mContext.getResources().getDrawable(R.drawable.ic_moren);
				}
				drawable.setBounds(0, 0, 
						FansCommon.dip2px(mContext, 18), FansCommon.dip2px(mContext, 18));
				ImageSpan vSpanNormal = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

				// The leading "1" is a placeholder; the image span over index 0 to 1 draws the
				// icon in its place before the title.
				SpannableString text = new SpannableString("1" + item.getTitle());
				text.setSpan(vSpanNormal, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				viewHolder.postTitle.setText(text);
			}
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's title and icon views.
	 */
	private static class ViewHolder {
		public TextView postTitle;
		public ImageView posIcon;
	}
}
