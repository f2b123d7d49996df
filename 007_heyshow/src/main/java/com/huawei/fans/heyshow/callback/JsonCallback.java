package com.huawei.fans.heyshow.callback;

import com.huawei.fans.heyshow.http.HttpResult;
import com.huawei.fans.heyshow.util.GsonParser;

/**
 * Reads the answer as JSON into a T (the class is given because the type argument is erased).
 * An answer that does not parse goes to onFailure.
 */
public abstract class JsonCallback<T> extends RequestCallback {
    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    protected void onSuccess(String result) {
        T data;
        try {
            data = GsonParser.fromJson(result, clazz);
        } catch (RuntimeException e) {
            onFailure(e);
            return;
        }
        onDataResult(new HttpResult<T>(data));
    }

    protected abstract void onDataResult(HttpResult<T> result);
}
