package com.huawei.fans.module.mine.bean;

/**
 * Describes one photo as plain fields with getters and setters. Its toString prints all six fields
 * for logging.
 */
public class MinePhotoBean extends MineBaseBean {

    /**
     * Width and height are ints with no unit or check, and they read as 0 until set.
     */
    public int mImageWidth;

    public int mImageHeight;

    //图片地址
    public String mUrl;

    /**
     * perfect starts at 0, which is neither of the 1 and 2 values noted on getPerfect, so a bean
     * never given a value reads as neither.
     */
    public int perfect = 0;

    public int color = 0;

    /**
     * tid starts at -1 rather than 0, so callers can tell whether setTid was called, as long as -1
     * is never passed in.
     */
    public int tid = -1;

    //1:true;2:fasle
    public int getPerfect() {
        return perfect;
    }

    public void setPerfect(int perfect) {
        this.perfect = perfect;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getmImageWidth() {
        return mImageWidth;
    }

    public void setmImageWidth(int mImageWidth) {
        this.mImageWidth = mImageWidth;
    }

    public int getmImageHeight() {
        return mImageHeight;
    }

    public void setmImageHeight(int mImageHeight) {
        this.mImageHeight = mImageHeight;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    @Override
    public String toString() {
        return "MinePhotoBean{" +
                "mUrl='" + mUrl + '\'' +
                ", perfect=" + perfect +
                ", color=" + color +
                ", tid=" + tid +
                ", mImageHeight=" + mImageHeight +
                ", mImageWidth=" + mImageWidth +
                '}';
    }
}
