package com.huawei.fans.bean.forum;

/**
 * The medal a user wears beside the name.
 */
public class Wearmedal {
    public String image;

    public String getImage() {
        return image;
    }
}
