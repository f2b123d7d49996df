/*
 * Holds the outcome of a sign-in request and builds it from the server's JSON reply.
 * parserSignData copies result and mdays into result and day. It copies the name and value of the
 * first credits entry into name and value. Any key that is absent leaves its field at the default.
 */
package com.huawei.fans.myusercenter.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到bean
 *
 */
public class MySignBean
{
    
    private int result;
    
    private String message;
    
    private int day;
    
    private String name;
    
    private int value;
    
    public int getDay()
    {
        return day;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    public String getName()
    {
        return name;
    }
    
    public int getResult()
    {
        return result;
    }
    
    public int getValue()
    {
        return value;
    }
    
    public void setDay(int day)
    {
        this.day = day;
    }
    
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setResult(int result)
    {
        this.result = result;
    }
    
    public void setValue(int value)
    {
        this.value = value;
    }
    
    /**
     * 解析签到数据
     * 
     * @param string 网络返回的json
     * @return
     *         MySignBean
     */
    public static MySignBean parserSignData(String string)
    {
        MySignBean sign = new MySignBean();
        try
        {
            JSONObject data = new JSONObject(string);
            if (data.has("result"))
            {
                int result = data.getInt("result");
                sign.setResult(result);
            }
            if (data.has("mdays"))
            {
                int day = data.getInt("mdays");
                sign.setDay(day);
            }
            if (data.has("credits"))
            {
                JSONArray jsonArray = data.getJSONArray("credits");
                // Only the first credits element is read. Fields are set in order, so if credits
                // is empty, getJSONObject(0) throws. The caught exception then returns a bean that
                // already has result and day but no name or value.
                sign.setName(jsonArray.getJSONObject(0).getString("name"));
                sign.setValue(jsonArray.getJSONObject(0).getInt("value"));
            }
        }
        catch (JSONException e)
        {
            // Invalid JSON also ends here, returning a bean with zero result and day and null
            // text.
            e.printStackTrace();
        }
        return sign;
    }
    
}
