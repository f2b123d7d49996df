package com.huawei.fans.bean.photograph;

/**
 * A banner of the photo tabs (handphoto_banner): image, link, title, the post it opens, and whether it is a photo event.
 */
public class BannerBean {
    public String imageUrl;
    public String url;
    public String title;
    public int tid;
    public boolean handphoto_activity;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public boolean isHandphoto_activity() {
        return handphoto_activity;
    }

    public void setHandphoto_activity(boolean handphoto_activity) {
        this.handphoto_activity = handphoto_activity;
    }
}
