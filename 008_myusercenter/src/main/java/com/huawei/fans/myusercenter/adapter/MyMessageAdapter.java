/*
 * List adapter for message rows. Each row shows the sender's avatar, the title after
 * RegexpUtil.replaceTagToNotHtml, and the time, and rows with status 0 get the message_14_not_read
 * style. When id is "privatepm", rows also show who the message is from. Tapping an avatar reads
 * the uid stored in its tag and opens that user's center as a new-task plugin activity.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyMessageBean;
import com.huawei.fans.myusercenter.utils.RegexpUtil;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

public class MyMessageAdapter extends BaseAdapter implements View.OnClickListener {

	private static final String TAG = "MyRemindPostAdapter:";

	static class viewHolder {
		NetworkImageView image;
		TextView tv_title;
		TextView tv_time;
		TextView tv_from = null;

		public viewHolder() {
			tv_from = null;
			image = null;
			tv_title = null;
			tv_time = null;
		}
	}
    /**
     * Only the value "privatepm" changes behaviour: it makes getView look up, show and fill the
     * from line.
     */
    private String id;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MyMessageBean> mListData;
	

	public MyMessageAdapter(Context context, List<MyMessageBean> data,String id) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		this.id = id;
	}

	@Override
	public int getCount() {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_message_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.list_item_width)));
			holder = new viewHolder();
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.my_message_send);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.my_message_title);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.my_message_time);
			// For any other id, tv_from stays null, and the null check further down skips it.
			if ("privatepm".equals(id)) {
				holder.tv_from = (TextView) convertView
						.findViewById(R.id.my_message_from);
				holder.tv_from.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}

		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
			return convertView;
		}

		MyMessageBean bean = mListData.get(position);
		
		// The text appearance is set in both branches on every bind, so a recycled row does not
		// keep the unread style.
		if(0==bean.getStatus()){
			holder.tv_title.setTextAppearance(mContext, R.style.message_14_not_read);
		}else{
			holder.tv_title.setTextAppearance(mContext, R.style.message_14_black_85);
		}
		holder.image.setDefaultImageResId(R.drawable.ic_avatar);
		holder.image.setErrorImageResId(R.drawable.ic_avatar);
		holder.image.setImageUrl(bean.getAvaterUrl(), MyVolley.getImageLoader());
		// Stores the sender uid on the view so that the shared onClick knows which user was
		// tapped; the adapter is the listener for every avatar.
		holder.image.setTag(bean.getFromUid());
		holder.image.setOnClickListener(this);

		String message = RegexpUtil.replaceTagToNotHtml(bean.getTitle());

		holder.tv_title.setText(message);
		holder.tv_time.setText(bean.getTime());
		
		if(holder.tv_from!=null){
			String who = bean.getFromWho();
			holder.tv_from.setText(who);
		}

		return convertView;
	}

	/**
	 * 打开指定UID用户的个人中心
	 * @param uid
	 */

	private void openHisUserCenter(int uid) {
		// A negative uid is logged and nothing is opened.
		if (uid < 0) {
			FansLog.e(TAG + "the user is not exit");
			return;
		}

		// 打开新入口
		Intent intent = PluginUtils.getPluginIntent("hisusercenter");
		// mContext need not be an activity, and starting an activity from a non-activity context
		// requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("uid", uid);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// The tag is unboxed as an Integer; getView sets it from the bean's sender uid.
		openHisUserCenter((Integer)v.getTag());
	}
}
