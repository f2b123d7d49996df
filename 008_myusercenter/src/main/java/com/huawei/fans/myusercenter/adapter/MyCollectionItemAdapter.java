/*
 * List adapter for collected items that picks one of two row layouts from the type string.
 * "thread" rows show a level icon, a title and a submit time; every other type shows a board title
 * and an arrow. mode switches between browse mode (1, check boxes hidden) and selection mode (any
 * other value, check boxes shown and set from each bean's selected mark). setMode and
 * setReflashData both call notifyDataSetChanged, which rebinds the visible rows.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyCollectionBeans;

import java.util.List;

	public class MyCollectionItemAdapter extends BaseAdapter {
		private static final String TAG = "MyCollectionItemAdapter:";

		static class viewHolder {
			ImageView image = null;
			TextView tv_title = null;
			TextView tv_time = null;
			CheckBox cb_mark = null;

			public viewHolder() {
			}
		}

		/**
		 * getView treats every value other than 1 as selection mode.
		 */
		private int mode = 1;// 默认为浏览模式

		private viewHolder holder = null;
		private Context mContext;
		private LayoutInflater mInflater;
		private List<MyCollectionBeans> mListData;
		private MyCollectionBeans bean = null;
		/**
		 * Compared case-insensitively with "thread" on every getView call; a null type selects the
		 * forum layout. It has no setter, so recycled rows always come from one layout.
		 */
		private String type;

		public MyCollectionItemAdapter(Context context,
				List<MyCollectionBeans> data, String type) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
			mListData = data;
			this.type = type;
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

		public int getMode() {
			return mode;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if ("thread".equalsIgnoreCase(type)) {
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.my_collection_item,
							null);
					// The height is fixed to list_item_width here because the view is inflated
					// without a parent.
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							mContext.getResources().getDimensionPixelSize(
									R.dimen.list_item_width)));
					holder = new viewHolder();
					holder.image = (ImageView) convertView
							.findViewById(R.id.my_vote_level);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.my_vote_title);
					holder.tv_time = (TextView) convertView
							.findViewById(R.id.my_vote_time);
					holder.cb_mark = (CheckBox) convertView
							.findViewById(R.id.selectedMark);
					convertView.setTag(holder);
				} else {
					holder = (viewHolder) convertView.getTag();
				}// End if

				if (holder == null) {
					FansLog.e(TAG + "NULL HOLDER");
					return convertView;
				}

				bean = mListData.get(position);

				if (null == bean) {
					FansLog.e(TAG + "NULL bean");
					return convertView;
				}

				// 如果mode为1，则隐藏选择框
				if (mode == 1) {
					holder.cb_mark.setVisibility(View.GONE);
				} else {
					holder.cb_mark.setVisibility(View.VISIBLE);
					// The check state is taken from the bean on every bind, because a recycled row
					// would otherwise keep the previous row's state.
					holder.cb_mark.setChecked(bean.getSelectedMark());
				}

				// 根据等级显示对应图标
				int level = bean.getLevel();
				// Levels 1 to 3 each map to an icon; any other level clears the image.
				switch (level) {
				case 1:
					holder.image.setImageResource(R.drawable.ic_moren);
					break;

				case 2:
					holder.image.setImageResource(R.drawable.ic_huo);
					break;

				case 3:
					holder.image.setImageResource(R.drawable.ic_ding);
					break;
				default:
					holder.image.setImageDrawable(null);
					break;
				}

				// The title and time are set for every non-null bean, whatever the mode.
				holder.tv_title.setText(bean.getTitle());
				holder.tv_time.setText(bean.getSumit_time());
			} else {
				if (convertView == null) {
					convertView = mInflater.inflate(
							R.layout.my_collection_forum_item, null);
					convertView.setLayoutParams(new AbsListView.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							mContext.getResources().getDimensionPixelSize(
									R.dimen.list_item_width)));
					holder = new viewHolder();
					// In this layout image holds the right arrow, which is shown only in browse
					// mode, the reverse of the check box. tv_time stays null here.
					holder.image = (ImageView) convertView
							.findViewById(R.id.arrow_right);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.my_collection_board_title);
					holder.cb_mark = (CheckBox) convertView
							.findViewById(R.id.selectedMark);
					convertView.setTag(holder);
				} else {
					holder = (viewHolder) convertView.getTag();
				}// End if

				if (holder == null) {
					FansLog.e(TAG + "NULL HOLDER");
					return convertView;
				}

				bean = mListData.get(position);

				if (null == bean) {
					FansLog.e(TAG + "NULL bean");
					return convertView;
				}

				// 如果mode为1，则隐藏选择框
				if (mode == 1) {
					holder.cb_mark.setVisibility(View.GONE);
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.cb_mark.setVisibility(View.VISIBLE);
					holder.cb_mark.setChecked(bean.getSelectedMark());
					holder.image.setVisibility(View.GONE);
				}

				holder.tv_title.setText(bean.getTitle());
			}
			return convertView;
		}

		/**
		 * Changing the mode rebinds the visible rows, so the check boxes appear or hide at once.
		 */
		public void setMode(int mode) {
			this.mode = mode;
			this.notifyDataSetChanged();
		}

		/**
		 * Replaces the list reference instead of copying it; a null list shows no rows.
		 */
		public void setReflashData(List<MyCollectionBeans> data) {
			this.mListData = data;
			this.notifyDataSetChanged();
		}

	}
