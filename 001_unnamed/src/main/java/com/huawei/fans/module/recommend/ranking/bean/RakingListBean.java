package com.huawei.fans.module.recommend.ranking.bean;

import java.util.List;

/**
 * The geek ranking reply (getgeeklist), read with Gson: the signed-in user's place, whether the
 * year tab shows, whether the user's group is left out of the ranking, and a page of ranked users.
 */
public class RakingListBean {
    public TopuserBean topuser;
    public int isdisplay;
    public boolean filtergroupid;
    public List<GeeklistBean> geeklist;

    public TopuserBean getTopuser() {
        return topuser;
    }

    public int getIsdisplay() {
        return isdisplay;
    }

    public boolean isFiltergroupid() {
        return filtergroupid;
    }

    public List<GeeklistBean> getGeeklist() {
        return geeklist;
    }

    /**
     * One ranked user; the first entry may be the signed-in user (isself).
     */
    public static class GeeklistBean {
        public String uid;
        public String username;
        public String msg;
        public int score;
        public String header;
        public boolean isvip;
        public boolean isfollow;
        public boolean isself;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getMsg() {
            return msg;
        }

        public int getScore() {
            return score;
        }

        public String getHeader() {
            return header;
        }

        public boolean isIsvip() {
            return isvip;
        }

        public boolean isIsfollow() {
            return isfollow;
        }

        public boolean isIsself() {
            return isself;
        }
    }

    /**
     * The signed-in user's own place: name, score, grade and avatar.
     */
    public static class TopuserBean {
        public String username;
        public String score;
        public String grade;
        public String header;
        public boolean isvip;

        public String getUsername() {
            return username;
        }

        public String getScore() {
            return score;
        }

        public String getGrade() {
            return grade;
        }

        public String getHeader() {
            return header;
        }

        public boolean isIsvip() {
            return isvip;
        }
    }
}
