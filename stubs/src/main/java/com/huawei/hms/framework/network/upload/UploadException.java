// Stand-in for the vendor upload SDK: a task that could not be created or failed.
package com.huawei.hms.framework.network.upload;

public class UploadException extends Exception {
    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
