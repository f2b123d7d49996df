/*
 * Lists friends from a caller-supplied list, showing each one's name and an avatar loaded through
 * the shared image loader. Only the first entries get rows, because getCount caps the count.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.fragment.SnapShotFriendFragment;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {
	List<SnapShotFriendFragment.Friend> friends = null;
	LayoutInflater inflater;
	ImageLoader imageLoader;

	public FriendsAdapter(Context context, List<SnapShotFriendFragment.Friend> friendList) {
		friends = friendList;
		inflater = LayoutInflater.from(context);
		imageLoader = MyVolley.getImageLoader();
	}

	// Shows at most five friends.
	@Override
	public int getCount() {
	  // For example, eight friends give 5 rows and three friends give 3, so getView and getItem
	  // never see an index past the list end.
	  return Math.min(5,friends.size());
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The friend is fetched before the view is prepared so its avatar URL can be logged
		// together with the position.
		SnapShotFriendFragment.Friend friend = friends.get(pos);
		FansLog.v(" pos " + pos + " img_url " + friend.avatarUrl);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fans_snapshot_friend_item, null, false);
			holder = new ViewHolder();
			holder.image = (CircleNetworkImageView) convertView.findViewById(R.id.image_item);
			holder.title = (TextView) convertView.findViewById(R.id.title_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The avatar is bound only when the inflated layout has the image view, while the title
		// view is used without that check.
		if (holder.image != null)
			holder.image.setImageUrl(friend.avatarUrl, imageLoader);
		holder.title.setText(friend.name);
		return convertView;
	}

	static class ViewHolder {
		TextView title = null;
		CircleNetworkImageView image = null;
	}
}
