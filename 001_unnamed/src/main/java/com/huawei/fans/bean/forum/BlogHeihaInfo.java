package com.huawei.fans.bean.forum;

/**
 * The show (video) block of a thread.
 */
public class BlogHeihaInfo {
    public String imgurl;
    public int state;
    public String statemsg;
    public String title;
    public String videourl;

    public String getImgurl() {
        return imgurl;
    }

    public int getState() {
        return state;
    }

    public String getStatemsg() {
        return statemsg;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }
}
