/*
 * Builds one row per join request, showing the requester's avatar and a nickname tinted in the
 * app's blue ahead of a fixed joining text. Each row has agree and reject buttons whose look
 * follows the bean's agreed or rejected flags. Rows reuse recycled views through a holder kept in
 * the view tag, so every bind resets button state and listeners for the current position. The list
 * is held by reference, so the fragment's changes to it show after the next refresh.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CheckManagerBean;
import com.huawei.fans.fanscircle.fragment.CircleManagerFragment;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * Lists join requests, each with agree and reject buttons. A click is passed to the fragment's
 * checkUser with action 1 for agree and 2 for reject, plus the row position and the requester's
 * uid.
 */
public class CheckManagerListAdapter extends BaseAdapter {
	
	private static final String TAG = "CheckManagerListAdapter:";
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<CheckManagerBean> mListData;
	/**
	 * Receives every button click through checkUser and launches activities for the adapter.
	 */
	private CircleManagerFragment mMyNewFriendsFragment;
	
	public CheckManagerListAdapter(Context context, List<CheckManagerBean> listData, CircleManagerFragment myNewFriendsFragment) { 
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = listData;
		mMyNewFriendsFragment = myNewFriendsFragment;
	}
	
	@Override
	public int getCount() {
		return ((mListData == null) ? 0 : mListData.size());
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A recycled row whose tag is not a holder leaves holder null and is returned unbound
		// below.
		viewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fans_check_manager_list_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					mContext.getResources().getDimensionPixelOffset(R.dimen.list_item_height)));
			holder = new viewHolder();
			holder.image = (CircleNetworkImageView) convertView.findViewById(R.id.iv_praised_head_image);
			holder.tv_nickName = (TextView) convertView.findViewById(R.id.tv_check_item_username);
			holder.bt_agree = (Button) convertView.findViewById(R.id.btn_agree);
			holder.bt_reject = (Button) convertView.findViewById(R.id.btn_reject);
			convertView.setTag(holder);
		}else {
			holder = (viewHolder)convertView.getTag();
		}
		
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
			return convertView;
		}
		
		// Throws if the list is null or shorter than position, because getCount and this lookup
		// read the same list and nothing else guards it.
		final CheckManagerBean bean = mListData.get(position);
		
		holder.image.setErrorImageResId(R.drawable.ic_avatar);
		holder.image.setDefaultImageResId(R.drawable.ic_avatar);
		holder.image.setImageUrl(bean.getAvaterurl(), MyVolley.getImageLoader());
		// Only the nickname part is coloured; for nickname "Amy" the span covers characters 0 to 3
		// and the appended text keeps its default colour.
		String content=bean.getNickname();
		if (!TextUtils.isEmpty(content)) {
			String allContent =content+" "+ mContext.getString(R.string.circle_to_join);
			SpannableString spannableString = new SpannableString(allContent);
			spannableString.setSpan(new ForegroundColorSpan(mContext
					.getResources().getColor(R.color.fans_blue)),
					0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			holder.tv_nickName.setText(spannableString);
		} else {
			holder.tv_nickName.setText("");
		}
		// Agreed is checked before rejected, so a bean with both flags shows the agreed state.
		if(bean.getIsAgree()==true)
		{
			holder.bt_agree.setVisibility(View.VISIBLE);
			holder.bt_agree.setEnabled(false);
			
			holder.bt_agree.setText(mContext.getString(R.string.circle_agreed));
			holder.bt_reject.setVisibility(View.INVISIBLE);
		}
		else if(bean.getIsReject()==true)
		{
			holder.bt_reject.setVisibility(View.VISIBLE);
			holder.bt_reject.setEnabled(false);
			holder.bt_reject.setText(mContext.getString(R.string.circle_rejected));
			
			holder.bt_agree.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Recycled rows may carry a disabled or hidden button from an agreed or rejected row,
			// so the pending state turns both back on and restores their texts.
			holder.bt_agree.setEnabled(true);
			holder.bt_agree.setText(mContext.getString(R.string.circle_agree));
			holder.bt_agree.setVisibility(View.VISIBLE);
			holder.bt_reject.setVisibility(View.VISIBLE);
			holder.bt_reject.setEnabled(true);
			holder.bt_reject.setText(mContext.getString(R.string.circle_reject));
		}
		// Listeners are replaced on each bind so the captured position and bean match the row now
		// shown, not the one the recycled view showed before.
		holder.bt_agree.setTag(position);
		holder.bt_agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyNewFriendsFragment.checkUser(1, position,bean.getUid());
			}
		});
		
		holder.bt_reject.setTag(position);
		holder.bt_reject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mMyNewFriendsFragment.checkUser(2, position,bean.getUid());
			}
		});
		
		return convertView;
	}
	
	/**
	 * Opens the user centre only when uid is non-negative and equals the uid at that position; a
	 * bad position throws inside the try and is logged and swallowed like any other failure.
	 */
	private void openHisUserCenter(int position, int uid) {
		try {
			if (uid < 0 || mListData == null || mListData.get(position) == null 
					|| mListData.get(position).getUid() != uid) {
				FansLog.e(TAG + "openHisUserCenter error");
				return;
			}
			
			Intent intentHisUserCenter = PluginUtils.getPluginIntent("hisusercenter");
			intentHisUserCenter.putExtra("uid" , uid);
			mMyNewFriendsFragment.startActivity(intentHisUserCenter);
		} catch (Exception e) {
			FansLog.e(TAG + e.toString());
		}
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class viewHolder {
		CircleNetworkImageView image = null;
		Button bt_agree = null;
		Button bt_reject = null;
		TextView tv_nickName = null;
	}
}
