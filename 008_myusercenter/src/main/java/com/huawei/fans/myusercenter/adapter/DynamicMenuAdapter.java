/*
 * List adapter that shows menu names from MenuItemBean rows and picks each row's background
 * selector and divider visibility from its position, so first, middle and last rows look
 * different. getView recycles rows through a holder kept in the view tag and fixes each row's
 * height to list_item_width. It returns the row unbound when the holder or the bean is null. With
 * isMyMenu the first row gets its own top background; otherwise only the last row is
 * special-cased.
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
import com.huawei.fans.myusercenter.bean.MenuItemBean;

import java.util.List;

/**
 * Adapter注释：其中的holder为优化listview的，不可取消。 getView：该方法中的各种判断为列表中每一项的背景样式。
 * 
 */
public class DynamicMenuAdapter extends BaseAdapter {
	private static final String TAG = "DynamicMenuAdapter:";

	static class viewHolder {
		TextView tv_title = null;
		ImageView iv_divider=null;

		public viewHolder() {
		}
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private List<MenuItemBean> mListData;
	/**
	 * Scratch field that every getView call overwrites with the current row's bean.
	 */
	private MenuItemBean bean;
	/**
	 * Boxed Boolean that getView unboxes, so it must not be null.
	 */
	private Boolean isMyMenu;

	public DynamicMenuAdapter(Context context, List<MenuItemBean> data,
			Boolean isMyMenu) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mListData = data;
		this.isMyMenu = isMyMenu;

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView is never asked for a row.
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
			// Inflated with a null parent, so the layout params are set here explicitly to full
			// width and the list_item_width height.
			convertView = mInflater.inflate(R.layout.dynamic_menu_list_item,
					null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mContext
							.getResources().getDimensionPixelOffset(
									R.dimen.list_item_width)));
			holder = new viewHolder();

			holder.iv_divider = (ImageView) convertView
					.findViewById(R.id.divider_line);

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.menu_title);

			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// A recycled view that carries no viewHolder tag is returned unbound.
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
			return convertView;
		}
		bean = mListData.get(position);
		if (bean == null) {
			FansLog.e(TAG + "NULL bean");
			return convertView;
		}
		holder.tv_title.setText(bean.getMenuName());
		FansLog.d(TAG + " position:" + position);
		// Example with isMyMenu and 3 rows: row 0 gets alltop with a divider, row 1 gets normal
		// with a divider, and row 2 gets allbottom with no divider. With a single row, that row
		// gets range_all and no divider.
		if (isMyMenu) {
			if (position == 0) {
				if (position == getCount() - 1) {
					convertView
							.setBackgroundResource(R.drawable.list_item_range_all_selector);
					holder.iv_divider.setVisibility(View.GONE);
				} else {
					convertView
							.setBackgroundResource(R.drawable.list_item_range_alltop_selector);
					holder.iv_divider.setVisibility(View.VISIBLE);
				}
			} else if (position == getCount() - 1) {
				convertView
						.setBackgroundResource(R.drawable.list_item_range_allbottom_selector);
				holder.iv_divider.setVisibility(View.GONE);
			} else {
				convertView
						.setBackgroundResource(R.drawable.list_item_normal_selector);
				holder.iv_divider.setVisibility(View.VISIBLE);
			}
		}else{
			// Without isMyMenu the first row is treated like a middle row. If there is only one
			// row, it is also the last, so it gets allbottom and no divider.
			if (position == getCount() - 1) {
				convertView
						.setBackgroundResource(R.drawable.list_item_range_allbottom_selector);
				holder.iv_divider.setVisibility(View.GONE);
			} else {
				convertView
						.setBackgroundResource(R.drawable.list_item_normal_selector);
				holder.iv_divider.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}
}
