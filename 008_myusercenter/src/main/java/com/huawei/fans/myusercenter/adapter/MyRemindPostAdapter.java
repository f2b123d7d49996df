/*
 * Renders reminder messages whose row layout and text depend on the category string passed in as
 * id, always compared ignoring case. "system" picks a separate item layout. "post" and "system"
 * show the title alone, "pcomment" and "at" put the sender and title into formatted string
 * resources, and any other value shows empty text. Entries with a nonzero read status get a
 * different title style. setData swaps the list the adapter reads but does not notify observers
 * itself.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyRemindPostBean;

import java.util.List;

public class MyRemindPostAdapter extends BaseAdapter {
	private static final String TAG = "MyRemindPostAdapter:";
	private Context mContext;
	private LayoutInflater mInflater;
	private MyRemindPostBean bean;
	private List<MyRemindPostBean> mListData;
	/**
	 * Category key that decides layout and message format. It must be non-null, because getView
	 * calls equalsIgnoreCase on it when creating a row.
	 */
	private String id;

	public MyRemindPostAdapter(Context context, List<MyRemindPostBean> data,
			String id) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		this.id = id;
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
		TextView tv_title = null;
		TextView tv_time = null;
	}

	/**
	 * Reassigned at the start of every getView call, so it only refers to the row being bound.
	 */
	private viewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is chosen only when a row is created. Because id is assigned only in the
			// constructor, every recycled row already has the right layout.
			if (!(id.equalsIgnoreCase("system"))) {
				convertView = mInflater.inflate(R.layout.my_remind_item, null);

			} else {
				convertView = mInflater.inflate(
						R.layout.my_remind_system_item, null);
			}
			// Both layouts have to provide the same three view ids, since the lookups below do not
			// depend on the category.
			holder = new viewHolder();
			holder.image = (NetworkImageView) convertView
					.findViewById(R.id.my_message_send);

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.my_message_title);

			holder.tv_time = (TextView) convertView
					.findViewById(R.id.my_message_time);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
		} else {
			bean = mListData.get(position);
			if (bean == null) {
				FansLog.e(TAG + "NULL bean");
			} else {
				// Any nonzero read status gets the not-read style and only 0 gets the normal one.
				// The style is applied on each bind because recycled TextViews keep the last style
				// set.
				if (bean.getReadStatus() != 0) {
					holder.tv_title.setTextAppearance(mContext,
							R.style.message_14_not_read);
				} else {
					holder.tv_title.setTextAppearance(mContext,
							R.style.message_14_black_85);
				}
				String imgUrl = bean.getHeadUrl();
				// The default avatar serves as both the placeholder and the error image, so an
				// empty or failing URL still shows an avatar.
				holder.image.setDefaultImageResId(R.drawable.ic_avatar);
				holder.image.setErrorImageResId(R.drawable.ic_avatar);
				holder.image.setImageUrl(imgUrl, MyVolley.getImageLoader());

				// Starts empty, so an empty id or an unrecognised category leaves the title blank.
				String message = "";
				if (!TextUtils.isEmpty(id)) {
					if (id.equalsIgnoreCase("post")) {

						message = bean.getTitle();

					} else if (id.equalsIgnoreCase("pcomment")) {
						// The sender is passed first and the title second, in the order of the
						// resource's format arguments.
						message = mContext.getString(
								R.string.my_remind_comment_you,
								bean.getFromuser(), bean.getTitle());
					} else if (id.equalsIgnoreCase("at")) {
						message = mContext.getString(
								R.string.my_remind_atme_you, bean.getFromuser(),
								bean.getTitle());
					} else if (id.equalsIgnoreCase("system")) {
						message = bean.getTitle();
					} else {
						message = "";
					}
				}
				holder.tv_title.setText(message);
				holder.tv_time.setText(bean.getSumit_time());

			}
		}

		return convertView;

	}

	/**
	 * Replaces the list that getCount and getView read; the caller has to trigger a redraw.
	 */
	public void setData(List<MyRemindPostBean> mListData) {
		this.mListData = mListData;
	}

}
