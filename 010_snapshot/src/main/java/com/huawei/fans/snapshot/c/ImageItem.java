/*
 * Carries one picture entry: ids, image size and count, URLs, a praise count, a colour, a layout
 * rectangle and height, and flags for praised state, type and whether it is an activity. Equality
 * and hash code depend only on tid, so items with the same tid count as one in sets, maps and list
 * lookups, whatever their other fields hold. The constructor creates an empty Rect, so rect starts
 * non-null for toString.
 */
package com.huawei.fans.snapshot.c;

import android.graphics.Rect;

public class ImageItem {
    /**
     * -1 marks an unset id; tid stays -1 until setTid, so any two items whose tid was never set
     * are equal.
     */
    public int uid = -1;
    public int tid = -1;
    
    public int imageWidth;
    public int imageHeight;
    public int imageCount = 0;
    
    public String name;
    public String url;
    public String thumbnailUrl;
    
    public int zanCount = 0;
    public int color = 0;
    public int id = -1;
    public Rect rect = null;
    public int layoutHeight;

    private  boolean praised= false;

    /**
     * Defaults to 1 until setHandPhotoType changes it.
     */
    private  int handPhotoType = 1;

    private  boolean activity = false; //是否活动 

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean isacitvity) {
        this.activity = isacitvity;
    }

    public int getHandPhotoType() {
        return handPhotoType;
    }

    public void setHandPhotoType(int ishandphoto) {
        this.handPhotoType = ishandphoto;
    }
    /**
     * Package-private, unlike the other fields, so outside this package it is reached only through
     * the accessors.
     */
    String title;
    
    public ImageItem(){
        rect = new Rect();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    public void setLayoutHeight(int mLayoutHeight) {
        this.layoutHeight = mLayoutHeight;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public String getUrl() {
        return url;
    }

    public int getImageWidth() {
        return imageWidth;
    }
    
    public int getImageHeight() {
        return imageHeight;
    }
    

    public void setUrl(String mUrl) {
        this.url = mUrl;
    }

    public void setImageWidth(int mImageWidth) {
        this.imageWidth = mImageWidth;
    }

    public void setImageHeight(int mImageHeight) {
        this.imageHeight = mImageHeight;
    }

    public void setThumbnailUrl(String url){
        thumbnailUrl = url;
    }

    public String getThumbnailUrl(){
        return thumbnailUrl;
    }
    
    public void setUid(int id){
        uid = id;
    }
    
    public int getUid(){
        return uid;
    }
    
    public void setImageCount(int images){
        imageCount = images;
    }
    
    public int getImageCount(){
        return imageCount;
    }
    
    public void setZanCount(int zan){
        zanCount = zan;
    }
    
    public int getZanCount(){
        return zanCount;
    }
    
    public void setTid(int id){
        tid = id;
    }
    
    public int getTid(){
        return tid;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Compares only tid. For example, two items with tid 5 and different URLs are equal, and any
     * non-ImageItem, including null, gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof ImageItem) {
            if(((ImageItem) o).tid == tid) {
                result = true;
            }else {
                result = false;
            }
            
        }

        return result;
    }
    
    

    @Override
    public int hashCode() {
        // Hashes tid alone, which matches equals, so equal items always share a hash code.
        return Integer.valueOf(tid).hashCode();
    }

    /**
     * Reports the rectangle as Rect.toShortString gives it, plus layout height, uid and image
     * size; the remaining fields are left out.
     */
    @Override
    public String toString() {
        return "ImageItem [ mRect=" + rect.toShortString() + ", mLayoutHeight=" + layoutHeight + 
                ", uid="+ uid +", mImageWidth=" + imageWidth  + ", mImageHeight=" + imageHeight +"]";
    }
}
