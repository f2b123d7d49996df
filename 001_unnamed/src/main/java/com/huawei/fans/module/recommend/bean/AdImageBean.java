package com.huawei.fans.module.recommend.bean;

/** gethomeframe: the home screen's floating ad ("framelist"), its picture, small icon, style and target. */
public class AdImageBean {
    public int result;
    public FramelistBean framelist;

    public int getResult() {
        return result;
    }

    public FramelistBean getFramelist() {
        return framelist;
    }

    /**
     * One ad: frame_style "0" = picture dialog, then the small icon; "1" = picture dialog only;
     * "2" = the small icon only. type "activity" opens urlpath as a screen of the app, other types
     * name the route themselves.
     */
    public static class FramelistBean {
        public String id;
        public String name;
        public String type;
        public String urlpath;
        public String icon;
        public String smallicon;
        public String frame_style;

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

        public String getIcon() {
            return icon;
        }

        public String getSmallicon() {
            return smallicon;
        }

        public String getFrame_style() {
            return frame_style;
        }
    }
}
