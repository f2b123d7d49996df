/*
 * Lists sub plates by title. When there are more than five and the adapter is not expanded, it
 * shows only the first six. The display mode is chosen from the list size in the constructor and
 * again on every notifyDataSetChanged, and getCount delegates to that mode's computeCount.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.List;

/**
 * 子版块适配器
 */
public class SubPlateAdapter extends BaseAdapter {

	private Context mContext;

	private List<SubPlateInfo> subPlates;

	private boolean expanded = false;

	/**
	 * Expanded mode trims the list to six until the adapter is expanded, while Normal mode shows
	 * every plate. For example, 8 plates count 6 collapsed and 8 expanded, and 4 plates use Normal
	 * and count 4.
	 */
	enum DisplayMode {
		Expanded {
			@Override
			int computeCount(SubPlateAdapter adapter, boolean expanded) {
				// Math.min keeps the count within the list size if the list shrinks below six
				// before the mode is recomputed.
				return (adapter.subPlates != null && !adapter.subPlates.isEmpty()) ? (expanded ? adapter.subPlates
						.size() : Math.min(6, adapter.subPlates.size()))
						: 0;
			}
		},
		Normal {
			@Override
			int computeCount(SubPlateAdapter adapter, boolean expanded) {
				return adapter.subPlates == null ? 0 : adapter.subPlates.size();
			}
		};

		/**
		 * 计算View 数目
		 * 
		 * @param adapter
		 *            数据适配器
		 * @param expanded
		 *            是否已经展开
		 * @return 计算后数目
		 */
		abstract int computeCount(SubPlateAdapter adapter, boolean expanded);
	}

	DisplayMode displayMode = DisplayMode.Normal;

	public SubPlateAdapter(Context context, List<SubPlateInfo> subPlates) {
		mContext = context;
		this.subPlates = subPlates;
		updateDisplayMode();
	}

	public void setExpanded(boolean expanded) {
		if (this.expanded != expanded) {
			// This goes through the overridden notifyDataSetChanged, so the display mode is
			// refreshed as well.
			this.expanded = expanded;
			notifyDataSetChanged();
		}
	}

	/** 更新显示模式，如果大于5个展开，否则正常显示 */
	private void updateDisplayMode() {
		this.displayMode = (this.subPlates != null && this.subPlates.size() > 5) ? DisplayMode.Expanded
				: DisplayMode.Normal;
	}

	/**
	 * 获取显示数量
	 * 
	 * @return 显示数量
	 */
	public int getDisplayCount() {
		// Gives 6 in Expanded mode while collapsed, and the full list size otherwise.
		return (displayMode == DisplayMode.Expanded && !expanded) ? 6 : subPlates.size();
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputing the mode first lets a list that has grown past five, or shrunk to five,
		// switch mode before rows rebind.
		updateDisplayMode();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return displayMode.computeCount(this, expanded);
	}

	@Override
	public Object getItem(int position) {
		return subPlates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView titleTextView = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_grid_item, null);
			titleTextView = (TextView) convertView.findViewById(R.id.tv_forum_subplate_title);
			// The tag holds the title TextView itself, since the row needs no other view.
			convertView.setTag(titleTextView);
		} else {
			titleTextView = (TextView) convertView.getTag();
		}

		SubPlateInfo subPlate = (SubPlateInfo) getItem(position);
		if (subPlate != null) {
			titleTextView.setText(subPlate.getTitle());
		}
		return convertView;
	}

}
