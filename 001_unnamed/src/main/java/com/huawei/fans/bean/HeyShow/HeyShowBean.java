package com.huawei.fans.bean.HeyShow;

/**
 * The hot video list (getheylist).
 */
public class HeyShowBean {

    /**
     * One hot video thread. Two rows are the same video when their thread ids are equal.
     */
    public static class HeylistBean {
        public final String threadurl;
        public final String title;
        public final String imgurl;
        public final String author;
        public final int views;
        public final String avatar;
        public final int replies;
        public final int mTid;

        public HeylistBean(String threadurl, String title, String imgurl, String author, int views, String avatar,
                           int replies, int mTid) {
            this.threadurl = threadurl;
            this.title = title;
            this.imgurl = imgurl;
            this.author = author;
            this.views = views;
            this.avatar = avatar;
            this.replies = replies;
            this.mTid = mTid;
        }

        public String getThreadurl() {
            return threadurl;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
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

        public int getmTid() {
            return mTid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof HeylistBean && ((HeylistBean) o).mTid == mTid;
        }

        @Override
        public int hashCode() {
            return mTid;
        }
    }
}
