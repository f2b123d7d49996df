/*
 * Shows post entries as rows with a level icon, a title and a submission time, reusing the vote
 * item layout and ids. getView inflates or recycles a row, keeps its views in a holder and fills
 * them from the entry at that position. Rows have no click handling here.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyPostsBean;

import java.util.List;

public class MyPostsAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Reassigned for every row bound, so it only refers to the entry currently being drawn.
	 */
	private MyPostsBean bean;
	private List<MyPostsBean> mListData;
	private static final String TAG = "MyPostsAdapter:";

	public MyPostsAdapter(Context context, List<MyPostsBean> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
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
		public viewHolder() {}
		ImageView image = null;
		TextView tv_title = null;
		TextView tv_time = null;
	}

	/**
	 * Kept as a field, but getView reassigns it at the start of each call, so it only refers to
	 * the row being bound at that moment.
	 */
	private viewHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			// Inflated without a parent, so full-width layout params with a fixed height from a
			// dimension resource are applied next.
			convertView = mInflater.inflate(R.layout.my_vote_item, null);

			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.list_item_width)));
			holder = new viewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.my_vote_level);

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.my_vote_title);

			holder.tv_time = (TextView) convertView
					.findViewById(R.id.my_vote_time);

			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder as its tag.
			holder = (viewHolder) convertView.getTag();
		}
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
		} else {
			bean = mListData.get(position);
			// A null entry is logged and the row is returned without new data.
			if (bean == null) {
				FansLog.e(TAG + "NULL bean");
			} else {
				int level=bean.getLevel();
				// Only levels 1 to 3 set an icon. Any other level clears the icon.
				switch (level) {
				case 1: {
					holder.image.setImageResource(R.drawable.ic_moren);
					break;
				}
				case 2: {
					holder.image.setImageResource(R.drawable.ic_huo);
					break;
				}
				case 3: {
					holder.image.setImageResource(R.drawable.ic_ding);
					break;
				}
				default:
					holder.image.setImageDrawable(null);
					break;
				}
				// Title and time are set for every non-null entry, so recycled rows never keep the
				// old text.
				holder.tv_title.setText(bean.getTitle());
				holder.tv_time.setText(bean.getSumit_time());

			}
		}

		return convertView;
	}
}
