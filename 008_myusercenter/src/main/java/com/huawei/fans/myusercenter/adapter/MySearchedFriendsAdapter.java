/*
 * Lists users found by a friend search. Each row has an avatar, a nickname and an action button
 * whose visibility, label and enabled state come from the entry's integer status. It reuses the
 * new-friends row layout and its ids. The button carries its row position as a tag. onClick sends
 * status 65523 to the fragment's agree handler and every other status to its request handler, both
 * with the position and uid.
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
import com.huawei.fans.myusercenter.bean.MySearchedFriendsBean;
import com.huawei.fans.myusercenter.fragment.myfriends.MySeachFriendsFragment;

import java.util.List;

public class MySearchedFriendsAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static final String TAG = "MySearchedFriendsAdapter";
	private Context mContext;
	private LayoutInflater mInflater;
	private MySearchedFriendsBean bean;
	private List<MySearchedFriendsBean> mListData;
	/**
	 * Receives both kinds of button tap, so it must be non-null.
	 */
	private MySeachFriendsFragment mMyAddFriendsFragment;

	public MySearchedFriendsAdapter(Context context,
			List<MySearchedFriendsBean> data,
			MySeachFriendsFragment myAddFriendsFragment) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		mMyAddFriendsFragment = myAddFriendsFragment;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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

	static class viewHolder {
		public viewHolder() {
		}

		NetworkImageView image = null;
		Button bt_isAdd = null;
		TextView tv_nickName = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {

			// Same layout as the new-friends list, so the add button is found under the
			// my_new_friends_isAccept id.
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
			holder.bt_isAdd = (Button) convertView
					.findViewById(R.id.my_new_friends_isAccept);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as its tag.
			holder = (viewHolder) convertView.getTag();
		}
		if (holder == null) {
			FansLog.e(TAG + ":NULL HOLDER");
		} else {
			bean = mListData.get(position);
			// A null entry is logged and nothing is bound or tagged for that row.
			if(bean==null){
				FansLog.e(TAG+"NULL bean");
			}else{
			holder.image.setErrorImageResId(R.drawable.ic_avatar);
			holder.image.setDefaultImageResId(R.drawable.ic_avatar);
			holder.image.setImageUrl(bean.getAvaterurl(),
					MyVolley.getImageLoader());
			holder.tv_nickName.setText(bean.getNickname());
			// Every known status except 1 sets visibility back to VISIBLE, because a recycled row
			// may have been hidden by status 1. An unknown status is only logged and leaves the
			// button as it was.
			int status=bean.isStatus();
			switch(status){
			case 0: // 不是好友状态
				holder.bt_isAdd.setVisibility(View.VISIBLE);
				holder.bt_isAdd.setText(mContext
						.getString(R.string.my_friends_toAdd));
				holder.bt_isAdd.setEnabled(true);
				break;
			case 1: // 不显示按钮
				// INVISIBLE keeps the button's space in the row, so nicknames stay aligned with
				// rows that do show a button.
				holder.bt_isAdd.setVisibility(View.INVISIBLE);
				break;
			case 65522: // 等待对方验证状态
				holder.bt_isAdd.setVisibility(View.VISIBLE);
				holder.bt_isAdd.setText(mContext
						.getString(R.string.my_friends_waiting));
				holder.bt_isAdd.setEnabled(false);
				break;
			case 65523: // 对方请求加你为好友，待验证
				holder.bt_isAdd.setVisibility(View.VISIBLE);
				holder.bt_isAdd.setText(mContext
						.getString(R.string.my_friends_toAgree));
				holder.bt_isAdd.setEnabled(true);
				break;
			case 65524: // 已与对方成为好友
				holder.bt_isAdd.setVisibility(View.VISIBLE);
				holder.bt_isAdd.setText(mContext
						.getString(R.string.my_friends_agreed));
				holder.bt_isAdd.setEnabled(false);
				break;
			default:FansLog.e(TAG+":status error "+status);
				break;
			}
			// The tag and listener are set for every bound entry, including those whose button is
			// hidden or disabled.
			holder.bt_isAdd.setTag(position);
			holder.bt_isAdd.setOnClickListener(this);
			}
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The position comes from the tag set during getView.
		int position = (Integer) v.getTag();
		// Only a null entry is guarded here; the list itself is read directly.
		if(mListData.get(position)==null){
			FansLog.e(TAG+"mListData  get position is null");
			return ;
		}else{
			// A NumberFormatException raised during either call is printed and swallowed, so the
			// tap then has no further effect.
			try {
				// Status 65523 goes to the agree handler and any other status, such as 0, goes to
				// the request handler. Disabled or invisible buttons (statuses 1, 65522, 65524) do
				// not receive taps.
				if(mListData.get(position).isStatus()!=65523){
					mMyAddFriendsFragment.handlleFriendsRequest(position,mListData.get(position).getUid());
				}else{
					mMyAddFriendsFragment.handlleAgreeToBeFriends(position,mListData.get(position).getUid());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
			
		

	}

}
