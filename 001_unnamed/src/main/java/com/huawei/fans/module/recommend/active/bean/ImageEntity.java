/*
 * Base holder for an image URL, a link URL and an int that getUpdatePoint returns; the
 * two-argument constructor leaves that int at -1, and only the three-argument constructor sets it.
 */
package com.huawei.fans.module.recommend.active.bean;

public class ImageEntity {
    public String imageUrl = null;
    public String pointUrl = null;
    public int pointIsUpdate = -1;

    public ImageEntity(String imageUrl, String pointUrl) {
        this.imageUrl = imageUrl;
        this.pointUrl = pointUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public int getUpdatePoint() {
        return pointIsUpdate;
    }
    public ImageEntity(String imageUrl, String pointUrl, int pointIsUpdate) {
        this.imageUrl = imageUrl;
        this.pointUrl = pointUrl;
        this.pointIsUpdate = pointIsUpdate;

    }
}
