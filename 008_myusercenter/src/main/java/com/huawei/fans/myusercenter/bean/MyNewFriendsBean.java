/*
 * Models one entry in the new-friends list and builds such entries from a server JSON reply.
 * parser reads the list array and fills one bean per element from fname, dateline, fuid, note and
 * avatar. It keeps going past any field it cannot read, so a bean may carry default values.
 * getResult reads the reply's top-level result code on its own, apart from the list. parser never
 * sets isAccepted, so that flag starts false and is left to callers.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.utils.Commons;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的朋友model
 * 
 */
public class MyNewFriendsBean
{
    private String nickname;
    
    private int uid;
    
    private String ps;
    
    private String avaterurl;
    
    private String time;

    private boolean isAccepted = false;
    
    public String getTime()
    {
        return time;
    }

    /**
     * Any exception from formatting is logged and swallowed, which leaves time at its earlier
     * value (null for a fresh bean).
     */
    public void setTime(long sumit_time, Context context)
    {
        try
        {
            this.time = Commons.longToLocalTime(sumit_time, context);
        }
        catch (Exception e)
        {
            FansLog.e("get time error"+e.toString());
        }
    }

    public String getNickname()
    {
        return nickname;
    }

    public int getUid()
    {
        return uid;
    }
    
    public String getPs()
    {
        return ps;
    }

    public void setNickname(String nickname)
    {
        this.nickname = nickname;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }
    
    public void setPs(String ps)
    {
        this.ps = ps;
    }    

    public String getAvaterurl()
    {
        return avaterurl;
    }

    public void setAvaterurl(String avaterurl)
    {
        this.avaterurl = avaterurl;
    }

    public boolean isAccepted()
    {
        return isAccepted;
    }

    public void setAccepted(boolean isAccepted)
    {
        this.isAccepted = isAccepted;
    }

    /**
     * 解析新的朋友数据
     * @param data 网络返回的json
     * @return List<MyNewFriendsBean>
     */
    public static List<MyNewFriendsBean> parser(String data, Context mContext)
    {
        // The list is filled in place and returned even when parsing stops partway, so callers get
        // every element read before the failure; a reply that is not valid JSON yields an empty
        // list.
        List<MyNewFriendsBean> dataArray = new ArrayList<MyNewFriendsBean>();
        try
        {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // Without a list key the method falls through and returns the empty list.
            if (!json.has("list"))
            {

            }
            else
            {
                JSONArray jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    // Each field is read under its own try, so a bad value only leaves that field
                    // at its default (null text, zero uid) and the element is still added. An
                    // element that is not a JSON object ends the loop through the outer catch.
                    MyNewFriendsBean mdata = new MyNewFriendsBean();
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    if (mJson.has("fname"))
                    {
                        try
                        {
                            mdata.setNickname(mJson.getString("fname"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }

                    }
                    if (mJson.has("dateline"))
                    {
                        try
                        {
                            // dateline is read as a long and formatted by setTime; a non-numeric
                            // value lands in this catch, and time stays null.
                            mdata.setTime(mJson.getLong("dateline"), mContext);
                        }
                        catch (Exception e)
                        {
                            FansLog.e(e.toString());
                        }

                    }
                    if (mJson.has("fuid"))
                    {
                        try
                        {
                            mdata.setUid(mJson.getInt("fuid"));
                        }
                        catch (Exception e)
                        {
                            FansLog.e(e.toString());
                        }

                    }
                    if (mJson.has("note"))
                    {
                        try
                        {
                            mdata.setPs(mJson.getString("note"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }

                    }
                    if (mJson.has("avatar"))
                    {
                        try
                        {
                            mdata.setAvaterurl(mJson.getString("avatar"));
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
            // Returns the result integer when the key is present. A missing key, unparsable text
            // or a non-integer value all give -1, so a reply whose result really is -1 looks the
            // same as a failure.
            JSONObject json = new JSONObject(data);
            if (!json.has("result"))
            {
                
            }
            else
            {
                FansLog.v("" + json.getInt("result"));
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
