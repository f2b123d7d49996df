/*
 * Binds a list of friend-request entries to rows that show an avatar, a nickname and an accept
 * button, and passes accept taps to the owning fragment. getView builds or recycles a row, caches
 * its child views in a holder and tags the button with the row position. onClick reads that
 * position back and calls the fragment with it and the entry's uid. getCount and getView read the
 * caller's list directly, so its current contents decide what is drawn.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyNewFriendsBean;
import com.huawei.fans.myusercenter.fragment.myfriends.MyNewFriendsFragment;

import java.util.List;

public class MyNewFriendsAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Overwritten by getView for each row it binds, so it only holds the most recently bound
	 * entry.
	 */
	private MyNewFriendsBean bean;
	private List<MyNewFriendsBean> mListData;
	private static final String TAG = "MyVoteAdapter:";
	/**
	 * Receives every accept tap, so it must be non-null before any button can be pressed.
	 */
	private MyNewFriendsFragment mMyNewFriendsFragment;

	public MyNewFriendsAdapter(Context context, List<MyNewFriendsBean> data,
			MyNewFriendsFragment fragment) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		mMyNewFriendsFragment = fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return (mListData == null) ? 0 : mListData.size();

	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById; it is stored as the row
	 * view's tag.
	 */
	static class viewHolder {
		public viewHolder() {}
		NetworkImageView image = null;
		Button bt_isAccept = null;
		TextView tv_nickName = null;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {

			// The row is inflated without a parent, so its layout params are set right after: full
			// width and a fixed height read from a dimension resource.
			convertView = mInflater.inflate(R.layout.my_new_friends_item, null);

			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.list_item_width)));
			holder = new viewHolder();
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.my_new_friends_send);

			holder.tv_nickName = (TextView) convertView
					.findViewById(R.id.my_new_friends_nickname);
			holder.bt_isAccept=(Button) convertView
			.findViewById(R.id.my_new_friends_isAccept);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder attached when it was first created.
			holder = (viewHolder) convertView.getTag();
		}
		// Without a holder the row is logged and returned with no data bound.
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
		} else {
			bean = mListData.get(position);
			
				holder.image.setErrorImageResId(R.drawable.ic_avatar);
				holder.image.setDefaultImageResId(R.drawable.ic_avatar);
				holder.image.setImageUrl(bean.getAvaterurl(),
						MyVolley.getImageLoader());
				
		
			holder.tv_nickName.setText(bean.getNickname());
			// Both branches set the text and the enabled state, because a recycled button still
			// carries the previous row's values.
			if(bean.isAccepted()){
				holder.bt_isAccept.setText(mContext.getString(R.string.my_friends_agreed));
				holder.bt_isAccept.setEnabled(false);
			}else{
				holder.bt_isAccept.setText(mContext.getString(R.string.my_friends_toAgree));
				holder.bt_isAccept.setEnabled(true);
			}
			// The tag and listener are set on every bind so that a recycled button reports the
			// position it now shows.
			holder.bt_isAccept.setTag(position);
			holder.bt_isAccept.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// The fragment is called only when the list and the entry at that position are both
		// non-null.
		if (mListData != null && mListData.get(position) != null) {
			mMyNewFriendsFragment.handlleAgreeToBeFriends(position, mListData.get(position).getUid());
			return;
		}

	}

}
