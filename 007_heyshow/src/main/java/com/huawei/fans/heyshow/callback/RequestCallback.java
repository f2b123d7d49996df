package com.huawei.fans.heyshow.callback;

import com.huawei.fans.heyshow.listener.ResponseListener;

/**
 * The answer of a request as the screens take it: the text on success, the error otherwise. Both
 * come on the main thread.
 */
public abstract class RequestCallback implements ResponseListener {

    @Override
    public void onResponse(String response) {
        onSuccess(response);
    }

    @Override
    public void onError(Exception error) {
        onFailure(error);
    }

    protected abstract void onSuccess(String result);

    protected abstract void onFailure(Exception error);
}
