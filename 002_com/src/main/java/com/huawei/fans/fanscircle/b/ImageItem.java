/*
 * Holds a banner's image, type and value strings; TopicInfo.fromJson fills one from the
 * banner_image, banner_type and banner_value keys when a topic's idtype is "banner".
 */
package com.huawei.fans.fanscircle.b;

public class ImageItem {

    private String image;
    private String type;
    private String mValue;

    public ImageItem(String image, String type, String value) {
        this.image = image;
        this.type = type;
        mValue = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

}
