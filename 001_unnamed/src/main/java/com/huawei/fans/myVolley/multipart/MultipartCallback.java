package com.huawei.fans.myVolley.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <b>Class name: </b>MultipartCallback
 */
public interface MultipartCallback {
    /**
     * Writes the body that will be sent.
     */
    void writePostBody(OutputStream outputStream) throws IOException;
}
