package com.huawei.fans.module.privatebeta.bean;

import java.util.List;

/**
 * A page of private beta threads (getbetathreads): the number of running betas and the beta threads.
 */
public class PrivateBetaBean {
    public String result;
    public String runactivitynum;
    public List<ThreadslistBean> threadslist;

    public String getResult() {
        return result;
    }

    public String getRunactivitynum() {
        return runactivitynum;
    }

    public List<ThreadslistBean> getThreadslist() {
        return threadslist;
    }

    /** A beta thread; two rows are the same thread when their tids are equal. */
    public static class ThreadslistBean {
        public String tid;
        public String title;
        public String author;
        public String avatar;
        public String imgurl;
        public String views;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getViews() {
            return views;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ThreadslistBean && java.util.Objects.equals(((ThreadslistBean) o).tid, tid);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hashCode(tid);
        }
    }
}
