package com.huawei.fans.module.recommend.bean;

import java.util.List;

/** getchannellist: the home screen's channel tabs ("welfarelist"), each a web page or a screen of the app. */
public class FirstBean {
    public int result;
    public String resultmsg;
    public List<WelfarelistBean> welfarelist;

    public int getResult() {
        return result;
    }

    public String getResultmsg() {
        return resultmsg;
    }

    public List<WelfarelistBean> getWelfarelist() {
        return welfarelist;
    }

    /** One tab: its title, its type ("link", "activity", "topicrecommend") and the page it names. */
    public static class WelfarelistBean {
        public String id;
        public String name;
        public String type;
        public String urlpath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }
    }
}
