/*
 * Describes one user awaiting a check, plus static helpers that read the "result", "resultmsg" and
 * "accounturl" fields from responses. parser turns the "userlist" array into beans, copying
 * username, uid and avaterurl when present. isAgree and isReject start false and change only
 * through their setters. The result and message readers return -1 or null instead of throwing.
 */
package com.huawei.fans.module.circle.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckManagerBean {
	public int uid;
	public String nickname;
	public String avaterurl;
	public Boolean isAgree = false;
	public Boolean isReject = false;
	public CheckManagerBean() {
		
	}

	 /**
	  * A null object gives null, while a missing key gives the empty string from optString.
	  */
	 public static String getAccounturl(JSONObject json) {
		 if(json != null) {
			 return json.optString("accounturl");
		 }
		 return null;
	 }
	 /**
	  * Malformed JSON, a missing "result" key and a non-numeric value all give -1. A server result
	  * of -1 therefore looks the same as a failure.
	  */
	 public static int getResult(String json){
	        try {
	            JSONObject object = new JSONObject(json);
	            if(object.has("result")){
	                return object.getInt("result");
	            }
	        } catch (JSONException e) {
	 		 return -1;
	        }
	        return -1;
	    }
	 /**
	  * Same as the String version but for a parsed object. A null object also gives -1.
	  */
	 public static int getResult(JSONObject json){
		  int result = -1;
		  try {
			  if(json != null){
				  if(json.has("result")) {
					  result = json.getInt("result");
				  }
			  }
		  } catch (JSONException e) {
		 	 return result;
		  }
		  return result;
	  }
	  /**
	   * Returns null for bad JSON or a missing key. The JSONObject overload instead returns an
	   * empty string when the key is missing.
	   */
	  public static String getResultMsg(String json){
	        try {
	            JSONObject object = new JSONObject(json);
	            if(object.has("resultmsg")){
	                return object.getString("resultmsg");
	            }
	        } catch (JSONException e) {
	        	return null;
	        }
	        return null;
	    }
	  public static String getResultMsg(JSONObject json){
		  if(json != null) {
			 return json.optString("resultmsg");
		  }
		  return null;
	  }

	/**
	 * Only the root parse can throw, so malformed input yields an empty list. A missing "userlist"
	 * array also yields an empty list, and the context argument is not read.
	 */
	public static List<CheckManagerBean> parser(String data, Context context) {
    	List<CheckManagerBean> circleList = new ArrayList<CheckManagerBean>();
    	try {
    		JSONObject root = new JSONObject(data);
    		JSONArray json = root.optJSONArray("userlist");
    		if(json != null) {
        		CheckManagerBean bean = null;
        		// Array entries that are not objects are skipped. A present entry whose keys are
        		// all missing still adds a bean with null strings and uid 0.
        		for(int i=0; i<json.length(); i++) {
        			bean = new CheckManagerBean();
        			JSONObject obj = json.optJSONObject(i);
        			if(obj != null) {
        				if(obj.has("username")) {
        					// The nickname comes from the "username" key.
        					bean.setNickname(obj.optString("username"));
        				}
        				if(obj.has("uid")) {
        					bean.setUid(obj.optInt("uid"));
        				}
        				if(obj.has("avaterurl")) {
        					bean.setAvaterurl(obj.optString("avaterurl"));
        				}
        				circleList.add(bean);
        			}
        		}
            }
    		
		} catch (JSONException e) {
			
		}
		return circleList;
    }
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getAvaterurl() {
		return avaterurl;
	}
	public void setAvaterurl(String avaterurl) {
		this.avaterurl = avaterurl;
	}
	public Boolean getIsAgree() {
		return isAgree;
	}
	public void setIsAgree(Boolean isAgree) {
		this.isAgree = isAgree;
	}
	public Boolean getIsReject() {
		return isReject;
	}
	public void setIsReject(Boolean isReject) {
		this.isReject = isReject;
	}
	
	
}
