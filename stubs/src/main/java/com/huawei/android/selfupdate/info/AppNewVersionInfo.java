// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.info;

/** A newer version the update server offers. */
public class AppNewVersionInfo {
    public String VERSION_CODE;
    public String VERSION_NAME;
    public String VERSION_ID;
    public long BYTESIZE;
}
