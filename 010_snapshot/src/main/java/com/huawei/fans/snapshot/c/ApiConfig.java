/*
 * Collects constants for the client API: parameter keys and fixed values, interface names, retry
 * and timeout limits, and result codes. buildApiUrl appends an interface parameter to the base URL
 * from FansCommon. getDeviceModel reports Build.MODEL, and getLoginUid reads a stored user id from
 * private shared preferences. Every member is static, so the class is used without an instance.
 */
package com.huawei.fans.snapshot.c;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class ApiConfig {
	
	public static final String VERSION = "ver";
    
    public static final int maxRetry = 2;   
    public static final int timeoutMillis = 2000;
    
    public static final int pageSize = 1000;
    
    public static final String emptyString = "";
    public static final String blankString = "";
    
    public static final String apiPath = "huawei/apk/clientreq.php?";
    public static final String apiPathAlt = "huawei/apk/clientreq.php?";
    
    public static final String keyInterface = "interface";
    
    public static final String interfaceForumAll = "getforumall";
    
    public static final String flagOne = "1";
    
    public static final String keySeq = "seq";
    public static final String seqValue = "100";
    
    public static final String keyChannelId = "channelID";
    public static final String channelIdValue = "0001";
    
    public static final String keyMachineId = "MachineID";
    public static final String deviceModelValue = "HuaWei+MT1-U00";
    
    public static final String keyEmuiVer = "EmuiVer";
    public static final String emuiVerValue = "3.0";
    
    public static final String keyUid = "uid";
    
	/**
	 * Example: for api "getforumall" the result is the base URL followed by
	 * "&interface=getforumall"; the separator is always "&", whatever the base URL ends with.
	 */
	public static String buildApiUrl(String api) {
	    StringBuilder sb = new StringBuilder();
	    String serverUrl = FansCommon.getBaseJsonUrl();
	    sb.append(serverUrl);
	    sb.append("&").append(keyInterface).append("=").append(api);
        return sb.toString();
    }
	
	/**
	 * Logs both brand and model but returns only the model; the context argument is not used.
	 */
	public static String getDeviceModel(Context ctx){
	    String MANUFACTURER = Build.BRAND;
        String MODEL = android.os.Build.MODEL;
        
        FansLog.v("getDeviceMachineID??: " + MANUFACTURER + "\n??: " + MODEL + "\n");
        
        return MODEL;
	}
	
	//login
	public final static String prefsName = "my_name";
	
	/**
	 * Returns -1 when no uid is stored under the uid key in the my_name preferences file;
	 * SharedPreferences.getInt throws ClassCastException if that key holds a non-int value.
	 */
	public static int getLoginUid(Context context){
	    SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	    return sp.getInt(keyUid, -1);
	}
	
	public static final String interfaceHandPhotoList = "gethandphotolist";
	public static final String interfaceHandPhotoActivity = "gethandphotoactivity"; 
	public static final String interfaceHandPhotoMaster = "handphotogetmaster"; 
	public static final String interfaceSomeoneHandPhoto = "getsomeonehandphoto"; 
	public static final String interfaceHandPhotoUnread = "handphotounread";
	public static final String interfaceAddPerfect = "addperfect";
	
	public static final int codeZero = 0;
	public static final int errorCode = 7101;
	public static final int codeTwo = 2;
}
