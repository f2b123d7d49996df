// Stand-in for the vendor upload SDK: one file (or a byte range of it) of an upload task.
package com.huawei.hms.framework.network.upload;

public class FileBean {
    private String filePath;
    private long uploadLength;
    private long starPosition;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setUploadLength(long uploadLength) {
        this.uploadLength = uploadLength;
    }

    public long getUploadLength() {
        return uploadLength;
    }

    public void setStarPosition(long starPosition) {
        this.starPosition = starPosition;
    }

    public long getStarPosition() {
        return starPosition;
    }
}
