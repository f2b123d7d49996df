package com.huawei.fans.bean.forum;

/**
 * A local video to publish, with its size and, once the server has it, its material.
 */
public class VideoMode extends FileMode {
    public int videoWidth;
    public int videoHeight;
    public boolean uploadSuccess;
    public VideoMaterialInfo cs_videoMaterialInfo;

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isUploadSuccess() {
        return uploadSuccess;
    }

    public void setUploadSuccess(boolean uploadSuccess) {
        this.uploadSuccess = uploadSuccess;
    }

    public VideoMaterialInfo getCs_videoMaterialInfo() {
        return cs_videoMaterialInfo;
    }

    public void setCs_videoMaterialInfo(VideoMaterialInfo cs_videoMaterialInfo) {
        this.cs_videoMaterialInfo = cs_videoMaterialInfo;
    }
}
