/*
 * Represents a top-level category with an id, a name and its child subcategories. The static parse
 * method builds one from server JSON, reading the child entries from "sublist".
 */
package com.huawei.fans.fanscircle.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuperCategory {

	private int id= 0; // 当前条目 id
	private String name = null;
	/**
	 * Holds the raw array length from parse, which can exceed subList's size when entries are
	 * skipped.
	 */
	private int subCount = 0;
	private List<SubCategory> subList = null;
	
	public SuperCategory(int id, String name){
		this.id= id;
		this.name = name;
	}
	
	public SuperCategory(int id,String name, int count,List<SubCategory> list){
		this.id= id;
		this.name = name;
		this.subCount = count;
		this.subList = list;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSubCount() {
		return subCount;
	}

	public void setSubCount(int subCount) {
		this.subCount = subCount;
	}

	public List<SubCategory> getSubList() {
		return subList;
	}

	public void setSubList(List<SubCategory> subList) {
		this.subList = subList;
	}

	
	
	/**
	 * Missing "fup" gives id 0 and missing "fupname" gives "". A missing or empty "sublist" leaves
	 * list null, not empty. Example: three entries, one not an object, give count 3 and a list of
	 * 2.
	 */
	public static SuperCategory parse(JSONObject json) {
		int id = 0;
		String name = null;
		int count = 0;
		List<SubCategory> list = null;
		
		id =  json.optInt("fup");
		name =  json.optString("fupname");
		
		JSONArray array= json.optJSONArray("sublist");
		if (array != null)
		{
			count = array.length();
			if (count >0){
				list= new ArrayList<SubCategory>(count);
				for (int i=0; i<count; i++)
				{
					JSONObject subJson = array.optJSONObject(i);
					if (subJson != null)
					{
						SubCategory subCategory = SubCategory.fromJson(subJson);
						// Entries for which SubCategory.fromJson returns null are dropped.
						if (subCategory != null)
						{
							list.add(subCategory);
						}
					}
				}
			}
		}
		
		
		SuperCategory superCategory = new SuperCategory(id, name, count, list);
		return superCategory;
	}
}
