package com.huawei.fans.heyshow.http;

/**
 * The answer of a request read as a T.
 */
public class HttpResult<T> {
    private final T data;

    public HttpResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
