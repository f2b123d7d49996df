// Stand-in for the vendor upload SDK: connection limits and timeouts (seconds) of a manager.
package com.huawei.hms.framework.network.upload;

public class UploadManagerBean {
    private int connectionTimeOut = 10;
    private int readTimeOut = 20;
    private int writeTimeOut = 20;

    public void setMaxRequests(int maxRequests) {
    }

    public void setMaxHttp1RequestsPerHost(int max) {
    }

    public void setMaxHttp2RequestsPerHost(int max) {
    }

    public void setMaxHttp2ConnectionsPerHost(int max) {
    }

    public void setReadTimeOut(int seconds) {
        readTimeOut = seconds;
    }

    public void setWriteTimeOut(int seconds) {
        writeTimeOut = seconds;
    }

    public void setConnectionTimeOut(int seconds) {
        connectionTimeOut = seconds;
    }

    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getWriteTimeOut() {
        return writeTimeOut;
    }
}
