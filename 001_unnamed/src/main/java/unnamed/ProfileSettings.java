/*
 * Parses an "informationlist" JSON array into InformationItem objects, and reads and writes
 * boolean user flags in one private SharedPreferences file. The static parser needs no instance.
 * Every flag method opens the file through mContext, so mContext must be non-null, and both
 * constructors set it. Each setter commits its single key, and each getter returns false for a key
 * that was never written.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.fans.bean.Recommend.InformationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置文件操作类
 * 
 */
public class ProfileSettings
{
	/**
	 * Context used by every flag getter and setter to open the preferences file.
	 */
	public Context mContext;
	
	public Activity mActivity;
	
	public String cachedTitle;
	
	public String cachedUrl;
	
	public final static String SETTINGS_PREF_NAME = "settings";
	
	public final static String INFORMATION_UPDATE_TIME_KEY = "information_update_time";
		
	public final static String ADVERTISEMENT_UPDATE_TIME_KEY = "advertisement_update_time";	
	
	public final static String REQUEST_ADVERTISEMENT_TIME_KEY = "request_advertisement_time";	
	
	public ProfileSettings(Context c)
	{
		this.mContext = c;
	}
	
	public ProfileSettings(Context c,Activity at)
	{
		this.mContext = c;
		mActivity = at;
		
	}
	
	
	/**
	 * 解析JSON数据中的 informationlist 列表
	 * @param detailJsonObject
	 * @return  InformationItem 实体的列表
	 */
	
	public static ArrayList<InformationItem> parseInformationList( JSONObject detailJsonObject ){
		
		
		JSONArray infomation_list = null;
		JSONObject oneInfomation = null;		
		ArrayList<InformationItem> recommendItemList = new ArrayList<InformationItem>();
		
		String author;
		String title;
		String dateline;
		String informationurl;
		int informationId;
		int replies;
		String summary;
		String special;
		int isHeyShow;
		
		int isVGroup;
	
		List<String> imageUrlList; 
		int index;
		int imageNum;
		int pattern=0;
		int type;

		String userpic;
		int digest;
		int displayorder;
		int heats;
		JSONObject imageUrl;	
		
		// optJSONArray gives null when the key is missing or the value is not an array. That case
		// and an empty array both return an empty list, never null.
		infomation_list = detailJsonObject.optJSONArray("informationlist");
		
		if(infomation_list==null||infomation_list.length()<=0){
			
			return recommendItemList;
		}
		
		for( index = 0; index < infomation_list.length(); index++ )
		{
			// Entries that are not JSON objects are skipped, so the result can be shorter than the
			// input array.
			oneInfomation = infomation_list.optJSONObject(index);
			
			if(oneInfomation==null){
		
				continue;
			}
									
			// optString gives "" for a missing key, and optInt gives 0 or the stated default, so
			// every field gets a value even when the entry lacks it.
			author = oneInfomation.optString("author");					
			title = oneInfomation.optString("title");					
			dateline = oneInfomation.optString("dateline");					
			informationurl = oneInfomation.optString("informationurl");
			
			
			informationId = oneInfomation.optInt("informationid");					
			replies = oneInfomation.optInt("replies");					
			summary = oneInfomation.optString("summary");					
			// The fallback "0" applies only when the key is absent or null. The check below also
			// maps a stored empty string to "0", so {"special":""} yields "0".
			special = oneInfomation.optString("special","0");
			
			if(special==null||"".equals(special)){
				
				special="0";
			}
												
			isHeyShow = oneInfomation.optInt("isheyshow");	
			
			pattern = oneInfomation.optInt("pattern", 0);
			type = oneInfomation.optInt("type", 0);
			userpic = oneInfomation.optString("userpic","");
			digest = oneInfomation.optInt("digest", 0);
			displayorder = oneInfomation.optInt("displayorder", 0);
			heats = oneInfomation.optInt("heats", 0);
			isVGroup = oneInfomation.optInt("isVGroup");
			
			InformationItem m_information = new InformationItem(author,informationId,title,dateline,replies,informationurl,summary,special,isVGroup,isHeyShow);
			
			m_information.setmPattern(pattern);
			m_information.setmType(type);		
			m_information.setmUserpic(userpic);
			m_information.setmDigest(digest);
			m_information.setmDisplayorder(displayorder);
			m_information.setmHeats(heats);
			
			// When present, imageurl always yields exactly three entries in the order img1, img2,
			// img3, with "" for missing keys. For example, {"img1":"a"} gives ["a","",""].
			imageUrl = oneInfomation.optJSONObject("imageurl");		
			if(imageUrl!=null){
				
				imageUrlList = new ArrayList<String>();
				
				imageUrlList.add(imageUrl.optString("img1"));
				imageUrlList.add(imageUrl.optString("img2"));
				imageUrlList.add(imageUrl.optString("img3"));
				
				m_information.setmImageUrlList(imageUrlList);
				

			}
								
			recommendItemList.add(m_information);
			
			imageNum = m_information.getmImageUrlList().size();
									

			
		}		
		
		
		return recommendItemList;
		
	}
	
	/**
	 * Name of the preferences file shared by all flag methods here. Every getter and setter must
	 * use the same name to see each other's values.
	 */
	private static final String SETTINGS_FANS_MY = "fans_my_setttings";
    
	private static final String NO_PICTURE_MODULE = "no_picture_module";
    /**
     * Returns the no-picture flag, or false if it was never stored.
     */
    public boolean getNoPicMode()
    {
    	Logger5.log("getNoPicMode ");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(NO_PICTURE_MODULE, false);
    }
    
    public void setNoPicMode(boolean mode)
    {
    	Logger5.log("setNoPicMode "+mode);
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(NO_PICTURE_MODULE, mode);
		// commit writes synchronously on the calling thread, unlike apply.
		editor.commit();
    }
    
    
    public boolean getNoTipOnce()
    {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		// The "no_tip_once" key is a literal here and in setNoTipOnce, so both must be changed
		// together.
		return sharedPreferences.getBoolean("no_tip_once", false);
    }
    
    public void setNoTipOnce(boolean mode)
    {
    	
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("no_tip_once", mode);
		editor.commit();
    }
    
    private static final String NET_SWITCH_NOTIFY = "net_switch_tip";
    
   
    
	/**
	 * Returns the network-switch tip flag stored under NET_SWITCH_NOTIFY, or false if it was never
	 * stored.
	 */
	public boolean getNetSwitchTip()
	{
		Logger5.log("getNetSwitchTip ");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(NET_SWITCH_NOTIFY, false);
	}

	public void setNetSwitchTip(boolean mode)
	{
		Logger5.log("setNetSwitchTip "+mode);
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(NET_SWITCH_NOTIFY, mode);
		editor.commit();
	}
	
	private static final String PICTURE_AUTO_MODULE = "picture_auto_module";

	/**
	 * Returns false until true has been stored under picture_auto_module in the same file.
	 */
	public boolean getPictureAutoModule()
	{
		Logger5.log("getNoPicMode ");
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(SETTINGS_FANS_MY,
				Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(PICTURE_AUTO_MODULE, false);
	}
	
}
