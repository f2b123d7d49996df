/*
 * Keeps the plugin and library records in step with downloaded files and installed packages, and
 * wakes the download service on boot, on connectivity or on request. onReceive does nothing while
 * the "needinstallplugin" preference is true. Otherwise it builds a plugin manager, loads the
 * plugin and library lists from the database if either is missing, and then tests the action
 * against each branch in turn. Failed downloads reset the record and delete the cached file.
 * Completed ones are checked by MD5 and then copied into the private "plugin" directory or passed
 * on for install. Package add and remove events set the installed flag, and notification actions
 * read the download row through a cursor.
 */
package com.huawei.fans.ui;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.SecurityCheckUtil;
import com.huawei.fans.logic.AppPluginManager;
import com.huawei.fans.logic.FilesUtil;
import com.huawei.fans.util.ApplicationUtils;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.utils.MD5;
import com.vellarex.download.DownloadService;
import com.vellarex.download.Downloads;
import com.vellarex.download.RealSystemFacade;
import com.vellarex.download.SystemFacade;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadReceiver extends BroadcastReceiver
{     
    /**
     * Created on first use in onReceive; hideNotification and sendNotificationClickedIntent use it
     * and are reached only after that point.
     */
    SystemFacade mSystemFacade = null;
    private AppPluginManager mPluginManager;
    /**
     * Cached with mLibrarys on this instance; both are reloaded together whenever either one is
     * null.
     */
    private List<PluginInfo> mPlugins = null;
    
    private List<LibraryInfo> mLibrarys = null;
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	if(intent != null){
    		SharedPreferences mSharedPrefs = context.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(),
                    Context.MODE_PRIVATE);
    		 // The default is true, so until false is stored under this key every broadcast
    		 // returns here without touching plugins or starting the service.
    		 boolean mIsInstallPlugins = mSharedPrefs.getBoolean(
    	                "needinstallplugin", true);
    		 
    		 FansLog.v(" onReceive   mIsInstallPlugins "+mIsInstallPlugins + " intent "+intent.toString());
    	     if(mIsInstallPlugins)
             {
    	    	 FansLog.v(" onReceive first start  "+intent.toString());
                 return;
             }
    	     // Built fresh for each broadcast that gets past the preference check. Every branch
    	     // below goes through it for lookups and database updates.
    	     mPluginManager = new AppPluginManager(HwFansApplication.getInstance());
    		 
    	     if (null == mSystemFacade) {
            	 
            	 mSystemFacade = new RealSystemFacade(context);
             }
        	if (mPlugins == null || mLibrarys == null) 
        	{
        		FansLog.v("onReceive loadPluginsFromDB "+ intent.toString());
                mPlugins = mPluginManager.loadPluginsFromDB();
                mLibrarys = mPluginManager.loadLibraryFromDB();
            }
        	// Each action check below is a separate if, so an action falls through every test.
        	// Only the branch whose string matches does any work.
        	final String action = intent.getAction();
        	
         if(action.equals("android.intent.action.PACKAGE_REPLACED"))
         {
        	    final String pkgName;
        	    String intentStr = intent.getDataString();
        	    if(intentStr != null )
        	    {
        	        // The data string has the form "package:com.example.app", and the text after
        	        // the last colon is "com.example.app".
        	        pkgName = intentStr.substring(intentStr.lastIndexOf(":") + 1);
        	        FansLog.v(" pkgName "+pkgName);
        	        if(pkgName.equalsIgnoreCase(context.getApplicationInfo().packageName))
        	        {
        	           //不做处理
        	        } 
        	     }   
             
         }    
        	if(action.equals("android.intent.action.DOWNLOAD_FAILED"))
        	{
        	   FansLog.v("download fail" + intent.getStringExtra("filename"));
        	   //1.删除失败文件    2.表里状态置为0
        	   String apkPath = intent.getStringExtra("filename");
        	   String fileName = null;
        	   // The record key is the last segment of the path. "…/get?file=abc.apk" gives
        	   // "abc.apk" after the last "=", and "/cache/abc.apk" gives "abc.apk" after the last
        	   // "/".
        	   if(apkPath.contains("="))
               {
                   fileName = apkPath.substring(apkPath.lastIndexOf("=") + 1);
               }
               else
               {
                   fileName = apkPath.substring(apkPath.lastIndexOf("/") + 1);
               }
        	   // Plugins are searched first and libraries only if no plugin matches. In both cases
        	   // the record's download state is set to 0 through the same update method, by id.
        	   PluginInfo plugin = mPluginManager.getPluginInfoByUrl(fileName, mPlugins);
        	   if(plugin != null)
        	   {
        	       //文件状态置为0
                   mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0);
        	   }
        	   else
               {
                   LibraryInfo library = mPluginManager.getLibraryInfoByUrl(fileName, mLibrarys);
                   if(library != null)
                   {
                       //文件状态置为0
                       mPluginManager.updateDownloadPluginFromDB(library.getId(), 0);
                   }
                   else
                   {
                       FansLog.e("download fail no plugins");
                   }
               }
        	   
               // The theme is looked up by resource name at run time; getIdentifier returns 0 when
               // no such resource exists, which selects the device default light theme.
               int resId = context.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
               if(resId != 0)
               {
                   context.setTheme(resId);
               }
               else
               {
                   context.setTheme(android.R.style.Theme_DeviceDefault_Light);
               }
        	   
        	 String dir = FilesUtil.getDiskCacheDir(context, "").getAbsolutePath(); 
        	 // Only a file of the same name in the disk cache directory is removed. A failed
        	 // delete is only logged.
        	 File apkfile = new File(dir,fileName);  	 
        	// 删除失败文件
        	  if(apkfile != null && apkfile.exists())
       	      {
        		  if(!apkfile.delete())
            	  {
            	      FansLog.e("apkfile.delete() false");
            	  }
       	      }
        	}
        	if(action.equals("android.intent.action.DOWNLOAD_COMPLETED"))
        	{
        	    FansLog.v("download success" + intent.getStringExtra("filename"));
        	    String apkPath = intent.getStringExtra("filename");
                // The MD5 of the downloaded file is taken here and compared below with the value
                // stored in the matching record.
                String downMd5 = MD5.getMD5File(apkPath);
                String version = mPluginManager.getPluginVersionName(context, apkPath);
                //获取施放的路径
                File desDir = null;
                PluginInfo plugin = null;
                String filename = "";       
                if(apkPath != null)
                { 
                    // Both the directory and the ".apk" suffix are removed, so
                    // "/sdcard/d/abc123.apk" gives "abc123". Unlike the failure branch, the key
                    // here has no extension.
                    filename = apkPath.substring(apkPath.lastIndexOf("/") + 1, apkPath.lastIndexOf(".apk"));
                    plugin = mPluginManager.getPluginInfoByUrl(filename, mPlugins);    
                    FansLog.v(" filename "+filename);   
                }
        	    // The app's private "plugin" directory is the root into which type-1 plugins and
        	    // libraries are copied.
        	    desDir = context.getDir("plugin", Context.MODE_PRIVATE);
        	    // Read once, so both the plugin and library branches act on the same answer.
        	    boolean isHasStopDownload = ApplicationUtils.isStopDownload(context);
        	    FansLog.v(" isHasStopDownload "+isHasStopDownload);
        	    if(plugin != null)
                {
                    String sqlMd5 =  plugin.getFile().getMd5();
                    // The comparison ignores case. On a mismatch the record is reset, the
                    // downloaded file is deleted and onReceive returns, so no later branch runs
                    // for this broadcast.
                    if(sqlMd5.equalsIgnoreCase(downMd5))
                    {
                        FansLog.v(" verify apk ok ");
                    }
                    else
                    {
                        FansLog.v(" verify apk fail ");
                        mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0);
                        FilesUtil.deleteFile(new File(apkPath));
                        return;
                    }
                    // Type 1 is copied into the private directory and type 3 is passed to
                    // installThirdPlugin. Any other type gets nothing beyond the MD5 check.
                    switch(plugin.getType())
                    {
                    case 1:
                        // Each type-1 plugin gets its own subdirectory named by its id, for
                        // example ".../plugin/17".
                        String pluginPath = desDir.getAbsolutePath() + File.separator
                                + plugin.getId();
                        FansLog.v(" new pluginPath " + pluginPath);
                        File pluginFilePath = new File(pluginPath);
                        // A failed mkdirs is only logged; the copy below is still attempted.
                        if (!pluginFilePath.exists() && !pluginFilePath.mkdirs())
                        {
                            FansLog.e("pluginFilePath.mkdirs() false");
                        } 
                        
                        // When downloads are stopped, only the download state is reset; nothing is
                        // copied and the installed flag is left as it was.
                        if (isHasStopDownload)
                        {
                            FansLog.v(" has stop Download " + filename);
                            mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0);
                        }
                        else
                        {
                            //1.卸载原始版本
                            mPluginManager.deletePluginFromPath(plugin);
                            
                            boolean flag = FilesUtil.copyFile(apkPath,
                            pluginPath, true);                      
                            File deleteFile = new File(apkPath);          
                            // 删除插载文件
                            if(flag)
                            {
                                FilesUtil.deleteFile(deleteFile);
                            }
                            // The download state is reset whatever the copy result, and installed
                            // is stored as 1 or 0 to match the copy.
                            mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0);
                            mPluginManager.setFragmentPLuginsDownloaded(true);                       
                            plugin.setInstalled(flag ? 1 : 0);
                            mPluginManager.updateOnePluginToDB(plugin);
                        }
                        //设置版本号
                        plugin.getFile().setVersion(version);
                        break;
                    case 3:
                        mPluginManager.updateDownloadPluginFromDB(plugin.getId(), 0); 
                        // Unlike type 1, this path sets the fragment's downloaded flag to false.
                        mPluginManager.setFragmentPLuginsDownloaded(false);
                        mPluginManager.installThirdPlugin(context,apkPath);
                        //设置版本号
                        plugin.getFile().setVersion(version);
                        break;
                    default:
                        break;
                    }
                }
                else
                {
                    LibraryInfo lib = mPluginManager.getLibraryInfoByUrl(filename,mLibrarys);
                    if(lib != null)
                    {
                        String sqlMd5 =  lib.getFile().getMd5();
                        if(sqlMd5.equalsIgnoreCase(downMd5))
                        {
                            FansLog.v(" verify apk ok ");
                        }
                        else
                        {
                            FansLog.v(" verify apk fail ");
                            mPluginManager.updateDownloadPluginFromDB(lib.getId(), 0);
                            if(apkPath != null)
                            {
                                FilesUtil.deleteFile(new File(apkPath));
                            }
                            return;
                        }
                        //获取路径
                        String path = null;
                        try
                        {
                            // The target path is built from the library id and the plugin
                            // directory. An IOException leaves it null, and handling then stops
                            // below.
                            path = SecurityCheckUtil.sanitzeFileName(lib.getId(), desDir.getAbsolutePath());
                        }
                        catch (IOException e)
                        {
                            FansLog.e("sanitzeFileName IOException"); 
                        }
                        if(path == null)
                        {
                            FansLog.e("pluginPath is null");
                            return;
                        }
                        FansLog.v(" new pluginPath " + path);
                        File pluginFilePath = new File(path);
                        if (!pluginFilePath.exists() && !pluginFilePath.mkdirs())
                        {
                            FansLog.e("pluginFilePath.mkdirs() false");
                        }
                        // Unlike the plugin branch, a stopped download returns here without
                        // resetting the library's download state.
                        if (isHasStopDownload)
                        {
                            FansLog.v(" has stop Download " + filename);
                            //什么都不做
                            return;
                    
                        }
                        //1.卸载原始版本
                        FilesUtil.deleteFile(new File(path));
                        boolean flag = FilesUtil.copyFile(apkPath,
                        path, true);        
                        File deleteFile = new File(apkPath);  
                        // 删除插载文件
                        if(flag)
                        {
                            //覆盖成功时，拷贝即移动
                            FilesUtil.deleteFile(deleteFile);
                            mPluginManager.updateDownloadPluginFromDB(lib.getId(), 0);
                        }
                        mPluginManager.updateDownloadPluginFromDB(lib.getId(), 0);
                        mPluginManager.setFragmentPLuginsDownloaded(true);
                        // installed becomes 1 only if the copy succeeded. In that case the stored
                        // md5 field is replaced by the file key without ".apk", for example
                        // "abc123".
                        lib.setInstalled(flag ? 1 : 0);
                        //和插件一样，安装后，把md5为下载文件的名字
                        if(flag)
                        {
                            lib.getFile().setMd5(filename);
                        }
                        // The update method takes a list, so the single library is wrapped in a
                        // one-element list.
                        List<LibraryInfo> librarys = new ArrayList<LibraryInfo>();
                        librarys.add(lib);
                        mPluginManager.updateLibrarysToDB(librarys);
                        //设置版本号
                        lib.getFile().setVersion(version);                       
                    }
                    else
                    {
                        FansLog.e(" file is error ");
                    }    
                }
            }    
    	
        	 
        	 if(action.equals(Intent.ACTION_PACKAGE_ADDED))
             {
        		 String pkgName = null;
                 String intentStr = intent.getDataString();
                 if(intentStr != null )
                 {
                     // The text after the last colon of "package:com.example.app" is used as the
                     // plugin id. If the data string is missing, the lookup gets null.
                     pkgName = intentStr.substring(intentStr.lastIndexOf(":") + 1);
                 }
                 FansLog.v("ADDED app "+pkgName);   
                 final PluginInfo plugin = mPluginManager.getPluginInfoById(mPlugins,pkgName);
                 if(plugin == null)
                 {
                     FansLog.v("plugin is null "+pkgName);   
                     return;
                 }
                 String dir = FilesUtil.getDiskCacheDir(context, "").getAbsolutePath(); 
            	 String pluginUrl = plugin.getFile().getUrl();
            	 String fileName = null;
            	 // The cached apk name comes from the plugin's URL by the same "=" or "/" rule
            	 // used for failed downloads.
            	 if(pluginUrl.contains("="))
                 {
                     fileName = pluginUrl.substring(pluginUrl.lastIndexOf("=") + 1);
                 }
                 else
                 {
                     fileName = pluginUrl.substring(pluginUrl.lastIndexOf("/") + 1);
                 }
            	 
            	 File apkfile = new File(dir,fileName);
            	 FansLog.v(" del apkPath " + apkfile.getAbsolutePath());
            	 
            	 // The plugin is marked installed and saved before its cached apk is deleted.
            	 plugin.setInstalled(1);
            	 mPluginManager.updateOnePluginToDB(plugin);
            	// 删除插载文件                	
            	 FilesUtil.deleteFile(apkfile);         	  
             }
        	 if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
        	 {
        		 String pluginId = null;
                 String packageName = intent.getDataString();
                 if(packageName != null )
                 {
                     pluginId = packageName.substring(packageName.lastIndexOf(":") + 1);
                 }
                 FansLog.v("REMOVED app"+pluginId);                
                 PluginInfo plugin = mPluginManager.getPluginInfoById(mPlugins,pluginId);
                 if(plugin == null)
                 {
                     FansLog.v("plugin is null "+pluginId);   
                     return;
                 }
                 // A removed package whose id matches a plugin is saved with installed set to 0.
                 // Other packages are ignored.
                 plugin.setInstalled(0);
                 mPluginManager.updateOnePluginToDB(plugin);
        	 }
    	
           
         // Boot, a connected network and the wakeup action all start DownloadService. The three
         // notification actions go to handleNotificationBroadcast.
         if (action.equals(Intent.ACTION_BOOT_COMPLETED))
         {
             startService(context);
         }
         else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
         {
             NetworkInfo info = (NetworkInfo) intent
                     .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
             // A connectivity change starts the service only when the attached network info
             // reports a connection; a disconnect does nothing.
             if (info != null && info.isConnected())
             {
                 startService(context);
             }
         }
         else if (action.equals("com.huawei.action.DOWNLOAD_WAKEUP"))
         {
             startService(context);
         }
         else if (action.equals("com.huawei.action.DOWNLOAD_OPEN")
                 || action.equals("com.huawei.action.DOWNLOAD_LIST")
                 || action.equals("com.huawei.action.DOWNLOAD_HIDE"))
         {
             handleNotificationBroadcast(context, intent);
         }
        }
    }

    /**
     * Handles the open, list and hide actions of a download notification.
     */
    private void handleNotificationBroadcast(Context context, Intent intent)
    {
        Uri uri = intent.getData();
        String action = intent.getAction();
        if (action.equals("com.huawei.action.DOWNLOAD_OPEN"))
        {
            FansLog.v("Receiver open for " + uri);
        }
        else if (action.equals("com.huawei.action.DOWNLOAD_LIST"))
        {
            FansLog.v("Receiver list for " + uri);
        }
        else
        {
            FansLog.v("Receiver hide for " + uri);
        }

        // Without a URI no download row can be looked up, so only the log line above is produced.
        if (null == uri)
        {
            return;
        }
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (null == cursor)
        {
            return;
        }
        // The finally block closes the cursor on every path, including the early return when the
        // query has no row.
        try
        {
            if (!cursor.moveToFirst())
            {
                return;
            }

            if (action.equals("com.huawei.action.DOWNLOAD_OPEN"))
            {
                // Opening a download also runs the hide logic for its notification.
                openDownload(context, cursor);
                hideNotification(context, uri, cursor);
            }
            else if (action.equals("com.huawei.action.DOWNLOAD_LIST"))
            {
                sendNotificationClickedIntent(intent, cursor);
            }
            else
            { /* DOWNLOAD_HIDE */
                hideNotification(context, uri, cursor);
            }
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Hide the notification for the given download, if that download has
     * indicated that the notification should be hidden once the download
     * completes.
     * 
     * @param context
     * @param uri
     * @param cursor
     */
    private void hideNotification(Context context, Uri uri, Cursor cursor)
    {
        // The notification id is the number at the end of the URI, so ".../downloads/42" cancels
        // notification 42. This happens whatever the row's status.
        mSystemFacade.cancelNotification(ContentUris.parseId(uri));
        int statusIndex = cursor.getColumnIndexOrThrow("status");
        int status = cursor.getInt(statusIndex);
        int visibilityIndex = cursor.getColumnIndexOrThrow("visibility");
        int visibility = cursor.getInt(visibilityIndex);
        // Only a completed download whose visibility is 1 has visibility 0 written back to its
        // row. Other rows keep their stored value.
        if (Downloads.isStatusCompleted(status) && visibility == 1)
        {
            ContentValues values = new ContentValues();
            values.put("visibility", Integer.valueOf(0));
            context.getContentResolver().update(uri, values, null, null);
        }
    }

    /**
     * Open the download that is identified by the given database cursor.
     * 
     * @param context
     * @param cursor
     *            the cursor, positioned on the download to open.
     */
    private void openDownload(Context context, Cursor cursor)
    {
        String filename = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        String mimetype = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
        // The "_data" column may hold a URI or a plain path. A value without a scheme, such as
        // "/sdcard/a.apk", becomes a file URI.
        Uri path = Uri.parse(filename);
        // If there is no scheme, then it must be a file
        if (path.getScheme() == null)
        {
            path = Uri.fromFile(new File(filename));
        }

        Intent activityIntent = new Intent(Intent.ACTION_VIEW);
        activityIntent.setDataAndType(path, mimetype);
        // The context passed to a receiver is not an activity, so the view intent needs a new task
        // to be started from it.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try
        {
            // If no app can show the MIME type, the error is logged and nothing else happens.
            context.startActivity(activityIntent);
        }
        catch (ActivityNotFoundException ex)
        {
            FansLog.e("no activity for " + mimetype, ex);
        }
    }

    /**
     * Build and send an Intent notifying the package that owns the download
     * that its notification has been clicked.
     * 
     * @param intent
     *            the original intent that triggered this notification handling
     * @param cursor
     *            a Cursor for the download to open if the intent is for a
     *            single download
     */
    private void sendNotificationClickedIntent(Intent intent, Cursor cursor)
    {   // hanle clicked on the notification
        final String pckg = cursor.getString(cursor.getColumnIndexOrThrow("notificationpackage"));
        // Without an owning package there is nowhere to send the click, so nothing is sent.
        if (pckg == null)
        {
            return;
        }
        final String clazz = cursor.getString(cursor.getColumnIndexOrThrow("notificationclass"));
        final boolean isPublicApi = cursor.getInt(cursor.getColumnIndex("is_public_api")) != 0;

        Intent appIntent = null;
        // Downloads made through the public API get a package-targeted broadcast. Other downloads
        // need an explicit class and are skipped when it is missing.
        if (isPublicApi)
        {
            appIntent = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            appIntent.setPackage(pckg);
        }
        else
        { // legacy behavior
            if (clazz == null)
            {
                return;
            }
            appIntent = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
            appIntent.setClassName(pckg, clazz);
            // The "multiple" extra defaults to true and then points at the whole downloads table.
            // When it is false the row id is appended, for example id 7 gives CONTENT_URI/7.
            if (intent.getBooleanExtra("multiple", true))
            {
                appIntent.setData(Downloads.CONTENT_URI);
            }
            else
            {
                final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                appIntent.setData(ContentUris.withAppendedId(Downloads.CONTENT_URI, id));
            }
        }
        mSystemFacade.sendBroadcast(appIntent);
    }

    /**
     * Used by the boot, connectivity and wakeup branches of onReceive.
     */
    private void startService(Context context)
    {
        context.startService(new Intent(context, DownloadService.class));
    }
}
