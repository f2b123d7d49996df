package com.huawei.fans.module.recommend.ranking.bean;

/**
 * One tab of the rankings: its type (mounth, year, all) and title.
 */
public class RakingFragmentBean {
    public String type;
    public String name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
