/*
 * Pairs an image URL with the URL it points to, plus an update marker. The marker stays -1 unless
 * the three-argument constructor sets it.
 */
package com.huawei.fans.active.bean;

public class ImageEntity {
	private String image_url = null;
	private String point_url = null;
	private int point_isUpdate = -1;
	
	public ImageEntity(String Image_url, String _point_url){
		image_url = Image_url;
		point_url = _point_url;
	}
	
	public ImageEntity(String Image_url, String _point_url, int point_isUpdate){
		image_url = Image_url;
		point_url = _point_url;
		this.point_isUpdate = point_isUpdate;
	}
	
	public String getImageUrl(){
		return image_url;
	}
	
	public String getPointUrl(){
		return point_url;
	}
	
	public int getUpdatePoint(){
		return point_isUpdate;
	}
}
