package com.huawei.fans.bean.forum;

/**
 * A picture of a thread in a list: the attachment, its thumbnail and its size in pixels.
 */
public class AttachImg {
    public String attachment;
    public String thumb;
    public float width;
    public float height;

    public String getAttachment() {
        return attachment;
    }

    public String getThumb() {
        return thumb;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
