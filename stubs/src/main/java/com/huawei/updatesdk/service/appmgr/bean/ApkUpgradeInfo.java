// Stand-in for the vendor's app-update SDK (an app-store service, not rebuilt here): one published app version.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

/** A version of an app that the store offers: package, version, download link, size and checksum. */
public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String package_;
    private final int versionCode_;
    private final String version_;
    private final String downurl_;
    private final int size_;
    private final String sha256_;

    public ApkUpgradeInfo(String packageName, int versionCode, String versionName, String downurl, int size,
            String sha256) {
        this.package_ = packageName;
        this.versionCode_ = versionCode;
        this.version_ = versionName;
        this.downurl_ = downurl;
        this.size_ = size;
        this.sha256_ = sha256;
    }

    public String getPackage_() {
        return package_;
    }

    public int getVersionCode_() {
        return versionCode_;
    }

    public String getVersion_() {
        return version_;
    }

    public String getDownurl_() {
        return downurl_;
    }

    public int getSize_() {
        return size_;
    }

    public String getSha256_() {
        return sha256_;
    }
}
