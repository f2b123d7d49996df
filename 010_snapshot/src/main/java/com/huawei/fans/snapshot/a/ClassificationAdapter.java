/*
 * Feeds a grid with one cell per ForumInfo in the supplied list, showing its name as text and
 * loading its image URL through the shared Volley image loader. A view is inflated only when the
 * framework passes none to recycle. Its child views are cached in an ItemHolder stored as the
 * view's tag, so later binds just reset the text and the image URL.
 */
package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.b.ForumInfo;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;

import java.util.List;

/**
 * Grid adapter showing one ForumInfo per cell, with its name and image. The list is kept by
 * reference, so changes made to it appear after notifyDataSetChanged.
 */
public class ClassificationAdapter extends BaseAdapter {
	private static final String TAG = "ClassfinationGridViewAdapter:";
	private Context mContext;
	private List<ForumInfo> items;

	private LayoutInflater inflater;

	public ClassificationAdapter(Context context, List<ForumInfo> data) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The list must not be null, since getCount calls size on it.
		items = data;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the ForumInfo, so callers that need the
		// data index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_snapshot_project_classfication_item,null);
			holder = new ItemHolder();
			holder.image = (CircleNetworkImageView) convertView.findViewById(R.id.ItemImage);
			holder.title = (TextView) convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// The holder is filled before this point on both paths, so every bind, fresh or recycled,
		// overwrites the previous cell's text and image.
		ForumInfo bean = items.get(position);
		String title = bean.getName();
		holder.title.setText(title);
		String url = bean.getImageUrl();
		holder.image.setImageUrl(url,MyVolley.getImageLoader());
		return convertView;
	}

	static class ItemHolder {
		CircleNetworkImageView image = null;
		TextView title = null;
	}
}
