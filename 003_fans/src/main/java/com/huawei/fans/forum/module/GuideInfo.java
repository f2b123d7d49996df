/*
 * Pairs a target URL with an image URL; create is the only code that fills the two private fields,
 * and nothing changes them afterwards.
 */
package com.huawei.fans.forum.module;

public class GuideInfo {
    private String url;
    private String imgUrl;

    public static GuideInfo create(String url, String imgurl) {
        GuideInfo guide = new GuideInfo();
        guide.url = url;
        guide.imgUrl = imgurl;
        return guide;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
