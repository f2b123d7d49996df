// Stand-in for the vendor upload SDK: what an upload task reports, on the manager's worker thread.
package com.huawei.hms.framework.network.upload;

public interface UploadTaskHandler {
    void onProgress(UploadTaskBean task, int progress);

    void onSuccess(UploadTaskBean task);

    void onException(UploadTaskBean task, UploadException e);
}
