package com.huawei.fans.bean.forum;

/**
 * One credit kind of a floor's rating: its name and total.
 */
public class BlogGradeKey {
    public String name;
    public int total;

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }
}
