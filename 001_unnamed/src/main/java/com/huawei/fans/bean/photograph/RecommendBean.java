package com.huawei.fans.bean.photograph;

import java.util.List;

/**
 * A page of the photo lists (gethandphotobest, gethandphotofind): result "0000" on success, the posts, and the
 * event posts shown before them. Image sizes come as text.
 */
public class RecommendBean {
    public String result;
    public String resultmsg;
    public List<ListBean> list;
    public List<ListBean> activity_list;

    public String getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<ListBean> getActivity_list() {
        return activity_list;
    }

    public static class ListBean {
        public String subject;
        public String imgurl;
        public String avatar;
        public String uid;
        public String tid;
        public String multigraph;
        public String perfect;
        public String color;
        public int ishandphoto;
        public String dateline;
        public boolean isself;
        public boolean follow;
        public String username;
        public int views;
        public String poststatus;
        public String report;
        public String mytype;
        public String threadurl;
        public boolean praised;
        public int isVGroup;
        public String groupname;
        public String width;
        public String height;

        public String getSubject() {
            return subject;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUid() {
            return uid;
        }

        public String getTid() {
            return tid;
        }

        public String getMultigraph() {
            return multigraph;
        }

        public String getPerfect() {
            return perfect;
        }

        public String getColor() {
            return color;
        }

        public int getIshandphoto() {
            return ishandphoto;
        }

        public String getDateline() {
            return dateline;
        }

        public boolean isIsself() {
            return isself;
        }

        public boolean isFollow() {
            return follow;
        }

        public String getUsername() {
            return username;
        }

        public int getViews() {
            return views;
        }

        public String getPoststatus() {
            return poststatus;
        }

        public String getReport() {
            return report;
        }

        public String getMytype() {
            return mytype;
        }

        public String getThreadurl() {
            return threadurl;
        }

        public boolean isPraised() {
            return praised;
        }

        public int getIsVGroup() {
            return isVGroup;
        }

        public String getGroupname() {
            return groupname;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
