/*
 * Describes a video file for upload: its name, size and MD5 and SHA-256 digests, plus a scene id,
 * content type, access right and expiry date that start with fixed defaults.
 */
package com.huawei.fans.bean.forum;

public class VideoMaterialInfo {

    public String sceneId = "FansForumVideo";
    public int contentType = 300;
    public int fileAccessRight = 0;
    public long expireDate = 30;

    public String fileName = "";
    public long fileSize = 0;
    public String fileMd5 = "";
    public String fileSha256 = "";

    /**
     * The static getters return the class constants, not the instance fields, so what the
     * constructor assigns does not change them.
     */
    public static long getExpireDate() {
        return EXPIRE_DATE;
    }

    public static int getContentTypeVideo() {
        return CONTENT_TYPE_VIDEO;
    }

    public static int getAccessRightOpen() {
        return ACCESS_RIGHT_OPEN;
    }

    public static final int CONTENT_TYPE_VIDEO = 300;
    public static final int ACCESS_RIGHT_OPEN = 0;
    public static final long EXPIRE_DATE = 30;

    public VideoMaterialInfo(String fileName, long fileSize, String fileMd5, String fileSha256) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileMd5 = fileMd5;
        this.fileSha256 = fileSha256;
        // Sets the instance expireDate to 0 in place of its field default of 30; the scene id,
        // content type and access right keep their defaults.
        this.expireDate = 0;
    }

    public int getContentType() {
        return contentType;
    }

    public int getFileAccessRight() {
        return fileAccessRight;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getSceneId() {
        return sceneId;
    }
}
