/*
 * Holds a small-video list response: the envelope strings plus videolist. Each VideolistBean entry
 * describes one video with its author, head image, subject, ids, like count, image URL with its
 * height and width, and a VIP flag. Both classes only store and return values, and nothing here
 * validates, copies or fills in defaults.
 */
package com.huawei.fans.module.smallvideolist.bean;

import java.util.List;

public class SmallVideoListBean {

    public String ver;
    public String result;
    public String seq;
    public String loginuid;

    /**
     * Null until set; getVideolist returns this same list, so changes made through it are visible
     * here.
     */
    public List<VideolistBean> videolist;

    public String getLoginuid() {
        return loginuid;
    }

    public String getResult() {
        return result;
    }

    public String getSeq() {
        return seq;
    }

    public String getVer() {
        return ver;
    }

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public void setLoginuid(String loginuid) {
        this.loginuid = loginuid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setVideolist(List<VideolistBean> videolist) {
        this.videolist = videolist;
    }

    public static class VideolistBean {
        public String author;
        public String headimg;
        public String subject;
        /**
         * tid and uid are kept as strings, and nothing here checks their format.
         */
        public String tid;
        /**
         * likes is a String rather than an int, so the caller must parse it before any arithmetic.
         */
        public String likes;
        public String imgurl;
        /**
         * Height and width are ints that stay 0 when never set, so a caller dividing height by
         * width in int arithmetic gets an ArithmeticException when width is 0.
         */
        public int imgurlheight;
        public int imgurlwidth;
        public String uid;
        public boolean isvip;

        public String getAuthor() {
            return author;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getImgurlheight() {
            return imgurlheight;
        }

        public int getImgurlwidth() {
            return imgurlwidth;
        }

        public String getLikes() {
            return likes;
        }

        public String getSubject() {
            return subject;
        }

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setImgurlheight(int imgurlheight) {
            this.imgurlheight = imgurlheight;
        }

        public void setImgurlwidth(int imgurlwidth) {
            this.imgurlwidth = imgurlwidth;
        }

        public void setIsvip(boolean isvip) {
            this.isvip = isvip;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
