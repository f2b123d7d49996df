/*
 * Gathers static request constants (parameter names paired with fixed values, interface names,
 * picture-wall limits and result codes) and three helpers that build a request URL, read the
 * stored user id and report the device model. None of the helpers keep state: each call reads
 * FansCommon, SharedPreferences or Build afresh.
 */
package com.huawei.fans.snapshot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

public class Constants
{
  
  public static final int PIC_WALL_DISCOVER_MAX = 1000;
  
  public static final int PIC_WALL_RECOMMEND_MAX = 2000;
  
  public static final int PIC_WALL_IMAGE_COLUMN = 2;
  
  public static final int PIC_PRAISE_OK = 0;
  
  public static final int PIC_HAS_PRAISED = 7101;
  
  /** 共享文件中用户名标识 */
  public static final String USER_SP = "my_name";
  
  /** 用户登陆的uid */
  public static final String USER_UID = "uid";
  
  public static final String URL_SNAPSHOT_INTERFACE = "";

  public static final String URL_SNAPSHOT_FRIEND = "";

  //TODO 本地测试用的
  public static final String TEST_URL = "huawei/apk/clientreq.php?";
  //正式服务器接口
  public static final String SERVER_URL = "huawei/apk/clientreq.php?";
  //机器名称
  public static final String MACHINEID = "MachineID";
  
  //TODO 创建图片中使用的机器名字
  public static final String M_MACHINEID = "HuaWei+MT1-U00";
  
  //系统版本
  public static final String EMUI_VERSION = "EmuiVer";
  
  //TODO 文件夹下获取图片墙EMUI
  public static final String M_EMUIVER = "3.0";
  
  //渠道id标识
  public static final String CHANNELID = "channelID";
  
  //TODO渠道id
  public static final String M_CHANNELID = "0001";
  
  public static final String VERSION = "ver";
  
  public static final String M_VERSION = "1";
  
  public static final String SEQUENCE = "seq";
  
  public static final String M_SEQUENCE = "100";
  //接口
  public static final String INTERFACE = "interface";
  
  //请求论坛文件夹下的所有帖子
  public static final String M_INTERFACE = "getforumall";
  
  //请求手机随拍中所有的图片
  public static final String HANDPHOTO_LIST_INTERFACE = "gethandphotolist";
  
  
  public static final String HANDPHOTO_SOMEONE_INTERFACE = "getsomeonehandphoto";
  //请求领取墙主的接口
  public static final String HANDPHOTO_MASTER_INTERFACE = "handphotogetmaster";
  //点赞接口
  public static final String HANDPHOTO_ADD_PERFECT = "addperfect";
  //获取随拍的接口
  public static final String HANDPHOTO_UNREAD_INTERFACE = "handphotounread";
  
  // URL请求
  public static String getBaseUrl(String interfaceName)
  {
    // The base URL from FansCommon gets "&interface=<name>" appended, so
    // getBaseUrl(HANDPHOTO_LIST_INTERFACE) yields the base URL followed by
    // "&interface=gethandphotolist"; callers pass one of the interface constants above.
    StringBuilder sb = new StringBuilder();

    String serverUrl = FansCommon.getBaseJsonUrl();

    sb.append(serverUrl);
    
    sb.append("&").append(Constants.INTERFACE).append("=").append(interfaceName);
    
    return sb.toString();
  }

  public static int getMyUid(Context context)
  {
    //如果为-1，则要调用登陆接口
    int uid = -1;
    
    // The preferences file named by USER_SP is opened in private mode; it is created empty if it
    // does not exist yet.
    SharedPreferences share = context.getSharedPreferences(USER_SP,
        Context.MODE_PRIVATE);
    
    // The default of -1 is returned when no uid has been stored yet, which is the value the caller
    // must treat as not logged in.
    uid = share
        .getInt(USER_UID,-1);
    
    return uid;
  }

  public static String getDeviceMachineID(Context context)
  {
    // The context argument is never read; the brand is fetched only for the log line, and only the
    // model string is returned.
    String strDevice = Build.BRAND;
    String strModle = Build.MODEL;
    
    FansLog.v("getDeviceMachineID??: " + strDevice + "\n??: " + strModle + "\n");
    return strModle;
  }
  
  
  
}
