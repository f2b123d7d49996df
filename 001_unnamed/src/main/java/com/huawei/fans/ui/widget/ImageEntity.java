/*
 * Holds an image URL, a point URL and an integer update flag, read back through getters.
 */
package com.huawei.fans.ui.widget;

public class ImageEntity{
	private String imageUrl = null;
	private String pointUrl = null;
	/**
	 * Stays -1 when the two-argument constructor is used.
	 */
	private int    pointIsUpdate = -1;
	
	public ImageEntity(String imageUrl,String pointUrl){
		this.imageUrl = imageUrl;
		this.pointUrl = pointUrl;
	}

	public ImageEntity(String imageUrl,String pointUrl,int update){
		this.imageUrl = imageUrl;
		this.pointUrl = pointUrl;
		this.pointIsUpdate = update;
	}
	
	public String getImageUrl(){
		return imageUrl;
	}
	
	public String getPointUrl(){
		return pointUrl;
	}
	
	public int getUpdatePoint(){
		return pointIsUpdate;
	}
}
