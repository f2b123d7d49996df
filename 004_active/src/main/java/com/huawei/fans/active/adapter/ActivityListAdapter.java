/*
 * Supplies rows for a list view: position 0 becomes a header row with one network image, and every
 * later position becomes a sub row with time, title, a status text and an image. When no recycled
 * view is given, getView inflates the layout for the row's type and caches its child views in a
 * ViewHolder tag; otherwise it reads that tag back. getItemViewType and getViewTypeCount let the
 * list recycle only views of the same type. Image heights are layout dimensions multiplied by a
 * screen-width ratio read once in the constructor. The Vector of items is kept by reference, not
 * copied, so getCount follows later changes to it.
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
import com.huawei.fans.active.model.ActivityItem;
import com.huawei.fans.active.utils.FansUtil;
import com.huawei.fans.active.view.NetWorkRelativeLayout;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Vector;

/**
 * Activity list adapter: the first row shows a header image, the other rows
 * show an activity with time, title, image and status.
 */
public class ActivityListAdapter extends BaseAdapter {
	private final static int TYPE_HEAD = 0;
	private final static int TYPE_SUB = 1;
	
	/**
	 * Must cover every value getItemViewType can return (0 and 1), so recycled views are only
	 * handed back to rows of the same layout.
	 */
	private final static int VIEW_TYPE_COUNT = 2;
	
	private Vector<ActivityItem> items;
	private Context context;
	private LayoutInflater inflater;
	private Boolean noPictureMode = false;
	/**
	 * Multiplier for the image heights, e.g. a 200px dimension with a scale of 1.5 gives a 300px
	 * tall image.
	 */
	private float scale = 1;
	
	public ActivityListAdapter(Context context, Vector<ActivityItem> li, Activity app) {
		items = li;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		scale = FansUtil.getScreenWidthRadio(app);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no item object or distinct id; getView reads the ActivityItem from items by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Applies only to rows bound after the change, so visible rows keep their images until the
	 * list rebinds them.
	 */
	public void setNoPictureMode(Boolean noPictureMode) {
		this.noPictureMode = noPictureMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansLog.v("getView");
		
		ViewHolder holder = null;
		
		// The type is computed once so the inflate switch and the bind switch below always agree.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch(type) {
			case TYPE_HEAD:
				// Inflating with a null parent drops the XML root's layout params, so the row
				// height is set explicitly on the next line.
				convertView = inflater.inflate(R.layout.fans_vote_activity_head_item, null);
				
				// The height is the header dimension in pixels times scale, truncated to an int.
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(context.getResources().getDimensionPixelSize(R.dimen.activity_first_item_height) * scale)));
				
				holder = new ViewHolder();
				holder.headImage = (NetWorkRelativeLayout) 
						convertView.findViewById(R.id.activity_image);
				
				convertView.setTag(holder);
				break;
				
				
			case TYPE_SUB:
				convertView = inflater.inflate(R.layout.fans_vote_activity_sub_item, null);
				
				holder = new ViewHolder();
				holder.timeView = (TextView)convertView
						.findViewById(R.id.vote_item_time);
				holder.titleView = (TextView)convertView
						.findViewById(R.id.vote_item_title);
				holder.replyView = (TextView)convertView
						.findViewById(R.id.vote_item_reply);
				holder.subImage = (NetWorkRelativeLayout) 
						convertView.findViewById(R.id.vote_img);
				
				// These new params replace the image's params from the XML, including any
				// positioning rules, so the rule placing it below the title is added again.
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(context.getResources().getDimensionPixelSize(R.dimen.activity_sub_item_height) * scale));
				lp.addRule(RelativeLayout.BELOW, holder.titleView.getId());
				holder.subImage.setLayoutParams(lp);
				
				convertView.setTag(holder);
				break;
				
			// getItemViewType returns only TYPE_HEAD or TYPE_SUB, so this branch leaves holder
			// null.
			default:
				FansLog.e("ERROR: getItemViewType can not find !");
				break;
			}
			
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Without a holder there are no views to bind, so the row is returned as is.
		if (holder == null) {
			FansLog.e("NULL HOLDER");
			return convertView;
		}
		
		// Positions come from getCount, which keeps this index within the Vector's size.
		ActivityItem item = items.get(position);
		
		switch(type) {
		case TYPE_HEAD:
			if (holder.headImage != null) {
				if (!noPictureMode) {
					holder.headImage.setImageUrl(item.getImageUrl(),
							MyVolley.getImageLoader());
				}		
				holder.headImage.setVisibility(View.VISIBLE);
			}
			break;
			
			
		case TYPE_SUB:
			if (holder.subImage != null) {
				if (!noPictureMode) {
					holder.subImage.setImageUrl(item.getImageUrl(),
							MyVolley.getImageLoader());
				}
				holder.subImage.setVisibility(View.VISIBLE);
			}
			
			
			holder.timeView.setText(item.getTime());
			holder.titleView.setText(item.getTitle());
			// An empty status gives -1 and reaches the default branch, which clears the text.
			switch(item.getStatus()) {
			case ActivityItem.STATUS_OPEN:
				// For open activities the view count string is shown exactly as stored, with no
				// formatting.
				holder.replyView.setText(String.valueOf(item.getViews()));
				break;
				
			case ActivityItem.STATUS_WILL_START:
				holder.replyView.setText(context.getString(R.string.will_start));
				break;
				
			case ActivityItem.STATUS_OVER:
				holder.replyView.setText(context.getString(R.string.has_over));
				break;
				
			default:
				FansLog.e("ERROR: item.getStatus can not find !");
				holder.replyView.setText("");
				break;
			}
			break;
			
		default:
			FansLog.v("ERROR: getItemViewType can not find !");
			break;
		}
		FansLog.v("position = " + position + "image url = " + item.getImageUrl());
		return convertView;
	}
    
	@Override
	public int getItemViewType(int position) {
		// Only the first position is a header, so a one-item list shows just the header image and
		// no activity rows.
		if(position == 0) {
			return TYPE_HEAD;
		}
		return TYPE_SUB;
	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
    /**
     * Header holders set only headImage, while sub-row holders set the other four fields, so which
     * fields are non-null depends on the row type.
     */
    private static class ViewHolder {
    	private NetWorkRelativeLayout headImage;
    	private NetWorkRelativeLayout subImage;
        private TextView timeView;
        private TextView titleView;
        private TextView replyView;
    }

}
