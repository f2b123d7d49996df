/*
 * Supplies list rows for a collection of ActiveItem entries, inflating the row layout only when no
 * recycled view is given and caching its three child views in a ViewHolder stored as the view tag.
 * Each row shows a title, a state text chosen from the item's expired flag, and a network image
 * loaded through the shared Volley image loader. The image height is scaled by a screen ratio read
 * once in the constructor. setNoPictureMode only affects rows bound after the call, because
 * nothing here asks the list to redraw.
 */
package com.huawei.fans.snapshot.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.b.ActiveItem;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.snapshot.widget.NetWorkRelativeLayout;

import java.util.List;

public class ActiveListAdapter extends BaseAdapter {
	
	private Boolean noPictureMode=false;// 无图模式
	
	/**
	 * Replaced in the constructor by UiUtils.getScreenRatio and multiplied into the image height.
	 */
	private float screenScale = 1f;
	
	/**
	 * Held by reference, not copied, so changes the caller makes to the list appear on the next
	 * getCount or getView.
	 */
	private List<ActiveItem> activeList;
    private Context context;
	private LayoutInflater inflater;
	
	public ActiveListAdapter(Context icontext, List<ActiveItem> activedata, Activity app){
		activeList = activedata;
		context = icontext;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Read once here, so a later change in display width is not reflected until a new adapter
		// is built.
		screenScale = UiUtils.getScreenRatio(app);
	}
	
	public void setNoPictureMode(Boolean noPicMode) {
		noPictureMode = noPicMode;
	}
	
	@Override
	public int getCount() {
		return activeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		FansLog.v("getView");
		
		ViewHolder holder = null;

		// Inflating with a null parent ignores the layout's root params; the image's own params
		// are set below.
		if(convertview == null){
			convertview = inflater.inflate(R.layout.fans_snapshot_activity_sub_item, null);
			holder = new ViewHolder();
			holder.imageView = (NetWorkRelativeLayout) convertview.findViewById(R.id.active_img);
			holder.titleView = (TextView) convertview.findViewById(R.id.active_item_title);
			holder.stateView = (TextView) convertview.findViewById(R.id.active_item_state);
			convertview.setTag(holder);
		}else{
			holder = (ViewHolder) convertview.getTag();
		}
		
		// The tag is set only in the inflate branch above, so a null holder means a recycled view
		// without that tag, and the row is returned unbound.
		if(holder == null) {
			FansLog.e("NULL HOLDER");
		} else {
			ActiveItem appData = activeList.get(position);
			
			if(holder.imageView != null){
	            holder.imageView.setVisibility(View.VISIBLE);

	    		// In no-picture mode the size is not set here and the URL is cleared, so a recycled
	    		// row shows the placeholder rather than its last picture.
	    		if (!noPictureMode) {
	    			RelativeLayout.LayoutParams layoutPara = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
	    			layoutPara.width = RelativeLayout.LayoutParams.MATCH_PARENT;
	    			
	    			// Example: a 180 px dimension and a ratio of 1.5 give an image 270 px tall;
	    			// the cast drops any fraction.
	    			layoutPara.height = (int)(context.getResources().getDimensionPixelSize(R.dimen.firstpage_image_height) * screenScale);
	    			
	    		    layoutPara.setMargins(0, 0, 0, 0);
	    		    holder.imageView.setLayoutParams(layoutPara);
	    		    
	                holder.imageView.setImageUrl(appData.getImgUrl(), MyVolley.getImageLoader());
	    		} else {
	    		    holder.imageView.setImageUrl(null, MyVolley.getImageLoader());
	    		}
			}
		
			// Only the exact string "1" selects the stopped text; any other value, including an
			// empty string, shows the ongoing text.
			if(appData.getExpired().equals("1") || appData.getExpired() == "1")
				holder.stateView.setText(context.getResources().getString(R.string.active_state_onstop));
			else
				holder.stateView.setText(context.getResources().getString(R.string.active_state_ongoing));

			
			holder.titleView.setText(appData.getTitle());
		}
		
		return convertview;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById; the image view is
	 * null-checked before use.
	 */
	private static class ViewHolder{
		private NetWorkRelativeLayout imageView = null;
		private TextView titleView = null;
		private TextView stateView = null;

		public ViewHolder() {
			imageView = null;
			titleView = null;
			stateView = null;
		}
	}


}
