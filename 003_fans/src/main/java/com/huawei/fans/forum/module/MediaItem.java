/*
 * Holds one media entry (image URL, video URL, title, state code and state message), filled from a
 * server JSON object by parse or through the setters.
 */
package com.huawei.fans.forum.module;

import org.json.JSONObject;

public class MediaItem {
    private String imgUrl;
    private String videoUrl;


    private String title;
    private int state;
    private String stateMsg;


    /**
     * Returns null for a null object. Otherwise every key is read with an opt getter, so a missing
     * imgurl, title, videourl or statemsg becomes an empty string and a missing state becomes 0.
     */
    public static MediaItem parse(JSONObject json){
        if(json !=null){
            MediaItem item= new MediaItem();
            item.setImgUrl(json.optString("imgurl"));
            item.setTitle(json.optString("title"));
            item.setVideoUrl(json.optString("videourl"));
            item.setState(json.optInt("state"));
            item.setStateMsg(json.optString("statemsg"));
            return item;
        }
        return null;
    }
    public String getVideoUrl() {
        return videoUrl;
    }
    public void setVideoUrl(String videourl) {
        this.videoUrl = videourl;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    public void setImgUrl(String imgurl) {
        this.imgUrl = imgurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateMsg() {
        return stateMsg;
    }

    public void setStateMsg(String statemsg) {
        this.stateMsg = statemsg;
    }
}
