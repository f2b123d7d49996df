/*
 * Feeds a list of photo albums to an AdapterView, one row per key of a map from album name to its
 * pictures. Each row shows the album's first picture as its cover, the album name, a count line, a
 * multi-picture badge when the album holds more than one picture, and a tick on the row whose
 * position equals the selected index. Positions are turned into album names by copying the map's
 * key set, so a position names the same album only while the map's iteration order stays the same.
 * setSelectedIndex changes only the field, and the tick moves when rows are next bound.
 */
package com.huawei.fans.input.picture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.widget.FansLocalImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BucketAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	//图片数据集合,key是相册名称
	private HashMap<String,List<PictureInfo>> buckets;
	//图片加载器
	private ImageManager imageLoader;
	//当前选中的相册位置
	private int selectedIndex;

	public BucketAdapter(HashMap<String,List<PictureInfo>> buckets,Context context,int selectedIndex) {
		this.selectedIndex = selectedIndex;
		this.buckets = buckets;
		mContext = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageManager.getInstance(context);
	}

	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int arg0) {
		// A fresh key list is built on every call, so position n is the n-th key in the HashMap's
		// current iteration order; getView relies on this to pair a row with its album's pictures.
		List<String> mBucketTitleList = new ArrayList<String>(buckets.keySet());
		String bucketTitle = mBucketTitleList.get(arg0);
		return bucketTitle;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}

	/**
	 * A recycled row brings its holder in the tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketViewHolder viewHolder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.forum_bucket_navigation_list_item, null);
			viewHolder = new BucketViewHolder();
			viewHolder.coverView = (FansLocalImageView)convertView.findViewById(R.id.iv_bucket_cover);
			viewHolder.multiPicIndicator = (ImageView)convertView.findViewById(R.id.iv_bucket_multi_pic_indicator);
			viewHolder.titleView =(TextView)convertView.findViewById(R.id.tv_bucket_title);
			viewHolder.statisticsView = (TextView)convertView.findViewById(R.id.tv_bucket_statistics);
			viewHolder.selectionIndicator = (ImageView)convertView.findViewById(R.id.iv_bucket_selection_indicator);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (BucketViewHolder)convertView.getTag();
		}
		//获取当前position对应的相册名称
        String bucketDisplayName = (String) getItem(position);
        //获取当前相册中的相片
        List<PictureInfo> list = buckets.get(bucketDisplayName);
        if(list != null && list.size() > 0){
        	viewHolder.coverView.setImageUrl(list.get(0).getImagePath(), imageLoader);
        }
        viewHolder.titleView.setText(bucketDisplayName);
        // An album with 0 or 1 pictures hides the badge and reports a count of 1; an album with 3
        // pictures shows the badge and passes 3 into the count string.
        if(list != null && list.size() > 1){
        	viewHolder.multiPicIndicator.setVisibility(View.VISIBLE);
        	viewHolder.statisticsView.setText(mContext.getString(R.string.bucket_photo_statistics,list.size()));
        }else{
        	viewHolder.multiPicIndicator.setVisibility(View.GONE);
        	viewHolder.statisticsView.setText(mContext.getString(R.string.bucket_photo_statistics,1));
        }
        // INVISIBLE rather than GONE keeps the tick's space in every row, so the row layout does
        // not shift when the selection moves.
        if(selectedIndex == position){
        	viewHolder.selectionIndicator.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.selectionIndicator.setVisibility(View.INVISIBLE);
        }
		return convertView;
	}
	
	static class BucketViewHolder{
		FansLocalImageView coverView;
		ImageView multiPicIndicator;
		TextView titleView;
		TextView statisticsView;
		ImageView selectionIndicator;
	}

}
