/*
 * Mutable input item describing an attachment by its size, content Uri and a kind code, with no
 * checks in any setter.
 */
package com.huawei.fans.input;

import android.net.Uri;

public class AttachmentItem extends InputItem {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_EMOTION = 9;

    protected long size;
    protected Uri uri;
    /**
     * Meant to hold one of the TYPE_ values, but any int is accepted; a new item starts at 0,
     * which equals TYPE_NONE.
     */
    protected int type;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
