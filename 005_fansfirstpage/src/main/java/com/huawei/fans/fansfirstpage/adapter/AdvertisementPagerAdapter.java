/*
 * Feeds a ViewPager with banner pages that repeat the advertisement list without end. The pager
 * sees Integer.MAX_VALUE pages, and instantiateItem folds each page position onto the list with a
 * modulo. It then inflates a network image layout for that item and adds it to the container.
 * Tapping a page reports the click. It then opens a forum post by its numeric tid when the link
 * carries one, or the link in a web page otherwise.
 */
package com.huawei.fans.fansfirstpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.common.NetWorkRelativeLayout;
import com.huawei.fans.fansfirstpage.model.AdvertisementItem;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertisementPagerAdapter extends PagerAdapter {

	  static final String TAG = "AdvertisementPagerAdapter";
	  ArrayList<AdvertisementItem> items = new ArrayList<AdvertisementItem>(); 
	 
	  LayoutInflater inflater;
	  Context mContext ;
	  
	  
	  /**
	   * Constructor
	   * @param context
	   * @param items
	   */
	  
	  public AdvertisementPagerAdapter(Context context, ArrayList<AdvertisementItem> items) {
		  // The caller's list is stored, not copied, so later changes to it reach the pager.
		  this.items = items;
		  mContext = context;
		  inflater = LayoutInflater.from(mContext);
	  }

	  @Override
	  public Object instantiateItem(final View container, final int position) {
		  // With three items, page 7 shows item 7 % 3 = 1. An empty list throws
		  // ArithmeticException here, since the count never reports zero pages.
		  final AdvertisementItem result = items.get(position % items.size());		
		  final  NetWorkRelativeLayout imageViewLayout = (NetWorkRelativeLayout) inflater.inflate(R.layout.fans_advertisement_image_layout, null, false);
		   
		  if(imageViewLayout == null) {
			  FansLog.v(" imageViewLayout null ");
			  return null;
		  }	 
		  imageViewLayout.setImageUrl(result.getImageUrlXxh(), MyVolley.getImageLoader(), true);
	      
 
		  ((ViewPager)container).addView(imageViewLayout);
	     
		  imageViewLayout.setOnClickListener(new View.OnClickListener(){

			public void onClick(View arg0) {
				String url =  result.getInformationUrl();
				BIReport.onEvent(mContext,"推荐页Banner", "点击第"+(position+1)+"个位置,链接为:"+url);
				Intent in;
				String tidStr = extractTid(url);
				if (tidStr != null){
					in = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					int tid = Integer.parseInt(tidStr);
					FansLog.v(" tid " + tid);
					in.putExtra("tid", tid);
				}else{
					in = new Intent("huawei.intent.action.webactivity");	
					FansLog.v("poll list:click url is" + url);
					in.putExtra("url",url);
					in.putExtra("title", result.getTitle());
					
				}
				// The new-task flag is needed whenever mContext is not an Activity.
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);					
				mContext.startActivity(in);	    	 			
			}
			 
		  }
		  );
	     return imageViewLayout;		  
	  
	  }
	  
	  /**
	   * Returns the digits after the first "tid=" that is followed by at least one digit, or null
	   * when there is none. For example, "a?tid=123&b=1" gives "123", and "a?tid=x" gives null.
	   */
	  private String extractTid(String url){
	  	String tidStr = null;
		Pattern p = Pattern.compile("tid=(\\d+)");
	    Matcher m = p.matcher(url);
	    if (m.find()){
			tidStr = m.group(1);
		}
		return tidStr;
		
	  	} 
	 @Override
	 public void destroyItem(View container, int position, Object object) { 
		 ((ViewPager)container).removeView((View)object);
	 	
	 }	 
     
	 @Override
	   public void startUpdate(View arg0) {       
	    }
	 @Override
	   public void finishUpdate(View arg0){
	   }
	@Override
	public Parcelable saveState() {	
		// Nothing is saved, so the pager starts over after a restore.
		return null;
		
	}
	@Override
	public int getItemPosition(Object object) {
	   FansLog.v(" getItemPosition ");
	   // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
	   return PagerAdapter.POSITION_NONE;

		
	}
	   
	 
	 @Override  
	public int getCount() {
		return Integer.MAX_VALUE;
	}
	 @Override 	
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}
	 
	@Override 
	public boolean isViewFromObject(View arg0, Object arg1) { 
		// The identity check works because instantiateItem returns the page view itself as its
		// key.
		return arg0==arg1; 
	}
	
	public ArrayList<AdvertisementItem> getItems() {
		return items;
	}	 
	 
}
