package com.huawei.fans.fansfirstpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.common.DisplayUtil;
import com.huawei.fans.fansfirstpage.common.NetWorkRelativeLayout;
import com.huawei.fans.fansfirstpage.model.SubjectItem;
import com.huawei.fans.fansfirstpage.widget.CircleNetworkImageView;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for the home feed. Rows show up to three images chosen by the item pattern. A click
 * opens a forum detail plugin or a web page.
 */
public class SubjectAdapter extends BaseAdapter {
 
    static final String TAG = "SubjectAdapter";
    static class ViewHolder {
    	public LinearLayout rootLayout;
    	TextView author = null;
        TextView content = null ;
        TextView title = null ;    
        TextView time = null;
        TextView replyCount = null;
        NetWorkRelativeLayout imageLeft = null;
        NetWorkRelativeLayout imageMiddle = null;
        NetWorkRelativeLayout imageRight = null;	
        CircleNetworkImageView headImage = null;
    	}	

   List<SubjectItem> subjects = new ArrayList<SubjectItem>();
    LayoutInflater inflater;
    Context mContext ;
    /**
     * getItemViewType derives the type from position parity, so position 5 gives type 1.
     */
    private static final int VIEW_TYPE_COUNT = 2;
    private static final int VIEW_TYPE_TEXT= 0;
    private static final int VIEW_TYPE_IMAGE= 1; 
    boolean noPic = false;
    private float density = 1.0f;
    private ImageLoader imageLoader = MyVolley.getImageLoader();
    
    public SubjectAdapter(Context context,Activity activity,List<SubjectItem> list,boolean bNoPic) {	
    	mContext = context;
        inflater = LayoutInflater.from(mContext);   
        subjects = list;        
        noPic = bNoPic;
        density = DisplayUtil.getDensity(activity);
    }
   
    int clickedPosition;
    @Override
    public int getCount() {
    	return subjects != null ? subjects.size() : 0;
    
    }

    @Override
    public Object getItem(int position) {	
    	// getItem always returns null and getItemId always returns 0, so callers must read
    	// subjects directly.
    	return null;
    }

    @Override
    public long getItemId(int position) {	
    	return 0;
    }
	@Override
	public int getViewTypeCount() { 	
		return  VIEW_TYPE_COUNT;
	}
	
