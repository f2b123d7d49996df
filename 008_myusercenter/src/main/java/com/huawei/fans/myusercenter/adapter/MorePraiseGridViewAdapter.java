/*
 * Grid adapter that shows each MorePraiseBean as a title plus a FansCircleNetworkImageView loaded
 * through MyVolley's shared image loader, using ic_avatar as both placeholder and error image.
 * Cells are recycled through a holder kept in the view tag.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MorePraiseBean;
import com.huawei.fans.myusercenter.view.FansCircleNetworkImageView;

import java.util.List;

/**
 * MORE PRAISE GRIDVIEW
 * */
public class MorePraiseGridViewAdapter extends BaseAdapter {
	private static final String TAG = "MorePraiseGridViewAdapter: ";

	static class viewHolder {
		FansCircleNetworkImageView iv_image = null;
		TextView tv_title = null;
		public viewHolder() {
		}
	}

	/**
	 * Holder of the cell being bound; it is kept as a field and reassigned on every getView call.
	 */
	private viewHolder holder = null;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<MorePraiseBean> mGridData;

	private MorePraiseBean bean;

	public MorePraiseGridViewAdapter(Context context, List<MorePraiseBean> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mGridData = data;
	}

	@Override
	public int getCount() {
		return (mGridData == null) ? 0 : mGridData.size();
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
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fans_more_praise_gridview_item, null);
			holder = new viewHolder();
			holder.iv_image = (FansCircleNetworkImageView) convertView
					.findViewById(R.id.ItemImage);
			holder.tv_title = (TextView) convertView.findViewById(R.id.ItemText);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		if (holder == null) {
			FansLog.e(TAG + "NULL HOLDER");
			return convertView;
		}
		bean = mGridData.get(position);
		
		// A null bean returns the cell without rebinding, so a recycled cell keeps the previous
		// item's title and image.
		if(bean == null){
			
			return convertView;
		}else{
			
			holder.tv_title.setText(bean.getTitile());
			// The default and error images are set before setImageUrl so they apply to the load it
			// starts.
			holder.iv_image
			.setDefaultImageResId(R.drawable.ic_avatar);
			holder.iv_image
			.setErrorImageResId(R.drawable.ic_avatar);
			holder.iv_image.setImageUrl(bean.getUrl(),
					MyVolley.getImageLoader());
		}


		return convertView;
	}
}
