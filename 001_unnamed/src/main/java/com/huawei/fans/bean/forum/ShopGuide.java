package com.huawei.fans.bean.forum;

/**
 * The shop banner under a thread: its picture and link.
 */
public class ShopGuide {
    public String imgurl;
    public String url;

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }
}
