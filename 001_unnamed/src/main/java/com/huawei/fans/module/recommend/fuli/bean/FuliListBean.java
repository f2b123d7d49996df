package com.huawei.fans.module.recommend.fuli.bean;

import java.util.List;

/**
 * The welfare list reply (getwelfare), read with Gson: one entry per benefit, opened by its type
 * and urlpath.
 */
public class FuliListBean {
    public List<WelfarelistBean> welfarelist;

    public List<WelfarelistBean> getWelfarelist() {
        return welfarelist;
    }

    public static class WelfarelistBean {
        public String id;
        public String name;
        public String icon;
        public String type;
        public String urlpath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getUrlpath() {
            return urlpath;
        }
    }
}
