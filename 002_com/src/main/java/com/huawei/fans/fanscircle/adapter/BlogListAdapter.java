/*
 * Backs a list view with one row per blog post and fills each row with only the post title. Each
 * row layout is inflated once, and its child views are cached in a ViewHolder stored as the row's
 * tag. When the list recycles a row, the cached views are reused instead of looked up again.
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
import com.huawei.fans.fanscircle.b.BlogInfo;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

public class BlogListAdapter extends BaseAdapter {

	List<BlogInfo> blogs = null;
	ImageLoader imageLoader;
	LayoutInflater inflater;
	Context mContext=null;

	static class ViewHolder {
		TextView nameView = null;
		ImageView iconView = null;
	}

	public BlogListAdapter(Context context, List<BlogInfo> blogList) {
		mContext=context;
		blogs = blogList;
		inflater = LayoutInflater.from(context);
		imageLoader = MyVolley.getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return blogs != null ? blogs.size() : 0;
	}

	@Override
	public Object getItem(int pos) {
		// Reads the list directly, so pos must be within 0 and getCount() - 1.
		return blogs.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		BlogInfo blog = blogs.get(pos);
		FansLog.v(" pos "+pos+" image name "+blog.getTitle());

		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with no parent and not attached; the list view attaches the returned row
			// itself.
			convertView = inflater.inflate(R.layout.fans_hotblog_item_layot, null,
					false);
			viewHolder = new ViewHolder();

			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.blog_icon);

			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.blog_name);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row carries the ViewHolder set when it was first inflated in the branch
			// above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText(blog.getTitle());

		return convertView;
	}

}
