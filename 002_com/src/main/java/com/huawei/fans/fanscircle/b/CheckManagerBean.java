/*
 * Holds one user entry from a server user list, with name, uid, avatar url and agree/reject flags.
 * Static helpers read the "userlist" array, the "result" code and the "resultmsg" text from a
 * response. When the JSON text cannot be parsed, the helpers log it and return a default: an empty
 * list, -1 or null.
 */
package com.huawei.fans.fanscircle.b;

import android.content.Context;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckManagerBean {
    private String nickname;
    private String avatarUrl;
    private int uid;
    /**
     * Boxed flags start false; parseList never sets them, so only the setters change them.
     */
    private Boolean isAgree = false;
    private Boolean isReject = false;

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avaterurl) {
        this.avatarUrl = avaterurl;
    }
    
    public Boolean getAgree(){
    	return isAgree;
    }
    
    public Boolean getReject(){
    	return isReject;
    }
    
    public void setAgree(Boolean isAgree){
    	this.isAgree = isAgree;
    }
    
    public void setReject(Boolean isReject){
    	this.isReject = isReject;
    }
    
    /**
     * Each object entry of "userlist" becomes one bean, and a missing key leaves that field null
     * or 0. Non-object entries are skipped. Text that is not valid JSON gives an empty list.
     */
    public static List<CheckManagerBean> parseList(String data,Context mContext) {
        List<CheckManagerBean> dataArray = new ArrayList<CheckManagerBean>();

        try {
            JSONObject json = new JSONObject(data);

            FansLog.v(json.toString());
			JSONArray jsonArray = json.optJSONArray("userlist");
            if (jsonArray!= null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    CheckManagerBean mdata = new CheckManagerBean();
                    JSONObject mJson = jsonArray.optJSONObject(i);
                    if (mJson != null) {
                        if (mJson.has("username")) {
                            mdata.setNickname(mJson.optString("username"));
                        }
                        if (mJson.has("uid")) {
                            mdata.setUid(mJson.optInt("uid"));
                        }
                        // The server key is spelled "avaterurl", so the lookup must keep that
                        // spelling.
                        if (mJson.has("avaterurl")) {
                            mdata.setAvatarUrl(mJson.optString("avaterurl") );
                        }
                        
                        dataArray.add(mdata);
                    }
                }
            }
        } catch (JSONException e) {
            FansLog.e("parser CheckManagerBean list JSONException");
        }

        return dataArray;

    }
    /**
     * Returns -1 when the text is not JSON, the key is missing, or the value cannot be read as an
     * int. getInt accepts numeric strings, so "0" gives 0.
     */
    public static int parseResultCode(String data) {
		int result = -1;
			try {
				JSONObject json = new JSONObject(data);
				if (json.has("result")){
					result = json.getInt("result");
				}
			} catch (JSONException e) {
				FansLog.e("getResult Exception ");
				result = -1;
				
			}
			return result;
	}
    /**
     * Same rules as the string overload, applied to an already parsed object.
     */
    public static int parseResultCode(JSONObject data) {
    	JSONObject json= data; 
		int result = -1;	
		try {
			if (json.has("result"))
				result = json.getInt("result");

		} catch (JSONException e) {
			FansLog.v("getResult JSONException ");
			result = -1;
		}
		return result;
	}	
	/**
	 * Null when the text is not JSON or has no "resultmsg".
	 */
	public static String parseResultMsg(String data) {
		String result = null;
		try {
			JSONObject json = new JSONObject(data);
			if(json.has("resultmsg"))
			    result= json.getString("resultmsg");
		} catch (JSONException e) {
			FansLog.v("getResultMsg JSONException ");
		}
		return result;
	}
	public static String parseResultMsg(JSONObject data) {
		JSONObject json= data; 
		if(json!=null){
			// optString gives "" for a missing key, unlike the string overload, which returns
			// null; a null object returns null.
			return json.optString("resultmsg");
		}
		
		return null;
	}
}
