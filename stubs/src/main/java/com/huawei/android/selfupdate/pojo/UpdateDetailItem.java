// Stand-in for the vendor self-update SDK (an update service, not rebuilt here): there is no update server, so a
// check finds no newer version; only the members the app calls.
package com.huawei.android.selfupdate.pojo;

/** One entry of a new version's change log. */
public class UpdateDetailItem {
    private String title = "";
    private String content = "";

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
