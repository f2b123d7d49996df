/*
 * One circle entry from a group list. Its fields are named after the JSON keys and filled by
 * JsonUtils using a Gson TypeToken, and the getters expose them under other names. parserCircle
 * wraps a response's "grouplist" array in a carrier CircleItemInfo whose circleList holds the
 * parsed entries.
 */
package com.huawei.fans.module.circle.bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtils;

public class CircleItemInfo implements Serializable{
	public int   fid;
	public String  groupname;
	public int groupmembercount; 
	public String grouppic;
	/**
	 * Read by the list adapter: -1 means not joined, 1 joined and 2 applied.
	 */
	public int status;
	public List<CircleItemInfo> circleList;
	public int getFid() {
		return fid;
	}


	public String getName() {
		return groupname;
	}


	
	public int getMember() {
		return groupmembercount;
	}

	public String getIconurl() {
		return grouppic;
	}

	public int getJoinStatus() {
		return status;
	}

	public void setJoinStatus(int joinStatus) {
		this.status = joinStatus;
	}

	@Override
	public String toString() {
		return "CircleItemInfo [fid=" + fid + ", name=" + groupname
				+ ", iconurl=" + grouppic + ", member=" + groupmembercount
				+ ", joinStatus=" + status + "]";
	}
    
    public static final List<CircleItemInfo>  parser(JSONArray jArray){
    	if(jArray==null)
    		return null;
    	// The TypeToken captures the generic List<CircleItemInfo> type, which a plain class
    	// literal cannot express because of erasure.
    	Type type = new TypeToken<List<CircleItemInfo>>() {}.getType();
    	return (List<CircleItemInfo>) JsonUtils.parseJsonType(jArray.toString(), type);
    }

	public static final CircleItemInfo parserCircle(JSONObject response) {
		if(response == null) {
    		return null;
    	}
		// A missing "grouplist" gives a null array, so circleList is null, but the carrier is
		// still returned.
		List<CircleItemInfo>  infos = parser(response.optJSONArray("grouplist"));
		CircleItemInfo ii = new CircleItemInfo();
		ii.circleList = infos;
		return ii;
	}

	public List<CircleItemInfo> getCircleList() {
		return circleList;
	}

}
