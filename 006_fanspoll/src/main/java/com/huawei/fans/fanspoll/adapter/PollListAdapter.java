/*
 * Binds a Vector of PollItem to a list view, drawing the first row as a large header image and
 * every later row as an item with image, title, time and vote count. The constructor keeps the
 * caller's list and a screen-width scale factor that stretches image heights. getView picks the
 * row layout through getItemViewType and inflates it with a ViewHolder only when no recycled view
 * is offered. It then fills the row from polls.get(position). setNoPictureMode switches off image
 * loading for rows bound afterwards.
 */
package com.huawei.fans.fanspoll.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanspoll.R;
import com.huawei.fans.fanspoll.model.PollItem;
import com.huawei.fans.fanspoll.utils.ViewUtils;
import com.huawei.fans.fanspoll.view.NetWorkRelativeLayout;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Vector;

public class PollListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Vector<PollItem> polls;
	private Context context;
	/**
	 * When true, getView gives image views no new URL; it is read on every bind, so a change
	 * applies to rows bound after it.
	 */
	private Boolean noPictureMode = false;

	/**
	 * Multiplier for row image heights, replaced in the constructor by the value from
	 * ViewUtils.getScreenWidthRadio.
	 */
	private float scale = 1.0f;

	public PollListAdapter(Context context,Vector<PollItem> polls,Activity activity) {
		// The vector is kept by reference, so getCount and getView see any changes the caller
		// later makes to it.
		this.polls = polls;
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		scale = ViewUtils.getScreenWidthRadio(activity);
	}

	public void setNoPictureMode(Boolean noPictureMode) {
		this.noPictureMode = noPictureMode;
	}

	@Override
	public int getCount() {
 return polls.size();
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
		FansLog.v("getView");
		ViewHolder holder = null;

		// The type decides both which layout is inflated and which holder fields are filled; a
		// recycled view matches it because getViewTypeCount reports both types and the list
		// recycles per type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case typeHead:
				// Header height is the dimension multiplied by scale: a 200 px dimension with
				// scale 1.5 gives a 300 px row.
				int sub_item_height = context.getResources().getDimensionPixelSize(R.dimen.activity_first_item_height);
				convertView = inflater.inflate(
						R.layout.fans_vote_activity_head_item, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,	(int)(sub_item_height * scale)));
				holder = new ViewHolder();
				holder.headImage = (NetWorkRelativeLayout) convertView
						.findViewById(R.id.activity_image);

				convertView.setTag(holder);
				break;

			case typeItem:
				int sub_item_height_1= context.getResources().getDimensionPixelSize(R.dimen.activity_sub_item_height);
				convertView = inflater.inflate(
						R.layout.fans_vote_activity_sub_item, null);

				holder = new ViewHolder();
				holder.image = (NetWorkRelativeLayout) convertView
						.findViewById(R.id.vote_img);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.vote_item_title);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.vote_item_time);
				holder.replyView = (TextView) convertView
						.findViewById(R.id.vote_item_reply);

				// -1 is MATCH_PARENT, so the image fills the width, takes the scaled item height
				// and sits below the title view.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,
								(int) (sub_item_height_1 * scale));
					lp.addRule(RelativeLayout.BELOW, holder.titleView.getId());
				holder.image.setLayoutParams(lp);
				convertView.setTag(holder);
				break;

			default:
				FansLog.e("ERROR: getItemViewType can not find !");
				break;
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder stays null only if the type matched neither case; the view is then returned
		// unbound.
		if (holder == null) {
			FansLog.e("NULL HOLDER");
		} else {
			PollItem item = polls.get(position);

			switch (type) {
			case typeHead:
				if (holder.headImage != null) {
					if (!noPictureMode)
						holder.headImage.setImageUrl(item.getImageUrl(),
								MyVolley.getImageLoader());
				}
				break;
			case typeItem:
				if (holder.image != null) {
					holder.image.setVisibility(View.VISIBLE);
					if (!noPictureMode)
						holder.image.setImageUrl(
								item.getImageUrl(), MyVolley
										.getImageLoader());
				}

				holder.timeView.setText(
						item.getTime());
				holder.titleView.setText(
						item.getTitle());
				holder.replyView.setText(
						String.valueOf(item.getVoteCount()));
				break;

			default:
				FansLog.e("ERROR: getItemViewType can not find !");
				break;
			}

			FansLog.v("position = " + position + "image url = "
					+ item.getImageUrl());
		}

		return convertView;
	}

	private static final int viewTypeCount = 2;

	private static final int typeHead = 0;//the Head of a poll activity
	private static final int typeItem = 1;//the others
	@Override
	public int getItemViewType(int position) {

		// Position 0 maps to typeHead and all others to typeItem; returned values must stay below
		// viewTypeCount.
		if(position == 0)
			return 0;
		else
			return 1;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	private static class ViewHolder {
		private NetWorkRelativeLayout image = null;

		private TextView titleView = null;
		private TextView timeView = null;
		private TextView replyView = null;

		private NetWorkRelativeLayout headImage = null;// special for head
	}

}
