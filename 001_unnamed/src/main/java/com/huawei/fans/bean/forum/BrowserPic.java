/*
 * Describes one picture in a browsing sequence: its thumbnail and original addresses, file size,
 * index and EXIF pairs. The static factories fill the fields in one call, and hasOriginal tells
 * whether a separate original image is available.
 */
package com.huawei.fans.bean.forum;

import java.util.List;

import unnamed.StringUtils;

// Blog 浏览图片类
public class BrowserPic {

    public List<KeyValuePair<String>> exif;
    public String thumbUrl;
    public String originalUrl;
    public long imageFileSize;
    public int position;

    /**
     * Short form for a picture known only by its thumbnail. It passes an empty original address
     * and a size of 0.
     */
    public static BrowserPic createBrowserPic(String thumbUrl, int position) {
        return createBrowserPic(thumbUrl, "", 0L, position);
    }

    public static BrowserPic createBrowserPic(String thumbUrl, String originalUrl, long fileSize, int position) {
        BrowserPic cs_Pic = new BrowserPic();
        cs_Pic.thumbUrl = thumbUrl;
        cs_Pic.originalUrl = originalUrl;
        cs_Pic.imageFileSize = fileSize;
        cs_Pic.position = position;

        return cs_Pic;
    }

    public List<KeyValuePair<String>> getExif() {
        return exif;
    }

    public void setExif(List<KeyValuePair<String>> exif) {
        this.exif = exif;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public long getImageFileSize() {
        return imageFileSize;
    }

    public void setImageFileSize(long imageFileSize) {
        this.imageFileSize = imageFileSize;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean hasOriginal() {
        // True only when originalUrl is non-empty according to StringUtils.isEmpty and also
        // differs from thumbUrl, so an original identical to the thumbnail counts as absent.
        return !StringUtils.isEmpty(originalUrl) && !StringUtils.equals(thumbUrl, originalUrl);
    }
}
