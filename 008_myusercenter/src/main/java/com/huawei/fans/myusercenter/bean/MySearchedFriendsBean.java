/*
 * Models one user found by a friend search and parses the search reply into a list of such beans.
 * parser walks the list array and copies username, uid, avaterurl and isfriend into each bean. The
 * isfriend value goes into the status field, whose values the STATUS constants name. getResult
 * reads the top-level result code separately. parser does not touch avatarstatus or isFollow, so
 * they keep their defaults of 1 and 0 unless a caller sets them.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜到的朋友 bean
 *
 */
public class MySearchedFriendsBean
{
    /**
     * 不是好友状态
     */
    public static final int STATUS_ISNOT_FRIEND = 0;
    
    /**
     * 是好友状态
     */
    public static final int STATUS_IS_FRIEND = 0x01;

    /**
     * 等待验证状态
     */
    public static final int STATUS_ADD_WAITING = 0XFFF2; 

    /**
     * 验证通过
     */
    public static final int STATUS_ADD_AGREED = 0XFFF4;
    
    /**
     * 正在处理
     */
    public static final int STATUS_ADD_TO_AGREE = 0XFFF3;
    
    private String nickname;
    
    private int uid;
    
    /**
     * Starts at STATUS_ISNOT_FRIEND (0), so a result element without isfriend reads as not a
     * friend.
     */
    private int status = STATUS_ISNOT_FRIEND;
    
    private int avatarstatus = 1;
    
    private int isFollow = 0;
           
    private String avaterurl;

    public String getNickname()
    {
        return nickname;
    }

    public int getUid()
    {
        return uid;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }
    
    public String getAvaterurl()
    {
        return avaterurl;
    }

    public void setAvaterurl(String avaterurl)
    {
        this.avaterurl = avaterurl;
    }
    
    /**
     * Returns the same int as getStatus.
     */
    public int isStatus()
    {
        return status;
    }

    /**
     * Any int is accepted. parser passes the server's isfriend value straight through, so a value
     * outside the STATUS constants is kept as it is.
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    public int getStatus()
    {
        return status;
    }
    
    public int getAvatarstatus()
    {
        return avatarstatus;
    }
    
    public int getIsFollow()
    {
        return isFollow;
    }
    
    public void setAvatarstatus(int avatarstatus)
    {
        this.avatarstatus = avatarstatus;
    }
    
    public void setIsFollow(int isFollow)
    {
        this.isFollow = isFollow;
    }

    /**
     * 解析搜到的朋友数据
     * 
     * @param data 网络返回的json
     * @return List<MySearchedFriendsBean>
     */
    public static List<MySearchedFriendsBean> parser(String data,
            Context mContext)
    {
        // Returned even after a parse failure, holding every element read before it; a reply that
        // is not valid JSON gives an empty list.
        List<MySearchedFriendsBean> dataArray = new ArrayList<MySearchedFriendsBean>();
        try
        {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // A reply without list falls through and returns the empty list.
            if (!json.has("list"))
            {
                
            }
            else
            {
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    MySearchedFriendsBean mdata = new MySearchedFriendsBean();
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    // Each key is optional and read under its own try. A bad field is logged and
                    // left at its default, and the element is still added.
                    if (mJson.has("username"))
                    {
                        try
                        {
                            mdata.setNickname(mJson.getString("username"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("uid"))
                    {
                        try
                        {
                            mdata.setUid(mJson.getInt("uid"));
                        }
                        catch (Exception e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("avaterurl"))
                    {
                        try
                        {
                            mdata.setAvaterurl(mJson.getString("avaterurl"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    // isfriend is read as an int; a value that cannot be read keeps status at
                    // STATUS_ISNOT_FRIEND.
                    if (mJson.has("isfriend"))
                    {
                        try
                        {
                            mdata.setStatus(mJson.getInt("isfriend"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    
                    dataArray.add(mdata);
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return dataArray;
    }
    
    public static int getResult(String data)
    {
        try
        {
            // Gives the result integer when the key exists, and -1 when the key is missing or the
            // text or value cannot be parsed. Every exception is caught here, so -1 is the only
            // failure signal.
            JSONObject json = new JSONObject(data);
            if (!json.has("result"))
            {
                
            }
            else
            {
                return json.getInt("result");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return -1;
    }
}