    @Override
    public int getItemViewType(int position) { 
    	int type =  VIEW_TYPE_TEXT;
    	switch(position % VIEW_TYPE_COUNT){
    	
    	case VIEW_TYPE_IMAGE:
    		type = VIEW_TYPE_IMAGE;
    		break;
    	case VIEW_TYPE_TEXT:
    		type = VIEW_TYPE_TEXT;
    		break;
    	default:
    		break;
    	
    	    	}

        return  type;
 }
    
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) { 
 
		final SubjectItem item = subjects.get(position);
		int type = item.getType(); 
		
		final ViewHolder viewHolder;
		if(convertView == null){
			// Only item types 0 and 1 have a layout. Any other type on a fresh row leaves
			// convertView null.
			if(type == 0) {
				convertView = inflater.inflate(R.layout.fans_subjectitem_layout, parent,false); 
			}
			else if(type == 1) {
				convertView = inflater.inflate(R.layout.fans_subject_item, parent,false);
			} 
			
			viewHolder = new ViewHolder(); 
			
			viewHolder.author = (TextView) convertView.findViewById(R.id.subject_author);
			viewHolder.content = (TextView) convertView.findViewById(R.id.subject_content);
			viewHolder.title = (TextView) convertView.findViewById(R.id.subject_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.subject_time);
			viewHolder.replyCount = (TextView) convertView.findViewById(R.id.subject_reply_count);
 
			viewHolder.imageLeft = (NetWorkRelativeLayout) convertView.findViewById(R.id.subject_image_layout_left);
			viewHolder.imageMiddle = (NetWorkRelativeLayout) convertView.findViewById(R.id.subject_image_layout_mid);
			viewHolder.imageRight = (NetWorkRelativeLayout) convertView.findViewById(R.id.subject_image_layout_right); 
			viewHolder.headImage = (CircleNetworkImageView) convertView.findViewById(R.id.iv_blog_host_head_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(!noPic){
			List<String> mImageUrlList =  item.getImageUrlList();  
			// Pattern 1 to 3 is the number of images shown. The image URL list must hold at least
			// that many entries; pattern 2, for example, needs two.
			switch (item.getPattern()) {
			case 1:
				if(type == 0 || type == 1) {
					viewHolder.imageLeft.setVisibility(View.VISIBLE);
					viewHolder.imageMiddle.setVisibility(View.GONE);
					viewHolder.imageRight.setVisibility(View.GONE);
				}
				
				viewHolder.imageLeft.setImageUrl(mImageUrlList.get(0),MyVolley.getImageLoader(), false);
				break;

			case 2:
				viewHolder.imageLeft.setVisibility(View.VISIBLE);
				viewHolder.imageMiddle.setVisibility(View.VISIBLE);
				viewHolder.imageRight.setVisibility(View.GONE);
				viewHolder.imageLeft.setImageUrl(mImageUrlList.get(0), MyVolley.getImageLoader(),false);
				viewHolder.imageMiddle.setImageUrl(mImageUrlList.get(1),MyVolley.getImageLoader(), false);
				break;

			case 3:
				viewHolder.imageLeft.setVisibility(View.VISIBLE);
				viewHolder.imageMiddle.setVisibility(View.VISIBLE);
				viewHolder.imageRight.setVisibility(View.VISIBLE); 
				viewHolder.imageLeft.setImageUrl(mImageUrlList.get(0), MyVolley.getImageLoader(),false);
				viewHolder.imageMiddle.setImageUrl(mImageUrlList.get(1),MyVolley.getImageLoader(), false);
				viewHolder.imageRight.setImageUrl(mImageUrlList.get(2),MyVolley.getImageLoader(), false);
				break;

			default:
				break;
			}
			

			}
 
			// The avatar is loaded regardless of noPic.
			viewHolder.headImage.setImageUrl(item.getUserpic(),imageLoader);

 
		if (item.getAuthor() != null && !(item.getAuthor().equalsIgnoreCase(""))) {
			viewHolder.author.setText(item.getAuthor());
			} 
		else{
			FansLog.e(" Author is null ");
			// Without an author, the time view's left margin is set to 0. Its layout params must
			// be RelativeLayout.LayoutParams in both row layouts.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.time.getLayoutParams();
			lp.setMargins(0, lp.topMargin, lp.rightMargin, lp.bottomMargin);
			viewHolder.time.setLayoutParams(lp);
			}
		// 摘要
 
		viewHolder.content.setText(item.getBrief());
		viewHolder.title.setText(Html.fromHtml(item.getTitle()));
  
		String dateString = formatPublishTime(item.getPublishTime());
		viewHolder.time.setText(dateString);
		viewHolder.replyCount.setText(String.valueOf(item.getReply()));
		convertView.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				SubjectItem informationItem = subjects.get(position);
				String url = informationItem.getInformationUrl();
				clickedPosition = position+1;
				// Only the first ten positions are reported.
				if(clickedPosition <=10)
				BIReport.onEvent(mContext,"首页图文feed流", "点击第"+clickedPosition+"个位置，url是："+url);
				Intent in;
				// The tid is everything after the last '=', so the url must end with the number.
				// For example, "...&tid=42" gives 42, while anything else makes parseInt throw
				// NumberFormatException.
				if(url.contains("tid=")){
					// Items with special "4" open the forum.web.detail plugin instead.
					if ("4".equals(informationItem.getSpecial())){
						in = PluginUtils.getPluginIntent("forum.web.detail");
					}else{
						in = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					}
					String tidStr = url.substring(url.lastIndexOf("=") + 1);
					int tid = Integer.parseInt(tidStr);
					FansLog.v(" tid " + tid);
					in.putExtra("tid", tid);
				}else{
					in = new Intent("huawei.intent.action.webactivity");	
					FansLog.v("poll list:click url is" + url);
					in.putExtra("url", url);
					in.putExtra("title", informationItem.getTitle());
				}
				in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(in);
			}
			 
		  });
		return convertView;
		}
	 
	/**
	 * Turns "20130903111111" into "2013/09/03 11:11", dropping the seconds. It returns null unless
	 * the input has exactly 14 characters.
	 */
	String formatCompactDate(String src){ 
		FansLog.v(" convertDateFormat " + src);
		StringBuilder result = new StringBuilder();
		if(src == null || src.length() != 14  ) return null;
		result.append(src.substring(0,4)).append("/").append(src.substring(4, 6)).
		append("/").append(src.substring(6, 8)).append(" ").append(src.substring(8,10)).append(":").
		append(src.substring(10,12));
		return result.toString();
	}


    /**
     * A null or empty list is ignored and the previous list is kept. This does not call
     * notifyDataSetChanged itself.
     */
    public void setSubjects(List<SubjectItem> l){
    	if(l!= null && l.size() > 0){
    		this.subjects = l; 
    		}
    	else FansLog.e(" setSubjectList error sIList null");
    	}
	
    
    /**
     * 将字符串格式：20130903111111 转化为 出参显示格式
     * */
    String formatPublishTime(String src){
    	// Non-digit input throws NumberFormatException.
    	if(src == null || src.length() != 14  ) return null;
    	int year = Integer.parseInt(src.substring(0,4));
    	int month = Integer.parseInt(src.substring(4, 6));
    	int date = Integer.parseInt(src.substring(6, 8));
    	int hour = Integer.parseInt(src.substring(8,10));
    	int miniute = Integer.parseInt(src.substring(10,12));
    	int second = Integer.parseInt(src.substring(12,14));
    	Calendar cd = Calendar.getInstance(Locale.CHINA);
    	// Calendar months are 0-based, so "09" becomes 8. Locale.CHINA does not set the time zone,
    	// so the fields are read in the device default zone.
    	cd.set(year, month-1, date,hour,miniute,second);
    	long utcTime = cd.getTimeInMillis();
    	String res = FansCommon.utcToLocalTime(utcTime,mContext,131093);
    	return res;
    }
    
}
