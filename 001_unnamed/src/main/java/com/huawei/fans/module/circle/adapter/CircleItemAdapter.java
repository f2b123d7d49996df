/*
 * Binds each CircleItemInfo to a circle_list_item row. The join button's text, colour, background
 * and click handler are chosen from the item's join status, and then the member count, title and
 * icon are filled in. A join click goes through a CircleItemClickListener built from this adapter
 * and the row's holder. The Four callback passed to the constructor is kept in mListener and
 * exposed through the static getListener.
 */
package com.huawei.fans.module.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.circle.bean.CircleItemInfo;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import unnamed.CircleItemClickListener;
import unnamed.ImageLoader;
import unnamed.DensityUtils;

public class CircleItemAdapter extends MineBaseAdapter<CircleItemInfo> {
	public Four mListener;
	public int iconSize;
	
	public CircleItemAdapter(List<CircleItemInfo> items, Four listener) {
		super(R.layout.circle_list_item, items);
		// Converted from 48 dp to pixels once, at construction, using the device density.
		iconSize = DensityUtils.dp2px(48.0F);
		mListener = listener;
	}

	/**
	 * Static accessor for the callback given to the constructor, which may have been null.
	 */
	public static Four getListener(CircleItemAdapter adapter) {
		return adapter.mListener;
	}
	
	@Override
	public void convert(BaseViewHolder baseViewHolder, CircleItemInfo item) {
		// A null item leaves the row showing whatever it held from its previous bind.
		if(item == null) {
			return;
		}
		baseViewHolder.getAdapterPosition();
		// Status -1 means not joined, so only this branch installs a click handler tied to this
		// row's holder. Any status other than -1, 1 or 2 leaves the button exactly as the previous
		// bind left it.
		if(item.getJoinStatus() == -1) {
           baseViewHolder.setText(R.id.join_tv, R.string.fans_circle_join);
           baseViewHolder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_join_text_1a1a1a));
           baseViewHolder.setBackgroundRes(R.id.join_tv, R.drawable.circle_join_bg);
           baseViewHolder.setOnClickListener(R.id.join_tv, new CircleItemClickListener(this, baseViewHolder));
		}else if(item.getJoinStatus() == 1){
		   baseViewHolder.setText(R.id.join_tv, R.string.fans_circle_joined);
		   baseViewHolder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_joined_text_4c1a1a1a));
		   baseViewHolder.setBackgroundRes(R.id.join_tv, R.drawable.circle_joined_bg);
		   // The listener is cleared because rows are recycled. A row first bound with status -1
		   // would otherwise keep its join handler after being rebound to a joined circle.
		   baseViewHolder.setOnClickListener(R.id.join_tv,(View.OnClickListener) null);
		}else if(item.getJoinStatus() == 2){
		   baseViewHolder.setText(R.id.join_tv, R.string.circle_status_applyed);
		   baseViewHolder.setTextColor(R.id.join_tv, mContext.getResources().getColor(R.color.circle_joined_text_4c1a1a1a));
		   baseViewHolder.setBackgroundRes(R.id.join_tv, R.drawable.circle_joined_bg);
		   baseViewHolder.setOnClickListener(R.id.join_tv,(View.OnClickListener) null);
		}
	  
	   baseViewHolder.setText(R.id.circle_member, String.valueOf(item.getMember()));
	   baseViewHolder.setText(R.id.circle_item_title, item.getName());
	   // The icon loads only when the URL is non-null. Otherwise the
	   // image view keeps its earlier content.
	   if(item.getIconurl() != null) {
		   ImageLoader.loadImage(mContext, item.getIconurl(), (ImageView) baseViewHolder.getView(R.id.item_icon), 4);
	   }
	}

	/**
	 * Callback that receives an item position; the adapter holds it in mListener.
	 */
	public interface Four {
		void onItemClick(int position);
	}

}
