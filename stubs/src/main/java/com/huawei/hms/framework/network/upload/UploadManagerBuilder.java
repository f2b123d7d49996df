// Stand-in for the vendor upload SDK: builds an UploadManager.
package com.huawei.hms.framework.network.upload;

import android.content.Context;

public class UploadManagerBuilder {
    private int taskNum = 1;
    private UploadManagerBean managerBean;

    public UploadManagerBuilder context(Context context) {
        return this;
    }

    public UploadManagerBuilder taskNum(int taskNum) {
        this.taskNum = taskNum;
        return this;
    }

    public UploadManagerBuilder localRegion(String region) {
        return this;
    }

    public UploadManagerBuilder name(String name) {
        return this;
    }

    public UploadManagerBuilder managerBean(UploadManagerBean managerBean) {
        this.managerBean = managerBean;
        return this;
    }

    public UploadManager build() {
        return new UploadManager(taskNum, managerBean == null ? new UploadManagerBean() : managerBean);
    }
}
