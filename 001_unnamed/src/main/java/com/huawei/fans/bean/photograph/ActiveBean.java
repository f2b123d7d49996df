package com.huawei.fans.bean.photograph;

import java.util.List;

/**
 * A photo event of the event tab ("list" of gethandphotoevent) with a few of the photos posted to it.
 */
public class ActiveBean {
    public String views;
    public int num;
    public String tid;
    public String typeid;
    public String expired;
    public String imgurl;
    public String title;
    public List<JointhreadBean> jointhreadBeans;

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getExpired() {
        return expired;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<JointhreadBean> getJointhreadBeans() {
        return jointhreadBeans;
    }

    public void setJointhreadBeans(List<JointhreadBean> jointhreadBeans) {
        this.jointhreadBeans = jointhreadBeans;
    }

    /** A photo posted to the event. */
    public static class JointhreadBean {
        public String color;
        public String height;
        public String width;
        public String imgurl;
        public String tid;
        public boolean isvideoshow;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public boolean isIsvideoshow() {
            return isvideoshow;
        }

        public void setIsvideoshow(boolean isvideoshow) {
            this.isvideoshow = isvideoshow;
        }
    }
}
