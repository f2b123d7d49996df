/*
 * Feeds a list view from a shared Vector of activity entities, drawing position 0 as a large
 * banner row and every later position as a smaller row with time, title, status text and image.
 * getView inflates one layout per view type on first use and caches its child views in a holder
 * kept as the view's tag. When the list recycles a row, getView reuses that holder. Row and image
 * heights come from dimension resources, scaled by a ratio read once in the constructor. Images
 * load through MyVolley's shared image loader unless no-picture mode has been turned on with
 * setNoPictureMode.
 */
package com.huawei.fans.active.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.active.R;
import com.huawei.fans.active.bean.ActivityItemEntity;
import com.huawei.fans.active.utils.FansUtil;
import com.huawei.fans.active.view.NetWorkRelativeLayout;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Vector;

/**
 * Describe:adapter of PollActivity ListViewAdapter
 **/
public class ActiveListViewAdapter extends BaseAdapter {
	/**
	 * View-type ids returned by getItemViewType; ListView needs them to stay within 0 to VIEW_TYPE
	 * minus 1.
	 */
	private static final int TYPE_1 = 0;
	private static final int TYPE_2 = 1;
	private static final int VIEW_TYPE = 2;
	private String TAG = "PollAdapter";
	/**
	 * Held by reference, so changes the caller makes to this Vector show up in getCount and in the
	 * next getView.
	 */
	private Vector<ActivityItemEntity> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * When true, rows skip handing the image URL to their image views, so this call starts no
	 * image load.
	 */
	private Boolean mode = false; 
	/**
	 * Multiplies the banner row height and the sub-item image height; it is set once from the
	 * activity passed to the constructor.
	 */
	private float heightRatio = 1.0f;

	public ActiveListViewAdapter(Context _context,
			Vector<ActivityItemEntity> _list,Activity app) {
		list = _list;
		context = _context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		heightRatio = FansUtil.getScreenWidthRadio(app);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setNoPictureMode(Boolean noPictureMode) {
		mode = noPictureMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansLog.v("getView");
		viewHolder vHolder = null;
		final int type = getItemViewType(position);

		if (null == convertView) {

			switch (type) {
			case TYPE_1:
				convertView = mInflater.inflate(R.layout.fans_vote_activity_head_item,
						null);
				// Height example: a 200 px dimension with a ratio of 1.5 gives 300 px, and the int
				// cast drops any fraction.
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (context.getResources().getDimensionPixelSize(R.dimen.activity_first_item_height) * 
								heightRatio)));

				vHolder = new viewHolder();

				vHolder.roundImage = (NetWorkRelativeLayout) convertView
						.findViewById(R.id.activity_image);
				convertView.setTag(vHolder);
				break;
			case TYPE_2:
				convertView = mInflater.inflate(R.layout.fans_vote_activity_sub_item,
						null);
				vHolder = new viewHolder();
				vHolder.timeTextView = (TextView) convertView
						.findViewById(R.id.vote_item_time);
				vHolder.titleTextView = (TextView) convertView
						.findViewById(R.id.vote_item_title);
				vHolder.viewCountTextView = (TextView) convertView
						.findViewById(R.id.vote_item_reply);
				vHolder.image = (NetWorkRelativeLayout) convertView
						.findViewById(R.id.vote_img);
				// These params replace the image's params from the XML layout, so the image is
				// placed below the title at the scaled height.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						(int) (context.getResources().getDimensionPixelSize(R.dimen.activity_sub_item_height) * 
								heightRatio));
				lp.addRule(RelativeLayout.BELOW, vHolder.titleTextView.getId());
				vHolder.image.setLayoutParams(lp);

				convertView.setTag(vHolder);
				break;
			default:
				FansLog.e("ERROR: getItemViewType can not find !");
				break;
			}

		} else {
			// ListView hands back only rows of the same view type, so this holder's fields match
			// the current type.
			vHolder = (viewHolder) convertView.getTag();
		}

		if (null == vHolder) {
			FansLog.e("NULL HOLDER");
		} else {
			ActivityItemEntity item = list.get(position);
			switch (type) {
			case TYPE_1:
				if (null != vHolder.roundImage) {
					// Banner images get rounded corners and sub-item images turn them off, so
					// every bind sets the flag again.
					vHolder.roundImage.setRoundedCorner(true);
					if (!mode) {
						vHolder.roundImage.setImageUrl(item.getImageUrl(),
								MyVolley.getImageLoader());
					}
					vHolder.roundImage.setVisibility(View.VISIBLE);
				}
				break;

			case TYPE_2:
				if (null != vHolder.image) {
					vHolder.image.setRoundedCorner(false);
					if (!mode) {
						vHolder.image.setImageUrl(item.getImageUrl(),
								MyVolley.getImageLoader());
					}
					vHolder.image.setVisibility(View.VISIBLE);
				}
				vHolder.timeTextView.setText(item.getActivityTime());
				vHolder.titleTextView.setText(item.getActivityTitle());

				// status: 0 = going, 1 = will start, 2 = over
				switch (item.getStatus()) {
				case 1:
					vHolder.viewCountTextView
							.setText(context
									.getString(R.string.will_start));
					break;
				case 0:
					try {
						vHolder.viewCountTextView
								.setText(String.valueOf(item
										.getviews()));
					} catch (Exception e) {
						FansLog.e(e.toString());
					}
					break;
				case 2:
					vHolder.viewCountTextView
							.setText(context.getString(R.string.has_over));
					break;
				default:
					// An unknown status clears the text, so a recycled row shows no leftover
					// status.
					vHolder.viewCountTextView.setText("");
					break;
				}
				break;
			default:
				FansLog.v("ERROR: getItemViewType can not find !");
				break;
			}
			FansLog.v("position = " + position + "image url = "
					+ item.getImageUrl());
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the first row is the banner; every later position uses the sub-item layout.
		if (position == 0) {
			return TYPE_1;
		} else {

			return TYPE_2;
		}

	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	private static class viewHolder {
		private NetWorkRelativeLayout image = null;
		private TextView titleTextView = null;
		private TextView timeTextView = null;
		private TextView viewCountTextView = null;
		private NetWorkRelativeLayout roundImage = null;

		public viewHolder() {
		}
	}

}
