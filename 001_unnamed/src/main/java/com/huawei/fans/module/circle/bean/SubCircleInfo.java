package com.huawei.fans.module.circle.bean;

/**
 * A sub-circle of a circle list: its id (fid) and name.
 */
public class SubCircleInfo {
    public int fid;
    public String name;

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
