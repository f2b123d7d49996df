package com.huawei.fans.bean.forum;

import android.net.Uri;

/**
 * A file picked through a content uri, to be uploaded.
 */
public class UriMode {
    public Uri uri;
    public String fileName;
    public long fileSize;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
