package com.huawei.fans.bean.forum;

/**
 * A picture of a thread in a list: the attachment and its thumbnail.
 */
public class AttachImg {
    public String attachment;
    public String thumb;

    public String getAttachment() {
        return attachment;
    }

    public String getThumb() {
        return thumb;
    }
}
