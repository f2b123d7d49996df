package com.huawei.fans.bean;

import com.huawei.fans.bean.forum.BaseStateInfo;

/**
 * The server's answer to a picture or file upload: the attachment id and the picture's URL.
 */
public class UploadUrlInfo extends BaseStateInfo {
    public long aid;
    public String url;

    public long getAid() {
        return aid;
    }

    public String getUrl() {
        return url;
    }
}
