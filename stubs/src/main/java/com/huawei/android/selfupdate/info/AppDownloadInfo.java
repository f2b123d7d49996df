// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.info;

/** The state of a download of a new version. */
public class AppDownloadInfo {
    public String STORAGEPATH;
    public String VERSION_CODE;
    public long CURRENTPROGRESS;
    public long TOTALSIZE;
}
