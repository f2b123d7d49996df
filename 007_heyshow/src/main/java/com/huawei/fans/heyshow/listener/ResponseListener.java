/*
 * Callback contract delivering a request's text response or its failure exception.
 */
package com.huawei.fans.heyshow.listener;

public interface ResponseListener {
    /**
     * 返回字符串请求
     */
    void onResponse(String response);

    /**
     * 返回错误信息
     */
    void onError(Exception error);
}
