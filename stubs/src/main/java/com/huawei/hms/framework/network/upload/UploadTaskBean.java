// Stand-in for the vendor upload SDK (an upload engine, not rebuilt here): one upload task, known
// by its id.
package com.huawei.hms.framework.network.upload;

public class UploadTaskBean {
    private static long nextId = 1;

    private final long id;

    public UploadTaskBean() {
        synchronized (UploadTaskBean.class) {
            id = nextId++;
        }
    }

    public long getId() {
        return id;
    }
}
