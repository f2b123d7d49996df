/*
 * Holds the status returned for the agreement screen, adding six fields to BaseStateInfo with a
 * getter for each; AgreeOfToHonorFragment reads only userstatus and treats any non-zero value as
 * already agreed.
 */
package com.huawei.fans.module.toX;

import com.huawei.fans.bean.INoProguard;
import com.huawei.fans.bean.forum.BaseStateInfo;

public class HonorBean extends BaseStateInfo implements INoProguard {

    public int downloadstatus;
    public String honorurl;
    public int isalert;
    public int isdownload;
    public String message;
    public int userstatus;

    public int getDownloadstatus() {
        return downloadstatus;
    }

    public String getHonorurl() {
        return honorurl;
    }

    public int getIsalert() {
        return isalert;
    }

    public int getIsdownload() {
        return isdownload;
    }

    public String getMessage() {
        return message;
    }

    public int getUserstatus() {
        return userstatus;
    }

    /**
     * userstatus is the only field with a setter.
     */
    public void setUserstatus(int userstatus) {
        this.userstatus = userstatus;
    }

}
