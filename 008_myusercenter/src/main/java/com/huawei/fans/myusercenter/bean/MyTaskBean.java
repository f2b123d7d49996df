/*
 * Models one task in the user's task list and parses the server reply into such tasks. parser
 * walks the tasklist array and copies name, taskid, userstatus, icon, reward, prize, bonus,
 * comment, relatedtaskid and relatedtaskname into each bean, logging and skipping any field it
 * cannot read. getResultCode and getResultMessage read the reply's top-level result and resultmsg,
 * apart from the list, and fall back to -1 and an empty string. The USER_STATUS constants name
 * values of userStatus. parser does not fill isApplying, so it starts false.
 */
package com.huawei.fans.myusercenter.bean;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**我的任务列表*/
public class MyTaskBean
{
    
    private String taskName;
    
    private String taskId;
    
    private String avaterUrl;
    
    private String reward;
    
    private String prize;
    
    private String bonus;
    
    /**
     * This is a boxed Boolean set to false at first. setIsApplying accepts null, and unboxing the
     * result of getIsApplying would then throw.
     */
    private Boolean isApplying = false; //是否正在申请中
    
    private String comment;
    
    private String relatedtaskname;
    
    private String relatedtaskid;
    
    /**
     * The USER_STATUS values are 1, -1, 3, 2, 4, 5, 6 and 7. setUserStatus and parser store any
     * int, so a server value outside these is kept unchanged.
     */
    public static final int USER_STATUS_APPLY_CLICKBLE = 1;
    
    public static final int USER_STATUS_APPLY_UNCLICKBLE = -1;
    
    public static final int USER_STATUS_REWARD_CLICKBLE = 3;
    
    public static final int USER_STATUS_REWARD_UNCLICKBLE = 2;
    
    /** 已经完成 */
    public static final int USER_STATUS_DONE = 4;
    
    /** 重新申请 */
    public static final int USER_STATUS_APPLY_AGAIN = 5;
    /** 失败 */
    public static final int USER_STATUS_FAILED = 6;
    
    /** 失败并重新申请 */
    public static final int USER_STATUS_FAILED_AGAIN = 7;
    
    /**
     * Stays 0 until set, and 0 matches none of the USER_STATUS constants, so a task element
     * without userstatus carries a status none of them names.
     */
    private int userStatus;
    
    public int getUserStatus()
    {
        return userStatus;
    }

    public void setUserStatus(int userStatus)
    {
        this.userStatus = userStatus;
    }
    
    public String getTaskName()
    {
        return taskName;
    }
    
    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }
    
    public String getTaskId()
    {
        return taskId;
    }
    
    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
    public String getAvaterUrl()
    {
        return avaterUrl;
    }
    
    public void setAvaterUrl(String avaterUrl)
    {
        this.avaterUrl = avaterUrl;
    }
    
    public String getReward()
    {
        return reward;
    }
    
    public void setReward(String reward)
    {
        this.reward = reward;
    }

    public String getPrize()
    {
        return prize;
    }

    public void setPrize(String prize)
    {
        this.prize = prize;
    }

    public String getBonus()
    {
        return bonus;
    }

    public void setBonus(String bonus)
    {
        this.bonus = bonus;
    }
    
    public String getComment()
    {
        return comment;
    }
    
    public void setComment(String comment)
    {
        this.comment = comment;
    }
    
    public String getRelatedtaskname()
    {
        return relatedtaskname;
    }

    public void setRelatedtaskname(String relatedtaskname)
    {
        this.relatedtaskname = relatedtaskname;
    }

    public String getRelatedtaskid()
    {
        return relatedtaskid;
    }

    public void setRelatedtaskid(String relatedtaskid)
    {
        this.relatedtaskid = relatedtaskid;
    }
    
    /**
     * Returns the stored object, so the result is null only if setIsApplying was given null.
     */
    public Boolean getIsApplying()
    {
        return isApplying;
    }
    
    public void setIsApplying(Boolean isApplying)
    {
        this.isApplying = isApplying;
    }
    
    /**
     * 解析我的任务数据
     * @param data 网络返回的json
     * @return List<MyTaskBean>
     */
    public static List<MyTaskBean> parser(String data, Context mContext)
    {
        // Filled in place and returned after any outer failure, so it holds every task read before
        // the failure; invalid JSON or a missing tasklist gives an empty list.
        List<MyTaskBean> dataArray = new ArrayList<MyTaskBean>();
        try
        {
            JSONObject json = new JSONObject(data);
            FansLog.v(json.toString());
            // Only the tasklist key is looked at; without it the method falls through and returns
            // the empty list.
            if (!json.has("tasklist"))
            {
                
            }
            else
            {
                JSONArray jsonArray = json.getJSONArray("tasklist");
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    MyTaskBean mdata = new MyTaskBean();
                    // An element that is not a JSON object throws JSONException here, which skips
                    // the rest of the array through the outer catch.
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    // Each key is optional and read under its own try. A missing key or unreadable
                    // value leaves that field null (or userStatus at 0), and the task is still
                    // added.
                    if (mJson.has("name"))
                    {
                        try
                        {
                            mdata.setTaskName(mJson.getString("name"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("taskid"))
                    {
                        try
                        {
                            // taskid is kept as text, not as a number, so the bean carries
                            // whatever string form the reply gives.
                            mdata.setTaskId(mJson.getString("taskid"));
                        }
                        catch (Exception e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("userstatus"))
                    {
                        try
                        {
                            // Read as an int; on failure the exception is logged and userStatus
                            // stays 0.
                            mdata.setUserStatus(mJson.getInt("userstatus"));
                        }
                        catch (Exception e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("icon"))
                    {
                        try
                        {
                            // The icon key feeds avaterUrl, since the reply's key name differs
                            // from the field's.
                            mdata.setAvaterUrl(mJson.getString("icon"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("reward"))
                    {
                        try
                        {
                            mdata.setReward(mJson.getString("reward"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                        
                    }
                    if (mJson.has("prize"))
                    {
                        try
                        {
                            mdata.setPrize(mJson.getString("prize"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("bonus"))
                    {
                        try
                        {
                            mdata.setBonus(mJson.getString("bonus"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("comment"))
                    {
                        try
                        {
                            mdata.setComment(mJson.getString("comment"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("relatedtaskid"))
                    {
                        try
                        {
                            mdata.setRelatedtaskid(mJson.getString("relatedtaskid"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                    }
                    if (mJson.has("relatedtaskname"))
                    {
                        try
                        {
                            mdata.setRelatedtaskname(mJson.getString("relatedtaskname"));
                        }
                        catch (JSONException e)
                        {
                            FansLog.e(e.toString());
                        }
                    }

                    // Added whether or not any field was read, so an element such as an empty
                    // object yields a task with all defaults.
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
    
    public static int getResultCode(String data)
    {
        try
        {
            // Returns the result integer when present, otherwise -1. Every exception, including
            // one from invalid JSON, is caught, so a real result of -1 cannot be told apart from a
            // failure.
            JSONObject json = new JSONObject(data);
            if (!json.has("result"))
            {
                
            }
            else
            {
                // The value is logged first, then read a second time for the return.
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
    
    public static String getResultMessage(String data)
    {
        try
        {
            // Parses the reply again, apart from getResultCode, and returns resultmsg as text. A
            // missing key or any exception gives an empty string, so an empty message and a
            // failure look the same.
            JSONObject json = new JSONObject(data);
            if (!json.has("resultmsg"))
            {
                
            }
            else
            {
                FansLog.v("" + json.getString("resultmsg"));
                return json.getString("resultmsg");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
