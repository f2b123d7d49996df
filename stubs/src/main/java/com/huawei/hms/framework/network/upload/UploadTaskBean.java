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

    private String url;
    private java.util.Map<String, String> requestHeaders;
    private java.util.List<FileBean> fileBean;
    private UploadTaskHandler callback;
    private java.util.Map<String, String> logInfo;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestHeaders(java.util.Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    public java.util.Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    public void setFileBean(java.util.List<FileBean> fileBean) {
        this.fileBean = fileBean;
    }

    public java.util.List<FileBean> getFileBean() {
        return fileBean;
    }

    public void setCallback(UploadTaskHandler callback) {
        this.callback = callback;
    }

    public UploadTaskHandler getCallback() {
        return callback;
    }

    public void setLogInfo(java.util.Map<String, String> logInfo) {
        this.logInfo = logInfo;
    }

    public java.util.Map<String, String> getLogInfo() {
        return logInfo;
    }
}
