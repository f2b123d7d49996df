package com.huawei.fans.heyshow.module.list.bean;

/**
 * The show list as the server gives it (getheylist).
 */
public class HeyShowListBean {

    /** One show of the list. */
    public static class HeyShowItem {
        private final String threadurl;
        private final String title;
        private final String imgurl;
        private final String author;
        private final int views;
        private final String avatar;
        private final int replies;
        private final String tid;

        public HeyShowItem(String threadurl, String title, String imgurl, String author, int views,
                String avatar, int replies, String tid) {
            this.threadurl = threadurl;
            this.title = title;
            this.imgurl = imgurl;
            this.author = author;
            this.views = views;
            this.avatar = avatar;
            this.replies = replies;
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgurl;
        }

        public String getAuthor() {
            return author;
        }

        public int getViews() {
            return views;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getReplies() {
            return replies;
        }

        public String getTid() {
            return tid;
        }
    }
}
