/*
 * Shows each post's title in a simple list, reusing rows through a holder kept in the view tag.
 * The list is held by reference, so changes made to it elsewhere show after the next refresh.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.BlogInfo;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;

public class DynamicTopicAdapter extends BaseAdapter {

	ArrayList<BlogInfo>					mblogList		= null;
	/**
	 * Stored to build the inflater.
	 */
	Context				mContext		= null;				// 上下文

	LayoutInflater								mInflater;
	ImageLoader									mImageLoader;

	static class ViewHolder {
		TextView blogName = null;
		ImageView blogIcon = null;
	}

	public DynamicTopicAdapter(Context context, ArrayList<BlogInfo> bglist) {
		mContext = context;
		mblogList = bglist;
		mInflater = LayoutInflater.from(context);
		mImageLoader = MyVolley.getImageLoader();
	}

	@Override
	public int getCount() {
		return (mblogList != null ? mblogList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Throws on a null list or an out-of-range position, with no check.
		return mblogList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			// The post is read and its title logged before the view is inflated or reused, on
			// every bind.
			BlogInfo pic = mblogList.get(position);
			FansLog.v(" pos " + position + " image name " + pic.getTitle());
			if (convertView == null) {
				// Passing false keeps the row out of the parent; the list attaches it.
				convertView = mInflater.inflate(R.layout.fans_hotblog_item_layot, null, false);
				holder = new ViewHolder();
				holder.blogIcon = (ImageView) convertView.findViewById(R.id.blog_icon);
				holder.blogName = (TextView) convertView.findViewById(R.id.blog_name);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Only the title is bound on each call.
			holder.blogName.setText(pic.getTitle());
		return convertView;
	}

}
