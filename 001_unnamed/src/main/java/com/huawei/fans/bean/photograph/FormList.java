/*
 * Holds a count plus a list of forum entries, each with a name, fid and icon url kept as strings,
 * all reached through plain getters and setters.
 */
package com.huawei.fans.bean.photograph;

import java.util.List;

public class FormList {

    public int count;
    public List<Forums> forums;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Forums> getForums() {
        return forums;
    }

    public void setForums(List<Forums> forums) {
        this.forums = forums;
    }

    /**
     * Forums is an inner class, not a static one, so creating one directly needs an enclosing
     * FormList instance.
     */
    public class Forums {

        public String name;
        public String fid;
        public String iconurl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getIconurl() {
            return iconurl;
        }

        public void setIconurl(String iconurl) {
            this.iconurl = iconurl;
        }
    }
}
