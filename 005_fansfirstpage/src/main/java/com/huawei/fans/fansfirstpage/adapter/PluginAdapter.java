/*
 * Fills a list of plugin rows, each with an icon, a name and a summary. getView inflates a row
 * only when no recycled view is given and keeps its child views in a ViewHolder stored as the
 * view's tag. bindViewHolder then fills that holder. Icons come from image files in the plugin's
 * APK directory, which are requested from the plugin application when missing. A normal file and a
 * pressed file are combined into a selector. Built-in drawables or an installed app's launcher
 * icon serve as fallbacks. The badge helpers read an update count and a download flag from shared
 * preferences.
 */
package com.huawei.fans.fansfirstpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fansfirstpage.R;
import com.huawei.fans.fansfirstpage.common.DisplayUtils;
import com.huawei.fans.utils.SPHelper;
import com.huawei.fans.utils.SelectorUtil;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.FileInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginAdapter extends ArrayAdapter<PluginInfo> {


    static class ViewHolder {		
    	public LinearLayout pluginLayout;
    	public ImageView icon;
    	public TextView name;
    	public TextView summary;
    	}	

    private LayoutInflater inflater;
    PackageManager packageManager ;
   Context mContext ;
   PluginBaseApplication app = null;
   /**
    * Holds the holder of the row bound last. Each getView call overwrites it, so it only means
    * something during that call.
    */
   ViewHolder viewHolder = null;
   /**
    * Passed to every icon download request.
    */
   private Handler mHandler;

    public PluginAdapter(Context context, int resource,
            List<PluginInfo> objects,Handler handler) {
        super(context, resource, objects); 
 
        inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();  
        mContext = context;
        app = PluginBaseApplication.getInstance();       
        mHandler = handler;
	}


	   
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		 FansLog.v(" getView");
		 PluginInfo plugin = getItem(position);
		 // Only a fresh row is inflated and tagged with a new holder. A recycled row reuses the
		 // holder set on it when it was created.
		 if(convertView == null) {
		 
		 convertView = inflater.inflate(R.layout.fans_pluginitem_layout, parent,false);
		 viewHolder = createViewHolder(convertView);
		 convertView.setTag(viewHolder);
		 FansLog.v(" viewHolder A");
		}else {
		   viewHolder = (ViewHolder) convertView.getTag();
		   FansLog.v(" viewHolder B");
			}
		bindViewHolder(viewHolder,plugin);
		return convertView;
		}
	
	protected ViewHolder createViewHolder(View convertView) { 
		
		ViewHolder holder = new ViewHolder(); 
		holder.icon = (ImageView) convertView.findViewById(R.id.icon_plugin);
		holder.name = (TextView) convertView.findViewById(R.id.name_plugin);
		holder.summary = (TextView) convertView.findViewById(R.id.summary_plugin);
		holder.pluginLayout =  (LinearLayout) convertView.findViewById(R.id.pluginLayout);
		// The minimum height is in pixels, not dp.
		convertView.setMinimumHeight(100); 
		return holder;
		};
	
	protected void bindViewHolder(ViewHolder viewHolder,PluginInfo plugin) { 
		// A null item leaves a recycled row showing whatever it was last bound to.
		if(plugin == null){
			FansLog.e("plugin is null ");
			return;
		}
		loadIcon2(plugin, viewHolder.icon);
		String name = plugin.getName();
		viewHolder.name.setText(name);
		
		// This check only logs. The special icon for "moreexciting" rows is chosen in loadIcon2.
		if( plugin.getId().equalsIgnoreCase("moreexciting")){
			FansLog.v("PluginName moreexciting " + plugin.getId());
		}
		
		String summary = getPluginAbstract(plugin);
		// Setting an empty string keeps a recycled row from showing the previous plugin's summary.
		if(summary != null){
			viewHolder.summary.setText(summary);
		}else{
			viewHolder.summary.setText("");
		}
 
	};
	
	
    /**
     * setBackground needs API level 16, hence the lint suppression.
     */
    @SuppressLint("NewApi")
	private void loadIcon2(PluginInfo plugin,ImageView image){ 
	 SharedPreferences spf;
	 spf = mContext.getSharedPreferences("update", Context.MODE_PRIVATE);
		// An update value of 2 or 3 switches to festival icons. The "moreexciting" row then uses
		// downloaded files instead of its built-in selector, and file names gain a "festival_"
		// prefix.
		final int update = SPHelper.getInt(spf, "update");	 
		 
		   
            String iconName = "";   
            String iconName2 = "";
           
            
            String iconUrl = plugin.getIcon(); 
           
            File apkDir= PluginUtils.getApkDir(mContext,
            		plugin);  
             
            // Icon files are stored and looked up under this directory.
            String tmpDir = apkDir.getAbsolutePath();
             
            
            if (plugin.getId().equalsIgnoreCase("moreexciting") && update != 2 && update != 3
            		) {   
            	
            	image.setBackground(SelectorUtil.getInstance().getSelectDrable( mContext.getResources().getDrawable(  R.drawable.icon_more_great),
            			mContext.getResources().getDrawable( R.drawable.icon_more_great_press) 
            			));
			} else {
				
 
            // With a null or one-character iconUrl both names stay empty, so the two files resolve
            // to tmpDir itself. isFile() then fails, and the fallback branch below is taken.
            if(iconUrl != null && iconUrl.length() >  1){ 
               if(update == 2 || update == 3){
            	 
            	// For example, ".../a/icon.png" gives "festival_icon.png" and the pressed
            	// "festival_icon_press.png". A name without a '.' gets "_press" at its end.
            	iconName = "festival_" + iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
            	int ext_index = iconName.lastIndexOf(".");
            	if (ext_index < 0) {
            		ext_index = iconName.length();
            	}
         		iconName2 = iconName.substring(0, ext_index) + "_press" + iconName.substring(ext_index);
               }else{
            	 // Uses the same naming as above without the prefix. For example, ".../icon.png"
            	 // gives "icon.png" and "icon_press.png".
            	 iconName = iconUrl.substring(iconUrl.lastIndexOf("/") + 1);
            	 int ext_index = iconName.lastIndexOf(".");
            	 if (ext_index < 0) {
            	 	ext_index = iconName.length();
            	 }
            	 iconName2 = iconName.substring(0, ext_index) + "_press" + iconName.substring(ext_index);
               }
			} 
            
            
            File iconFile = new File(tmpDir,iconName);
            File iconFile2 = new File(tmpDir,iconName2);
            
            FansLog.v(" iconName  " + iconFile.getAbsolutePath()); 
            
            image.destroyDrawingCache();
            
            // Each missing file is requested from the plugin application. An IOException is
            // ignored, and the existence checks below decide what is shown.
            if(!iconFile.exists()) 
        		try {  
        			if(app != null) {
        				FansLog.v("mApp.downloadFile ");
        				app.downloadFile(iconUrl, iconFile, mHandler);
        			}
        			else FansLog.v("mApp null ");
        			
        		} catch (IOException e1) { 
        		}
            
            
            if(!iconFile2.exists()) 
        		try {  
        			if(app != null) {
        				FansLog.v("mApp.downloadFile ");
        				app.downloadFile(iconUrl, iconFile2, mHandler);
        			}
        			else FansLog.v("mApp null ");
        			
        		} catch (IOException e1) { 
        		}
            
                 
       
            // The files are checked again after the download calls, so a file not yet on disk
            // leads to the fallback branch.
            if(iconFile.exists() && iconFile.isFile()){ 
                    
            	FansLog.v(" iconFile.exists ");
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel and drops alpha, which halves the memory of the
                // default ARGB_8888.
                opts.inPreferredConfig =   Bitmap.Config.RGB_565;
                opts.inPurgeable=true;
                opts.inInputShareable=true; 
                Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath(),opts); 
                Drawable image1 = new BitmapDrawable(mContext.getResources(), bitmap); 
                
             
                if(iconFile2.exists() && iconFile2.isFile()){
                	 
                	BitmapFactory.Options opts2 = new BitmapFactory.Options();
                    opts2.inPreferredConfig =   Bitmap.Config.RGB_565;
                    opts2.inPurgeable=true;
                    opts2.inInputShareable=true; 
                	Bitmap bitmap2 = BitmapFactory.decodeFile(iconFile2.getAbsolutePath(),opts2);
                    Drawable image2 = new BitmapDrawable(mContext.getResources(), bitmap2);
                    // The selector shows the pressed image while the row is pressed. Without a
                    // pressed file, the normal image is used alone.
                    image.setBackground(SelectorUtil.getInstance().getSelectDrable( image1, image2 ));
                }else{
                	image.setBackground(image1); 
                } 
             
            }
            else{
            	 
            	// An installed type 3 plugin shows the launcher icon of the app it points to.
            	// Every other plugin gets the default shop drawable.
            	if (plugin.getType() == 3 && plugin.getInstalled() == 1){
            		showInstalledAppIcon(plugin,  image);
				}else{
					image.setImageResource(R.drawable.icon_huaban_shop); 
				}
            	FansLog.v(" iconFile not exists ");
            }
            
			}
    }
 
    /**
     * Reads the plugin's intents as a JSON array and parses the "fun0" string of its first object
     * as an intent URI. It shows the icon of the first activity that resolves that intent, or a
     * default drawable when none does. An empty array, bad JSON text or a bad URI is only logged,
     * and the image keeps what it had.
     */
    public void showInstalledAppIcon(PluginInfo plugin, ImageView image) 
    {
    	FansLog.v("setInstalledAppIcon " + plugin.getId());
    	String intentlist = ((AppPluginInfo)plugin).getIntents();
    	FansLog.v("get AppPlugin Intentlist " + intentlist);   
    	FansLog.v("get AppPluginIcon " + plugin.getName());  
    	
    	try{
    		 JSONArray  intentlistjs = new JSONArray(intentlist);
    		JSONObject intentJS = (JSONObject) intentlistjs.get(0);
    		
    		Intent in = Intent.parseUri(intentJS.getString("fun0"),  Intent.FLAG_ACTIVITY_NEW_TASK);
			FansLog.v("AppPluginIcon Intent " + in.toString());
    		 // MATCH_DEFAULT_ONLY limits matches to activities whose filters accept the default
    		 // category.
    		 List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(in,  PackageManager.MATCH_DEFAULT_ONLY);
    		 FansLog.v("resolveInfos size " + resolveInfos.size());
    		 
    		if(resolveInfos.size() > 0){ 
    			Drawable icon = resolveInfos.get(0).loadIcon(packageManager);
 
    			image.setImageDrawable(icon);
    		}else{
    			image.setImageResource(R.drawable.icon_pollen_information);
    		}
    	}catch(URISyntaxException e)
{
    		FansLog.e("URISyntaxException " + e);
    	}catch(JSONException e)
{
    		FansLog.e("JSONException " + e);
    	}
    }
    
  	/**
  	 * Returns the text between "abstract:" and the character before "detail:". For example,
  	 * "abstract:Hi\ndetail:x" gives "Hi". Without "detail:" the text runs to the end; a
  	 * "detail:" before "abstract:" makes substring throw. Without "abstract:" the result is null.
  	 */
  	private String getPluginAbstract(PluginInfo plugin){
  		FansLog.v(" getPluginAbstract " + plugin.getId()); 
  		String result = null;
  		FileInfo file = plugin.getFile(); 
  		// Without file info the summary is null, which bindViewHolder turns into empty text.
  		if(file != null){
  			String fileRelease = file.getReleases();
  			if(fileRelease.contains("abstract:")){
  				int startIndex = fileRelease.indexOf("abstract:") + "abstract:".length();
  				int endIndex = fileRelease.contains("detail:") ? fileRelease.indexOf("detail:") -1 : fileRelease.length();
  				result = fileRelease.substring(startIndex,endIndex);  
			}
		}
  		FansLog.v(" result " +result); 
		return result;	
  	}
    
    public void setSelection(int position) {
    }
    
    
	/**
	 * Shows a red dot to the right of the text when at least one plugin needs an update or the
	 * download flag is set. Otherwise it removes every compound drawable.
	 */
	private void showUpdateBadge(TextView pluginView) {
		FansLog.v(" processUpdatePlugins ");
		int updatePlugin = getUpdatePluginsNum();
		// 没有插件需要更新，则不显示
		if (updatePlugin == 0 && !isPluginDownloadNeeded()) {
			FansLog.v("getUpdatePluginsNum 0");
			pluginView.setCompoundDrawables(null, null, null, null);
		} else{
			// 有插件需要更新，显示红点
			FansLog.v("getUpdatePluginsNum not 0");
			Drawable drawImg = mContext.getResources().getDrawable(R.drawable.red_dot);
			 
			if (drawImg != null) {
				// setCompoundDrawables draws with the drawable's own bounds, so they must be set
				// first.
				drawImg.setBounds(0, 0, drawImg.getMinimumWidth(),drawImg.getMinimumHeight());
				pluginView.setCompoundDrawables(null, null, drawImg, null);
			}
			// Leaves a 3 dp gap between the text and the dot, converted to pixels for this screen.
			int text2ImgSpace = DisplayUtils.dip2px(mContext, 3.0f);
			
			FansLog.v("PaddingLeft text2ImgSpace " + text2ImgSpace);
			pluginView.setCompoundDrawablePadding(text2ImgSpace);
			// The gravity is set only when the dot is shown.
			pluginView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}

	}

	/** 获取需要更新的插件个数. */
	public int getUpdatePluginsNum() {
		FansLog.v("getUpdatePluginsNum ");
		SharedPreferences share = mContext.getSharedPreferences("fans_my_setttings",Context.MODE_PRIVATE);
		// Falls back to 0 when the key was never written.
		return share.getInt("updatepluginnum", 0);
	}

	/** 获取是否有需要下载插件的标志. */
	public boolean isPluginDownloadNeeded() {
		FansLog.v("getUpdatePluginsNum ");
		SharedPreferences sr = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// Falls back to false when the key was never written.
		boolean needDownload = sr.getBoolean("need_download_plugin", false);
		return needDownload;
	}
}
